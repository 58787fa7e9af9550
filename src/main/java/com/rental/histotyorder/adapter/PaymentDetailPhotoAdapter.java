/*
 * Shows payment photos as square, rounded thumbnails in a three-column adapter view, loaded by
 * Glide from URL strings. The square size is derived once from the width given to the constructor.
 * Tapping a photo opens PhotoViewActivity with the whole list and the tapped index.
 */
package com.rental.histotyorder.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.PhotoViewActivity;
import com.rental.theme.component.GlideRoundTransform;
import com.rental.theme.utils.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentDetailPhotoAdapter extends BaseAdapter {
    private Activity activity;
    private int itemWidth;
    /**
     * The constructor argument replaces this empty default and must not be null, because getCount
     * reads its size.
     */
    private List<String> list = new ArrayList<>();

    public PaymentDetailPhotoAdapter(Activity activity, int itemWidth, List<String> list) {
        this.activity = activity;
        // Leaves four 15dp gaps and splits the rest into three columns. For example, a 1080px
        // width with 15dp as 45px gives (1080 - 180) / 3 = 300px per side.
        this.itemWidth = (itemWidth - ScreenUtil.dip2px(activity, 15)*4)/3;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_push_free_detail_photo, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide rejects loads for a destroyed activity, so the image is skipped in that case.
        if (activity!=null&&!activity.isDestroyed()) {
            Glide.with(activity).load(list.get(position)).transform(new GlideRoundTransform(activity, 10)).into(viewHolder.iv);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(activity, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs the list to be Serializable, as an ArrayList is. The list travels
                // under "dataBean" and the index under "currentPosition".
                bundle.putSerializable("dataBean", (Serializable) list);
                intent.putExtras(bundle);
                intent.putExtra("currentPosition", position);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        protected RelativeLayout rv;
        protected ImageView iv;

        public ViewHolder(View v) {
            rv = (RelativeLayout) v.findViewById(R.id.relativelayout);
            // Makes the container a square of the computed width; this runs only when a row is
            // first created.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            rv.setLayoutParams(layoutParams);
            iv = (ImageView) v.findViewById(R.id.photo);
        }
    }
}
