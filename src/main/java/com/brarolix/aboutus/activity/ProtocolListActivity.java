/*
 * Shows the ProtocolAndLicenseData entries from the "appProtocolData" extra in a vertical
 * RecyclerView through ProtocolListAdapter. A tap on an entry sends that entry to the
 * "protocolPreview" route. The activity registers itself as the adapter's listener, so click
 * receives whatever object the adapter hands over for the tapped row.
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
import com.brarolix.aboutus.adapter.ProtocolListAdapter;

import java.util.ArrayList;

@Route(value = "protocolList")
public class ProtocolListActivity extends PrilaNexBase implements OnRecycleViewItemClickListener{

    private ArrayList<ProtocolAndLicenseData> appProtocolData;
    private RecyclerView recyclerView;
    private ProtocolListAdapter adapter;

    @Override
    protected void init() {
        title.setText("平台服务协议");
        View.inflate(this, R.layout.activity_protocol_list, container);
        // The extra is cast without a check and goes to the adapter as received, so callers must
        // put an ArrayList of entries under this key.
        appProtocolData = (ArrayList<ProtocolAndLicenseData>)getIntent().getSerializableExtra("appProtocolData");

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter=new ProtocolListAdapter(this,appProtocolData);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void click(Object object) {
        Bundle bundle=new Bundle();
        // The cast expects the adapter to pass a ProtocolAndLicenseData. The "protocolData" key
        // matches the one ProtocolPreviewActivity reads.
        ProtocolAndLicenseData data=(ProtocolAndLicenseData)object;
        bundle.putSerializable("protocolData",data);
        Router.build("protocolPreview").with(bundle).go(this);
    }
}
