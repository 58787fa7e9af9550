// Stand-in for the online customer-service SDK (not served here): only the members this app calls.
// Plain: the chat screen is not available, so it closes at once.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
