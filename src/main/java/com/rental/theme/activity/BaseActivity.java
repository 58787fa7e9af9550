package com.rental.theme.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the plain screens (pop-up pickers, crash page), which record no behaviour.
 */
public class BaseActivity extends AppCompatActivity {
}
