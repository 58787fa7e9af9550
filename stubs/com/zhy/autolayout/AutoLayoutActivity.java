// Stand-in for the AutoLayout library (not served here): only the members this app calls. Nothing is scaled.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
