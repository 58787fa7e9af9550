/*
 * Binds the rental card layout to vehicle data and passes user actions back to an
 * OnScanVehicleWindowOpened listener. The constructor's init hides the card, looks up its child
 * views and wires the reserve button. fillData then fills in the text, image, return-mode button,
 * price rows and the reserve button's state. open makes the card visible and asks the listener to
 * animate it in, and noData forwards a failed lookup. A reserve tap checks the saved "orderId":
 * with none, it calls askRental; otherwise it shows a ConfirmDialog whose buttons this class
 * handles itself.
 */
package com.brarolix.scanmodule.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.NoticeImageDialog;
import com.prilanex.theme.event.JConfirmEvent;
import com.brarolix.scanmodule.R;
import com.brarolix.scanmodule.view.OnScanVehicleWindowOpened;
import com.brarolix.scanmodule.view.data.RentalViewData;

import rx.functions.Action1;

public class RentalView implements JConfirmEvent {

    private TextView carNo;
    private TextView getCarAddr;
    /**
     * Receives askRental, toMyorder, openWindow and scanFailed; RentalWindow passes itself here.
     */
    private OnScanVehicleWindowOpened event;
    private Context context;
    private TextView tvCarModel;
    private TextView tvCarSeatNum;
    private TextView tvCurrentMileage;
    private ImageView imageView;
    private View window;
    private View backcar;
    private TextView backcarTxt;
    private ImageView backcarIcon;
    private TextView rental;
    private LinearLayout priceList;
    private String templ1="<font color='#333333'>￥ %s</font><font color='#999999'>/首%s分钟</font>";
    private String templ2="<font color='#333333'> ￥ %s</font><font color='#999999'>/分钟</font>";
    private String templ3="<font color='#333333'>￥ %s</font><font color='#999999'>/首%s公里</font>";
    private String templ4="<font color='#333333'>￥%s</font><font color='#999999'>/公里</font>";
    /**
     * Stays null until showunfinishedDialog runs, so executeCancel and executeConfirm assume that
     * dialog has been shown.
     */
    private ConfirmDialog unfinishedDialog;
    private FragmentManager mFm;

    public RentalView(Context context,FragmentManager fm, View view,OnScanVehicleWindowOpened listener){
        this.context =context;
        window = view;
        this.event =listener;
        mFm = fm;
        init();
    }
    private void init() {
        // The card stays invisible until open() runs, so it does not show before its data is
        // filled in.
        window.setVisibility(View.INVISIBLE);
        backcar = window.findViewById(R.id.backcar);
        backcarIcon = (ImageView) window.findViewById(R.id.backcarIcon);
        backcarTxt = (TextView) window.findViewById(R.id.backcar_txt);
        rental = (TextView) window.findViewById(R.id.reserveNowBtn);
        priceList = (LinearLayout) window.findViewById(R.id.priceRoom);
        getCarAddr = (TextView) window.findViewById(R.id.getCarAddr);
        tvCarModel = (TextView) window.findViewById(R.id.tvCarModel);
        tvCarSeatNum = (TextView) window.findViewById(R.id.tvCarSeatNum);
        tvCurrentMileage = (TextView) window.findViewById(R.id.tvCurrentMileage);
        imageView = (ImageView) window.findViewById(R.id.imageView);
        // The empty listener consumes taps on the return-mode area so they do not reach the
        // backdrop's closing listener.
        backcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        carNo = (TextView) window.findViewById(R.id.tvCarVno);
        ViewBinding binding = new ViewBinding();

        binding.clicks(rental, new Action1<Object>() {
            @Override
            public void call(Object o) {

                // An empty value or "none" means there is no unfinished order, so a new rental may
                // be requested.
                String haveOrder = (String) SharePreferencesUtil.get(context,"orderId","");
                if(CommonUtils.isEmpty(haveOrder) || "none".equals(haveOrder)){
                    event.askRental();
                }else{
                    showunfinishedDialog();
                }

            }
        });
    }
    public void fillData(RentalViewData viewData){
        carNo.setText(viewData.carNO);
        tvCarModel.setText(viewData.name);
        // For example, seatsNumber 5 and vehicleModelStr "SUV" give "5座/SUV".
        tvCarSeatNum.setText(viewData.seatsNumber+"座/"+viewData.vehicleModelStr);

        // The same drawable serves as both placeholder and error image, and the source image is
        // cached on disk.
        Glide.with(context)
                .load(viewData.pictureUrl)
                .error(ContextCompat.getDrawable(context, R.mipmap.bg_nopicture_loading))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(ContextCompat.getDrawable(context, R.mipmap.bg_nopicture_loading))
                .fitCenter()
                .dontAnimate()
                .into(imageView);
        carNo.setText(viewData.carNO);
        tvCurrentMileage.setText(viewData.vehicleMileage);
        // vehicleMileage must be a decimal integer string, otherwise parseInt throws. For example,
        // "80" with a warning level of 100 is at or below the limit, so it takes colour 30; "150"
        // takes colour 10.
        if(Integer.parseInt(viewData.vehicleMileage) <= viewData.getMileageWarning()){
            tvCurrentMileage.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_30));
        }else{
            tvCurrentMileage.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_10));
        }
        getCarAddr.setText(viewData.shopName);
        // Defaults to a grey, non-clickable label. Only branchStatus 4 with returnFlag 1 (green)
        // or 2 (blue) replaces it and adds a listener that opens a non-cancellable image notice.
        // Status 1, 2 or 8 only sets a fixed label, and any other value keeps the layout's text.
        backcar.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grey));
        backcarTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_5));
        backcarTxt.setClickable(false);
        if(viewData.branchStatus==4) {
            if (viewData.returnFlag == 1) {
                backcarTxt.setText(context.getResources().getText(R.string.backcar_samewhere));
                backcarTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_5));
                backcar.setBackground(ContextCompat.getDrawable(context, R.drawable.button_green));
                backcarTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticeImageDialog sameRebackDialog = new NoticeImageDialog();

                        sameRebackDialog.setImageId(R.mipmap.same_reback_prompt);

                        sameRebackDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));

                        sameRebackDialog.setCancelable(false);
                        sameRebackDialog.show(mFm, "same reback");
                    }
                });
            } else if (viewData.returnFlag == 2) {
                backcar.setBackground(ContextCompat.getDrawable(context, R.drawable.button_blue));
                backcarTxt.setText(context.getResources().getText(R.string.backcar_anywhere));

                backcarTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_5));
                backcarTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticeImageDialog anyRebackDialog = new NoticeImageDialog();

                        anyRebackDialog.setImageId(R.mipmap.any_reback_prompt);

                        anyRebackDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));

                        anyRebackDialog.setCancelable(false);
                        anyRebackDialog.show(mFm, "any reback");
                    }
                });
            }
        }else if(viewData.branchStatus==1) {
            backcarTxt.setText("兴建中");
        }else if(viewData.branchStatus==2) {
            backcarTxt.setText("维护中");
        }else if(viewData.branchStatus==8) {
            backcarTxt.setText("禁用中");
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        // Adds one price_rule row per style to whatever priceList already holds, so a second
        // fillData call appends another set of rows.
        for(int i=0;i<viewData.styles.size();i++) {
            View view = inflater.inflate(R.layout.price_rule, null);
            TextView priceIcon = (TextView) view.findViewById(R.id.priceIcon);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);

            // mutate() gives this row its own drawable, so recolouring it leaves other views
            // alone. A malformed or null colour falls into the catch and gets "#FF5150".
            GradientDrawable backColor = (GradientDrawable) priceIcon.getBackground().mutate();
            try {
                backColor.setColor(Color.parseColor(viewData.styles.get(i).color.trim()));
            }catch (Exception e){
                backColor.setColor(Color.parseColor("#FF5150"));
                e.printStackTrace();
            }

            priceIcon.setText( viewData.styles.get(i).title);
            tvPrice.setText( viewData.styles.get(i).content);

            priceList.addView(view);
        }
        // The button starts disabled at alpha 100. Statuses 1, 2 and 4 only change its label; only
        // vehicalStatus 8 makes it clickable at full alpha 255.
        rental.setClickable(false);
        rental.getBackground().setAlpha(100);
        if(viewData.vehicalStatus==1){
            rental.setText("维护中");
        }else if(viewData.vehicalStatus==2){
            rental.setText("租赁中");
        }else if(viewData.vehicalStatus==4){
            rental.setText("租赁中");
        }else if(viewData.vehicalStatus==8){
            rental.setText("立即用车");
            rental.getBackground().setAlpha(255);
            rental.setClickable(true);
        }

    }

    public void noData() {
        event.scanFailed();
    }

    public void open() {
        // The card is made visible before the listener starts the slide-in animation from below
        // the screen.
        window.setVisibility(View.VISIBLE);
        event.openWindow();
    }

    public void showunfinishedDialog(){
        // These strings come from another module's R class rather than this module's.
        String dialogUnfinished = context.getResources().getString(com.brarolix.hkr.branchmodule.R.string.dialog_unfinished_msg);
        String dialogUnfinishedYes = context.getResources().getString(com.brarolix.hkr.branchmodule.R.string.dialog_see_now);
        String dialogUnfinishedNo = context.getResources().getString(com.brarolix.hkr.branchmodule.R.string.dialog_wait_a_moment);
        unfinishedDialog = new ConfirmDialog();
        unfinishedDialog.setEvent(this);
        unfinishedDialog.setTitle(dialogUnfinished);
        unfinishedDialog.setConfirm(dialogUnfinishedYes);
        unfinishedDialog.setCancel(dialogUnfinishedNo);
        unfinishedDialog.show(mFm, "unfinished");
    }

    @Override
    public void executeCancel() {

        // The isVisible check makes a repeated press after dismissal do nothing.
        if(unfinishedDialog.isVisible()) {
            unfinishedDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {

        if(unfinishedDialog.isVisible()) {
            // The listener is notified before the dialog is dismissed; in RentalWindow this
            // removes the cover, posts CloseScanWindow and finishes the activity.
            event.toMyorder();
            unfinishedDialog.dismiss();
        }
    }
}
