/*
 * Shows the privilege tab as a fixed layout with no data or click handling.
 */
package com.brarolix.credit.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolix.credit.R;

public class CreditPrivilegeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not taken from the pager
        // container.
        View content = inflater.inflate(R.layout.fragment_credit_privilege, null);
        return content;
    }
}
