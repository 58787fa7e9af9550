/*
 * Shows the message center screen. init sets the title and wires the back button to upload a
 * behavior event and finish. It then creates a MessageFragment, places it in the container and
 * sends a page-browse event. onResume asks that fragment to updateMessage on every resume except
 * the first.
 */
package com.rental.message.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.message.R;
import com.rental.message.fragment.MessageFragment;
import com.rental.theme.activity.JStructsBase;

/**
 * @Description: 消息
 */
@Route("messageCenter")
public class MessageActivity extends JStructsBase {
    private MessageFragment fragment;
    /**
     * Stays true until the first onResume, so the fragment created in init is not refreshed right
     * away.
     */
    private boolean firstIn=true;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.message_center));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                uploadNativeBehavior("1007002002", 8, "", "");
                finish();
            }
        });
        fragment=new MessageFragment();
        setFragmentManager();
        DataGrabHandler.getInstance().uploadGrowing(MessageActivity.this,"message_list_browse","");
    }

    private void setFragmentManager() {
        // Skips the fragment transaction when the activity is already finishing.
        if(!isFinishing()){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction transaction = fragmentTransaction.replace(R.id.container, fragment);
            VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.container, fragment, transaction);
            // Lets the replace commit even after state has been saved; the change can be lost if
            // the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!firstIn){
            if(fragment != null){
                fragment.updateMessage();
            }
        }
        if(firstIn){
            firstIn=false;
        }
    }
}
