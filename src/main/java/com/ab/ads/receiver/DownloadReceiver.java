/*
 * Passes the id of each download the system reports finished to the DownloadService given at
 * construction; the service decides what that id means.
 */
package com.ab.ads.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.service.DownloadService;

/**
 * Hands each finished system download to the service that queued it.
 */
public class DownloadReceiver extends BroadcastReceiver {

    private final DownloadService service;

    public DownloadReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // -1 is the default when the intent carries no id, and such broadcasts are dropped.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != -1) {
                service.onDownloadStatusChanged(id);
            }
        }
    }
}
