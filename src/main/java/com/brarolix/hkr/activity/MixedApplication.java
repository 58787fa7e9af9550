package com.brarolix.hkr.activity;

import android.support.multidex.MultiDexApplication;

import com.soltevio.framework.session.JSession;
import com.prilanex.theme.component.MyLifecycleHandler;
import com.brarolix.hkr.message.UmentMessageService;
import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * Application entry point; onCreate runs before any activity of the process is created.
 */
public class MixedApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        JSession.getInstance(true).start(this.getApplicationContext());
        AutoLayoutConifg.getInstance().useDeviceSize();

        UmentMessageService umentMessageService = new UmentMessageService(this, true);

        umentMessageService.init();
        // Registered here so the handler receives callbacks for every activity the process starts.
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }
}
