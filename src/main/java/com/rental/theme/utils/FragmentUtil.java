/*
 * Puts a given fragment into a container view of a FragmentActivity, replacing whatever fragment
 * is there, and can optionally set the fragment's arguments first. Nothing happens when the
 * activity is finishing. Each replace is reported to VdsAgent.onFragmentTransactionReplace, and
 * the transaction is then committed with commitAllowingStateLoss.
 */
package com.rental.theme.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Utility class for fragments.
 */
public final class FragmentUtil {
    private FragmentUtil(){
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 切fragment 通用方法
     */
    public static void setFragment(FragmentActivity activity, Fragment toFragment, int containerViewId) {
        // A finishing activity gets no transaction, so a screen that is closing is not changed.
        if (!activity.isFinishing()) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The replace argument is evaluated before VdsAgent is called, so the transaction
            // already holds the replace when the agent receives it.
            VdsAgent.onFragmentTransactionReplace(fragmentTransaction, containerViewId, toFragment, fragmentTransaction.replace(containerViewId, toFragment));
            // Committing this way does not throw if the activity has already saved its state, but
            // the replacement can then be lost when the state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 切fragment 通用方法
     */
    public static void setFragment(FragmentActivity activity, Fragment toFragment, int containerViewId, Bundle data) {
        if (!activity.isFinishing()) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The arguments are set before the commit, because a fragment that is already added
            // and whose state is saved rejects setArguments.
            toFragment.setArguments(data);
            VdsAgent.onFragmentTransactionReplace(fragmentTransaction, containerViewId, toFragment, fragmentTransaction.replace(containerViewId, toFragment));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
