/*
 * Binds a list of protocol or licence items to rows that show each name and report taps. The list
 * is kept as given, and a single listener set through setListener serves every row. That listener
 * can be set or replaced at any time, because each click reads the field when it happens.
 */
package com.rental.aboutus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.aboutus.R;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per document, showing its name; a tap hands the document to the listener.
 */
public class ProtocolListAdapter extends RecyclerView.Adapter<ProtocolListAdapter.Holder> {

    private final Context context;
    private final List<ProtocolAndLicenseData> data;
    private OnRecycleViewItemClickListener listener;

    public ProtocolListAdapter(Context context, ArrayList<ProtocolAndLicenseData> data) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.data = data == null ? new ArrayList<ProtocolAndLicenseData>() : data;
    }

    public void setListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_protocol_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is final so the click handler keeps this row's data even after the holder is
        // recycled for another position.
        final ProtocolAndLicenseData item = data.get(position);
        holder.name.setText(item.getName());
        // Each bind installs a new click handler that replaces the one from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setListener has been called do nothing.
                if (listener != null) {
                    listener.click(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a row does not search the view tree again.
         */
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_protocol_name);
        }
    }
}
