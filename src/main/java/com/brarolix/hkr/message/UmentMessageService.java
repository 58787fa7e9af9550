/*
 * Sets up push message handling. Each constructor fetches the shared push agent for the given
 * context and sets the library's static DEBUG flag. init then registers a MessageHandler for
 * incoming messages and a click handler whose custom actions do nothing, so init must be called
 * after construction before any handler is installed.
 */
package com.brarolix.hkr.message;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class UmentMessageService {
    private PushAgent mPushAgent;
    private Context context;

    public UmentMessageService(Context context){
        this.context = context;
        mPushAgent = PushAgent.getInstance(context);
        // DEBUG is a static flag, so the most recently constructed service decides it for the
        // whole process; this constructor always turns it off.
        PushAgent.DEBUG = false;
    }
    public UmentMessageService(Context context,boolean debug){
        this.context = context;
        mPushAgent = PushAgent.getInstance(context);
        PushAgent.DEBUG = debug;
    }

    public void init(){
        LocalBroadcastManager.getInstance(context);

        UmengMessageHandler messageHandler = new MessageHandler(context);
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // custom actions are ignored
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);


    }
}
