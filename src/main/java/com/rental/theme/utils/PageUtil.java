package com.rental.theme.utils;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;

/**
 * Opens shared screens.
 */
public class PageUtil {
    public static final String OPERATION_CODE = "operationCode";

    /**
     * Opens the help centre at the help for operationCode.
     */
    public static void toUserHelp(int operationCode, Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt(OPERATION_CODE, operationCode);
        Router.build("userHelpAction").with(bundle).go(context);
    }
}
