/*
 * Lists license entries in a vertical RecyclerView and opens the licensePreview route for the
 * tapped entry. The list arrives as a serializable ArrayList under the licenseData extra. The
 * adapter reports taps back through click, which wraps the tapped item in a Bundle under the same
 * licenseData key that the preview screen reads.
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
import com.rental.aboutus.adapter.LicenseListAdapter;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.ArrayList;

@Route(value = "licenselList")
public class LicenseListActivity extends JStructsBase implements OnRecycleViewItemClickListener {

    private ArrayList<ProtocolAndLicenseData> appProtocolData;
    private RecyclerView recyclerView;
    private LicenseListAdapter adapter;

    @Override
    protected void init() {
        title.setText("证照信息");
        View.inflate(this, R.layout.activity_protocol_list, container);
        // A value of another type stored under licenseData makes this unchecked cast throw.
        appProtocolData = (ArrayList<ProtocolAndLicenseData>) getIntent().getSerializableExtra("licenseData");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LicenseListAdapter(this, appProtocolData);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void click(Object data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("licenseData", (ProtocolAndLicenseData) data);
        Router.build("licensePreview").with(bundle).go(this);
    }
}
