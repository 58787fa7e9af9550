/*
 * Shows the ProtocolAndLicenseData entries from the "licenseData" extra in a vertical RecyclerView
 * through LicenseListAdapter. A tap on an entry sends that entry to the "licensePreview" route.
 * The activity registers itself as the adapter's listener, so click receives whatever object the
 * adapter hands over for the tapped row.
 */
package com.brarolix.aboutus.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.aboutus.R;
import com.brarolix.aboutus.adapter.LicenseListAdapter;

import java.util.ArrayList;

@Route(value = "licenselList")
public class LicenseListActivity extends PrilaNexBase implements OnRecycleViewItemClickListener {

    private ArrayList<ProtocolAndLicenseData> appProtocolData;
    private RecyclerView recyclerView;
    private LicenseListAdapter adapter;

    @Override
    protected void init() {
        title.setText("证照信息");
        View.inflate(this, R.layout.activity_protocol_list, container);
        // The extra is cast without a check and goes to the adapter as received, so callers must
        // put an ArrayList of entries under this key.
        appProtocolData = (ArrayList<ProtocolAndLicenseData>)getIntent().getSerializableExtra("licenseData");

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter=new LicenseListAdapter(this,appProtocolData);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void click(Object object) {
        Bundle bundle=new Bundle();
        // The cast expects the adapter to pass a ProtocolAndLicenseData. The "licenseData" key
        // matches the one LicensePreviewActivity reads, so the entry arrives there intact.
        ProtocolAndLicenseData data=(ProtocolAndLicenseData)object;
        bundle.putSerializable("licenseData",data);
        Router.build("licensePreview").with(bundle).go(this);
    }
}
