/*
 * Builds one row of a side slider's vertical list from a data bean: icon, title, an optional
 * highlight badge, and optional activity text and icon. Tapping the row routes to the bean's
 * target and logs its action. After construction, callers can switch the badge to a red message
 * dot, show activity text or show an activity icon, and can look up the row by its space-free
 * title.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.app.LeftSilderData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.fragment.SliderFragment;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.component.FocusedTextView;
import com.rental.theme.router.HkrTargetRouter;

public class LeftSliderListItemLayout extends RelativeLayout{
    private ImageView icon;
    private TextView title;

    private FocusedTextView activeText;
    private ImageView activeIcon;

    private Context context;
    private View view;
    private ImageView newIcon;

    private SliderFragment fragment;
    private LeftSilderData.PayloadBean.VerticalListDataBean data;

    /**
     * Space-free copy of the title used as a lookup key; stays "" when the bean's title is empty.
     */
    private String titleName = "";

    public LeftSliderListItemLayout(Context context) {
        super(context);
    }
    public LeftSliderListItemLayout(Context context,SliderFragment fragment,LeftSilderData.PayloadBean.VerticalListDataBean data) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        this.data = data;
        this.initView();
        this.initListener();

    }

    private void initView() {
        // Because this is passed as root, inflate returns this layout itself, so view and this
        // refer to the same object.
        view = LayoutInflater.from(context).inflate(R.layout.comp_left_slider_item_layout , this);
        icon = (ImageView) view.findViewById(R.id.left_silder_item_icon);
        title = (TextView) view.findViewById(R.id.left_silder_item_title);
        newIcon = (ImageView) view.findViewById(R.id.left_silder_item_new_icon);

        activeText = (FocusedTextView) view.findViewById(R.id.tv_active_hint);
        activeIcon = (ImageView) view.findViewById(R.id.iv_activity_hint);

        if( !TextUtils.isEmpty(data.getIcon())){
            Glide.with(context).load( data.getIcon() ).into(icon);
        }

        if( !TextUtils.isEmpty(data.getTitle())){
            // Only space characters are removed, for example "My Wallet" becomes "MyWallet"; other
            // whitespace is kept.
            titleName = data.getTitle().replace(" ","");
        }
        title.setText(data.getTitle());

        // The same newIcon view serves either the highlight image or, later, the red message dot
        // from setMessagePoint.
        if(!TextUtils.isEmpty(data.getHighlight())){
            Glide.with(context).load( data.getHighlight() ).into(newIcon);
            newIcon.setVisibility(VISIBLE);
        }else{
            newIcon.setVisibility(GONE);
        }
    }

    private void initListener(){
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new HkrTargetRouter().build(context).go( data.getTarget() );

                // The action is logged only when one is present, while routing always runs.
                if(null!=data && data.getAction()!=null)
                    DataGrabHandler.getInstance().leftSliderDataGrab(fragment,data.getAction());
            }
        });
    }

    public String getTitleName(){
        return titleName;
    }

    public void setMessagePoint(){
        // Replaces any highlight image in the badge with a red dot and forces it visible even if
        // initView hid it.
        newIcon.setImageResource(R.mipmap.circle_red);
        newIcon.setVisibility(VISIBLE);
    }

    public TextView getMessageView() {
        return activeText;
    }

    public void setActiveMessage(String message){
        activeText.setText(message);
        activeText.setVisibility(VISIBLE);
        // Reports the visibility change to the analytics agent alongside the actual change.
        VdsAgent.onSetViewVisibility(activeText, VISIBLE);
    }

    public void setActiveIcon(String iconUrl){
        // An empty URL leaves the activity icon untouched, including its visibility.
        if(!TextUtils.isEmpty(iconUrl)) {
            Glide.with(context).load(iconUrl).into(activeIcon);
            activeIcon.setVisibility(VISIBLE);
        }
    }
}
