/*
 * Lists platform service protocol entries in a vertical RecyclerView and opens the protocolPreview
 * route for the tapped entry. The list is read from the appProtocolData extra. The adapter
 * forwards a tap to click, which passes the single item under the protocolData key that the
 * preview screen expects.
 */
package com.rental.aboutus.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.aboutus.R;
import com.rental.aboutus.adapter.ProtocolListAdapter;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.ArrayList;

@Route(value = "protocolList")
public class ProtocolListActivity extends JStructsBase implements OnRecycleViewItemClickListener {

    private ArrayList<ProtocolAndLicenseData> appProtocolData;
    private RecyclerView recyclerView;
    private ProtocolListAdapter adapter;

    @Override
    protected void init() {
        title.setText("平台服务协议");
        View.inflate(this, R.layout.activity_protocol_list, container);
        // A value of another type stored under appProtocolData makes this unchecked cast throw.
        appProtocolData = (ArrayList<ProtocolAndLicenseData>) getIntent().getSerializableExtra("appProtocolData");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProtocolListAdapter(this, appProtocolData);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void click(Object data) {
        Bundle bundle = new Bundle();
        // This key must match the one ProtocolPreviewActivity reads, or that screen gets null for
        // its data.
        bundle.putSerializable("protocolData", (ProtocolAndLicenseData) data);
        Router.build("protocolPreview").with(bundle).go(this);
    }
}
