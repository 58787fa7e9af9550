/*
 * Shows the crash text that ExceptionHandle sends under "ERRORMSG" in a single TextView, and is
 * reachable through the "crashPage" route.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.brarolix.hkr.R;
import com.rental.theme.activity.BaseActivity;

@Route("crashPage")
public class CrashActivity extends BaseActivity {
    /**
     * Must match the extra key used by ExceptionHandle, or the text view is left empty.
     */
    private static final String ERROR = "ERRORMSG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exception);
        Intent intent = getIntent();
        String error = intent.getStringExtra(ERROR);
        TextView errorView = (TextView) findViewById(R.id.msg);
        errorView.setText(error);
    }
}
