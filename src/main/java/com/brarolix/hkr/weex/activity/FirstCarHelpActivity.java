/*
 * Shows the DoAfterUnlock overlay across this activity's window for the vehicle model in the
 * "vehicleModeId" extra, and closes the activity once the overlay is hidden.
 */
package com.brarolix.hkr.weex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.brarolix.hkr.R;
import com.rental.currentorder.comp.DoAfterUnlock;
import com.rental.theme.activity.BaseActivity;
import com.rental.theme.view.IOrderLayerView;

@Route({"firstCarHelpActivity"})
public class FirstCarHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_pic);
        Log.e("HKRTAG", "FirstCarHelpActivity");
        // The decor view is used as the root so the overlay covers the whole window; no order
        // layer is passed.
        DoAfterUnlockNew doAfterUnlock = new DoAfterUnlockNew(FirstCarHelpActivity.this, (ViewGroup) getWindow().getDecorView(), null);
        doAfterUnlock.show(getIntent().getStringExtra("vehicleModeId"));
    }

    // Subclass that ties the overlay's lifetime to the activity it is shown in.
    class DoAfterUnlockNew extends DoAfterUnlock{

        private Context context;

        public DoAfterUnlockNew(Context context, ViewGroup root, IOrderLayerView currentOrderLayer) {
            super(context, root, currentOrderLayer);
            this.context = context;
        }

        @Override
        public void hidden() {
            // Runs the base hide first and then finishes the activity; the cast holds because the
            // context passed at creation is this activity.
            super.hidden();
            ((Activity)context).finish();
        }
    }
}
