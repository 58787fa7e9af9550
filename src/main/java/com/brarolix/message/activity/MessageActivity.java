/*
 * Shows the message center: init sets the title, makes the back button log a behavior event and
 * finish, puts a MessageFragment in the container and reports a list-browse event. onResume then
 * refreshes that fragment on each resume but the first.
 */
package com.brarolix.message.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.message.R;
import com.brarolix.message.fragment.MessageFragment;

@ResourceCode(code = "1007002000")
@Route("messageCenter")
public class MessageActivity extends PrilaNexBase {

    private MessageFragment fragment;
    private boolean firstIn = true;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.message_center));

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                uploadNativeBehavior("1007002002", 8, "", "");
                finish();
            }
        });

        fragment = new MessageFragment();
        setFragmentManager();

        DataGrabHandler.getInstance().uploadGrowing(MessageActivity.this, "message_list_browse", "");
    }

    /**
     * Skipped once the activity is finishing; commitAllowingStateLoss lets the replace go through
     * even after state was saved, though the change can be lost if the activity is later restored.
     */
    private void setFragmentManager(){
        if(!isFinishing()){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, fragment,
                    transaction.replace(R.id.container, fragment));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // firstIn skips the first resume; from the second on, such as after returning from another
        // screen, updateMessage runs.
        if (!firstIn){
            if (fragment!=null){
                fragment.updateMessage();
            }
        }

        if (firstIn){
            firstIn = false;
        }
    }
}
