/*
 * Crash handler that turns a Throwable into text and opens CrashActivity with it under the
 * "ERRORMSG" extra.
 */
package com.brarolix.hkr.activity;

import android.app.Application;
import android.content.Intent;

import com.soltevio.framework.exception.ExceptionManageHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandle implements ExceptionManageHandler {

    private static final String ERROR = "ERRORMSG";

    private Application app;

    public ExceptionHandle(Application app) {
        this.app = app;
    }

    @Override
    public void doAfter(Throwable exception) {
        StringBuilder errorMsg = new StringBuilder();
        Throwable ex = exception;

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        ex.printStackTrace(printWriter);
        // Walks the cause chain until getCause returns null, printing each trace into the same
        // writer.
        while (ex.getCause() != null) {
            ex = ex.getCause();
            ex.printStackTrace(printWriter);
        }
        printWriter.close();
        errorMsg.append(writer.toString());

        Intent intent = new Intent(this.app, CrashActivity.class);

        // NEW_TASK is needed because the start comes from the Application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ERROR, errorMsg.toString());
        this.app.startActivity(intent);
    }
}
