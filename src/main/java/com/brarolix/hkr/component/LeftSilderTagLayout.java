/*
 * Builds one tappable tag for the horizontal list of a side slider: an icon and a title taken from
 * a data bean. Tapping it routes to the bean's target and records the bean's action against the
 * owning fragment.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.app.LeftSilderData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.fragment.SliderFragment;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.router.HkrTargetRouter;

public class LeftSilderTagLayout extends LinearLayout{
    private ImageView icon;
    private TextView title;

    private Context context;
    private LeftSilderData.PayloadBean.HorizontalListDataBean data;
    private SliderFragment fragment;

    /**
     * Inflates no content and sets no data or listener; only the three-argument constructor builds
     * a usable tag.
     */
    public LeftSilderTagLayout(Context context) {
        super(context);
    }
    public LeftSilderTagLayout(Context context,SliderFragment fragment, LeftSilderData.PayloadBean.HorizontalListDataBean data) {
        super(context);
        this.context = context;
        this.data = data;
        this.fragment = fragment;
        this.initView();
        this.initListener();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views directly inside this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.comp_left_slider_tag_layout , this);
        icon = (ImageView) findViewById(R.id.tag_icon);
        title = (TextView) findViewById(R.id.tag_text);

        title.setText(data.getTitle());

        // An empty icon URL skips loading, so the image view keeps whatever the layout defines.
        if( !TextUtils.isEmpty(data.getIcon()))
            Glide.with(context).load( data.getIcon() ).into(icon);
    }

    private void initListener(){

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Navigation happens first, then the click is logged with the fragment and the
                // bean's action.
                new HkrTargetRouter().build(context).go(data.getTarget());
                DataGrabHandler.getInstance().leftSliderDataGrab(fragment,data.getAction());
            }
        });
    }
}
