package com.rental.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PersonalSmokeTmpTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void open() throws Exception {
        String[] names = {"StandardAutoAuthenticationActivity", "StandardAutoDriverLicenseActivity"};
        for (String n : names) {
            try {
                Class<? extends Activity> c = Class.forName("com.rental.personal.activity." + n).asSubclass(Activity.class);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtras(new Bundle());
                Activity a = Robolectric.buildActivity(c, i).setup().get();
                waitFor(() -> false);
                System.out.println("SMOKE OK " + n + " " + texts(a.getWindow().getDecorView()));
            } catch (Throwable t) {
                System.out.println("SMOKE FAIL " + n + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
