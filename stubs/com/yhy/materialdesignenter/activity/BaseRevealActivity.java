// Stand-in for the MaterialDesignEnter library (not served here): only the members this app calls.
package com.yhy.materialdesignenter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.yhy.materialdesignenter.coustomview.RevealLayout;
import com.yhy.materialdesignenter.util.RevealFactory;

/**
 * Shows getLayoutID() inside slideGroupView, a layout that the subclass reveals in enterActivity();
 * exitActivity(x, y) hides it towards (x, y) and finishes the activity.
 */
public abstract class BaseRevealActivity extends AppCompatActivity implements View.OnClickListener {
    protected RevealLayout slideGroupView;

    public abstract int getLayoutID();

    protected abstract void enterActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slideGroupView = new RevealLayout(this);
        LayoutInflater.from(this).inflate(getLayoutID(), slideGroupView, true);
        setContentView(slideGroupView);
        enterActivity();
    }

    protected void exitActivity(int centerX, int centerY) {
        slideGroupView.hide(centerX, centerY, new RevealFactory().duration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing()) finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
