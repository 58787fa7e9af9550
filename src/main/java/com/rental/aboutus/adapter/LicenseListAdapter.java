package com.rental.aboutus.adapter;

import android.content.Context;

import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;

import java.util.ArrayList;

/**
 * The licence list shows its documents the same way as the protocol list.
 */
public class LicenseListAdapter extends ProtocolListAdapter {

    public LicenseListAdapter(Context context, ArrayList<ProtocolAndLicenseData> data) {
        super(context, data);
    }
}
