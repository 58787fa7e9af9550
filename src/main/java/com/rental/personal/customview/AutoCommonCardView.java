/*
 * Builds one reusable card-capture form that can be set up for either an identity card or a
 * driving licence. The constructor inflates the layout and looks up its views, after which the
 * caller picks a mode with initIDCardDescribe or initDriveCardDescribe, which set labels, hints,
 * placeholder images and button text. Photos are then shown from a local file path or a remote
 * URL. The updateUserInfo and updateDriveInfo methods swap the hint strip for the recognised
 * fields and fill them. Button and field actions are supplied by the caller through the listener
 * setters, and every visibility change is paired with a VdsAgent call.
 */
package com.rental.personal.customview;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.view.data.DriveCardFrontViewData;
import com.rental.personal.view.data.IDCardFrontViewData;
import com.rental.personal.view.impl.IAutoCommonCardView;
import com.rental.theme.component.GlideRoundTransform;

import java.io.File;

/**
 * Extends FrameLayout, so the bare LayoutParams used below resolves to FrameLayout.LayoutParams.
 */
public class AutoCommonCardView extends FrameLayout implements IAutoCommonCardView {
    private TextView tvFrontDescribe;
    private TextView tvBackDescribe;
    private TextView tvFieldID;
    private EditText etContentID;
    private ImageView ivBackBelow;
    private ImageView ivFrontBelow;
    private EditText etContentName;
    private TextView tvFieldName;
    private TextView tvFrontMask;
    private TextView tvBackMask;
    private TextView tvArtificialEntrance;
    private Button btnNext;
    private TextView artificialEntranceDes;
    private Context context;
    private LinearLayout autoAuthenticationHintLayout;
    private LinearLayout frontLayout;
    private LinearLayout backLayout;
    private LinearLayout mLayoutDriveCard;
    private EditText etTermOfValidity;
    private EditText etArchiveNo;
    private TextView cardTips;
    private ImageView ivFrontCardExpire;
    private ImageView ivBackCardExpire;
    private TextView tvTermOfValidity;
    private TextView tvArchiveNo;
    private TextView tvIdentifyStatement;
    private LinearLayout mLayoutIdCard;

    private ImageView imgvAutoAuthenticationHint1;
    private ImageView imgvAutoAuthenticationHint2;
    private ImageView imgvAutoAuthenticationHint3;

    public AutoCommonCardView(Context context) {
        super(context);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // initView needs before its findViewById lookups can succeed.
        LayoutInflater.from(context).inflate(R.layout.layout_auto_identify_common_card, this, true);
        initView();

    }

    private void initView() {
        frontLayout = (LinearLayout) findViewById(R.id.id_card_front);
        tvFrontDescribe = (TextView) frontLayout.findViewById(R.id.id_card_front_describe);
        ivFrontBelow = (ImageView) frontLayout.findViewById(R.id.id_card_front_auto_upload_image);
        tvFrontMask = (TextView) frontLayout.findViewById(R.id.id_card_front_mask);
        tvFrontMask.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvFrontMask, GONE);

        backLayout = (LinearLayout) findViewById(R.id.id_card_back);
        tvBackDescribe = (TextView) backLayout.findViewById(R.id.id_card_back_describe);
        ivBackBelow = (ImageView) backLayout.findViewById(R.id.id_card_back_auto_upload_image);
        tvBackMask = (TextView) backLayout.findViewById(R.id.id_card_back_mask);
        tvBackMask.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvBackMask, GONE);


        tvFieldID = (TextView) findViewById(R.id.tv_id_num);
        etContentID = (EditText) findViewById(R.id.et_id_num);

        tvFieldName = (TextView) findViewById(R.id.tv_name);
        etContentName = (EditText) findViewById(R.id.et_name);

        tvArtificialEntrance = (TextView) findViewById(R.id.tv_artificial_entrance);
        // Sets the paint flags to underline only, replacing any other flags the paint already had.
        tvArtificialEntrance.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        artificialEntranceDes = (TextView) findViewById(R.id.tv_artificial_entrance_des);

        btnNext = (Button) findViewById(R.id.btn_next);

        //驾驶证属性
        mLayoutDriveCard = (LinearLayout) findViewById(R.id.layout_drive_card);
        tvTermOfValidity = (TextView) findViewById(R.id.tv_term_of_validity);
        etTermOfValidity = (EditText) findViewById(R.id.et_term_of_validity);
        tvArchiveNo = (TextView) findViewById(R.id.tv_archive_no);
        etArchiveNo = (EditText) findViewById(R.id.et_archive_no);
        ivFrontCardExpire = (ImageView) findViewById(R.id.iv_front_card_expire);//正面图片是否过期、失效
        ivBackCardExpire = (ImageView) findViewById(R.id.iv_back_card_expire);//反面图片是否过期、失效
        tvIdentifyStatement = (TextView) findViewById(R.id.auto_user_identify_statement);//核验提示
        cardTips = (TextView) findViewById(R.id.card_tips);//顶部提示

        mLayoutIdCard = (LinearLayout) findViewById(R.id.layout_id_card);

        autoAuthenticationHintLayout = (LinearLayout) findViewById(R.id.auto_authentication_hint_layout);
        imgvAutoAuthenticationHint1 = (ImageView) findViewById(R.id.imgv_auto_authentication_hint_1);
        imgvAutoAuthenticationHint2 = (ImageView) findViewById(R.id.imgv_auto_authentication_hint_2);
        imgvAutoAuthenticationHint3 = (ImageView) findViewById(R.id.imgv_auto_authentication_hint_3);
        // Posted so the width is read after layout; at construction time getWidth is still 0.
        ivFrontBelow.post(new Runnable() {
            @Override
            public void run() {
                int width = ivFrontBelow.getWidth();
                if (width > 0) {
                    // Height is 60% of the width, for example a width of 500 gives a height of
                    // 300; both card images get the front image's size, and a width of 0 leaves
                    // the layout unchanged.
                    int imgHeight = (int) (width * 0.6);
                    // The new params carry only width and height, replacing whatever params the
                    // layout gave the image.
                    ivFrontBelow.setLayoutParams(new LayoutParams(width, imgHeight));
                    ivBackBelow.setLayoutParams(new LayoutParams(width, imgHeight));
                }
            }
        });
    }

    /**
     * Sets the form up for identity-card capture: the field layout and statement are hidden, the
     * hint strip shows the identity-card hint images, and the button reads "next".
     */
    public void initIDCardDescribe() {
        cardTips.setText("为防止恶意用车，需要您认证身份信息");
        mLayoutIdCard.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mLayoutIdCard, GONE);
        tvIdentifyStatement.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvIdentifyStatement, GONE);
        autoAuthenticationHintLayout.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(autoAuthenticationHintLayout, VISIBLE);
        artificialEntranceDes.setText("*军人、港澳台及外籍人士请进行");

        imgvAutoAuthenticationHint1.setImageResource(R.mipmap.id_card_auto_authentication_hint_1);
        imgvAutoAuthenticationHint2.setImageResource(R.mipmap.id_card_auto_authentication_hint_2);
        imgvAutoAuthenticationHint3.setImageResource(R.mipmap.id_card_auto_authentication_hint_3);

        tvFrontDescribe.setText("身份证人像面");
        tvBackDescribe.setText("身份证国徽面");

        tvFieldName.setText("姓名");
        tvFieldID.setText(context.getString(R.string.user_identify_check_info_id_no));
        // Label width is 3 ems here and 4 ems in the driving-licence mode, matching the longer
        // labels there.
        tvFieldName.setEms(3);
        tvFieldID.setEms(3);
        Glide.with(context)
                .load(R.mipmap.auto_identity_card_front)
                .crossFade()
                .transform(new GlideRoundTransform(context, 10))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivFrontBelow);
        Glide.with(context)
                .load(R.mipmap.auto_identity_card_back)
                .crossFade()
                .transform(new GlideRoundTransform(context, 10))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivBackBelow);

        btnNext.setText("下一步");

    }

    /**
     * 初始化驾驶证识别页面的描述
     */
    public void initDriveCardDescribe(boolean isMainlandCountry) {

        cardTips.setText("为防止恶意用车，需要您认证驾驶证信息");
        mLayoutIdCard.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mLayoutIdCard, GONE);
        mLayoutDriveCard.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mLayoutDriveCard, GONE);
        tvIdentifyStatement.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvIdentifyStatement, GONE);
        artificialEntranceDes.setText("如果驾驶证上传遇到问题，可进行");
        autoAuthenticationHintLayout.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(autoAuthenticationHintLayout, VISIBLE);

        imgvAutoAuthenticationHint1.setImageResource(R.mipmap.driver_card_auto_authentication_hint_1);
        imgvAutoAuthenticationHint2.setImageResource(R.mipmap.driver_card_auto_authentication_hint_2);
        imgvAutoAuthenticationHint3.setImageResource(R.mipmap.driver_card_auto_authentication_hint_3);


        tvFrontDescribe.setText("驾驶证正本照片");
        tvBackDescribe.setText("驾驶证副本照片");

        tvFieldName.setText("姓名");
        tvFieldID.setText("驾驶证号");
        tvTermOfValidity.setText("有效期至");
        tvArchiveNo.setText("档案编号");

        tvFieldName.setEms(4);
        tvFieldID.setEms(4);
        tvTermOfValidity.setEms(4);
        tvArchiveNo.setEms(4);

        etArchiveNo.setEnabled(true);
        etArchiveNo.setHint("请输入档案编号");
        // The placeholder is also set as the background; showFrontMask(false) and
        // showBackMask(false) clear it once a real photo is loaded.
        ivFrontBelow.setBackgroundResource(R.mipmap.auto_drive_card_front);
        ivBackBelow.setBackgroundResource(R.mipmap.auto_drive_card_back);

        Glide.with(context)
                .load(R.mipmap.auto_drive_card_front)
                .crossFade()
                .transform(new GlideRoundTransform(context, 10))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivFrontBelow);
        Glide.with(context)
                .load(R.mipmap.auto_drive_card_back)
                .crossFade()
                .transform(new GlideRoundTransform(context, 10))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivBackBelow);

        tvIdentifyStatement.setText("如果核验信息有误，请重新上传驾驶证正本照片");

        btnNext.setText("提交");
    }

    /**
     * Loads already-uploaded photos from URLs; an empty URL leaves that side unchanged, so one
     * side can be refreshed alone.
     */
    @Override
    public void showBelowImage(String frontUrl, String backUrl) {
        if (!TextUtils.isEmpty(frontUrl)) {
            // Cached as the original source, then center-cropped and rounded by 10 before display;
            // the placeholder background is cleared right after the load request.
            Glide.with(context).load(frontUrl).crossFade().transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(ivFrontBelow);
            showFrontMask(false);
        }
        if (!TextUtils.isEmpty(backUrl)) {
            Glide.with(context).load(backUrl).crossFade().transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(ivBackBelow);
            showBackMask(false);
        }
    }

    @Override
    public void showFrontImage(String pathStr) {
        if(TextUtils.isEmpty(pathStr)){
            return;
        }
        Uri uri = Uri.fromFile(new File(pathStr));
        // Both disk and memory caching are skipped, so a file rewritten at the same path is read
        // afresh instead of being served from cache. Unlike showBelowImage, this leaves the
        // placeholder background in place.
        Glide.with(context).load(uri).crossFade().transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(ivFrontBelow);
    }

    @Override
    public void showBackImage(String pathStr) {
        if(TextUtils.isEmpty(pathStr)){
            return;
        }
        Uri uri = Uri.fromFile(new File(pathStr));
        Glide.with(context).load(uri).crossFade().transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(ivBackBelow);
    }

    @Override
    public void showFrontMask(boolean isClearBackground) {
        if (isClearBackground) {
            tvFrontMask.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(tvFrontMask, GONE);
        } else {
            tvFrontMask.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(tvFrontMask, GONE);
            ivFrontBelow.setBackgroundResource(0);
        }
    }

    @Override
    public void showBackMask(boolean isClearBackground) {
        if (isClearBackground) {
            tvBackMask.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(tvBackMask, GONE);
        } else {
            tvBackMask.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(tvBackMask, GONE);
            ivBackBelow.setBackgroundResource(0);
        }
    }

    /**
     * The whole front card area is the tap target, not just its image.
     */
    @Override
    public void setTakeFrontPhotoListener(OnClickListener listener) {
        frontLayout.setOnClickListener(listener);
    }

    @Override
    public void setTakeBackPhotoListener(OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    /**
     * Adds a watcher rather than replacing one, so each call registers another watcher on the
     * archive number field.
     */
    @Override
    public void setArchiveNoListener(TextWatcher listener) {
        etArchiveNo.addTextChangedListener(listener);
    }

    /**
     * True only when the archive number has non-blank text; whitespace alone gives false.
     */
    @Override
    public boolean checkArchiveNo() {
        return !"".contentEquals(etArchiveNo.getText().toString().trim());
    }

    @Override
    public String getUserName() {
        return etContentName.getText().toString().trim();
    }

    @Override
    public String getArchiveNo() {
        return etArchiveNo.getText().toString().trim();
    }

    @Override
    public void setGoToArtificialAction(OnClickListener listener) {
        tvArtificialEntrance.setOnClickListener(listener);
    }

    @Override
    public void setNextStepAction(OnClickListener listener) {
        btnNext.setOnClickListener(listener);
    }

    /**
     * Like setArchiveNoListener, this adds watchers, so repeated calls stack them.
     */
    @Override
    public void setNameContentAction(TextWatcher textWatcher) {
        etContentName.addTextChangedListener(textWatcher);
    }

    /**
     * The enabled state and the background drawable change together, so the button's look always
     * matches whether it accepts taps.
     */
    public void setNextBtnState(boolean isEnable) {
        if (isEnable) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.dark_btn_selector);
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.black_btn_unable_bg);
        }
    }

    @Override
    public void updateUserInfo(IDCardFrontViewData userInfo) {
        mLayoutIdCard.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mLayoutIdCard, VISIBLE);
        tvIdentifyStatement.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(tvIdentifyStatement, VISIBLE);
        mLayoutDriveCard.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mLayoutDriveCard, GONE);
        autoAuthenticationHintLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(autoAuthenticationHintLayout, GONE);

        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                etContentName.setText(userInfo.getName());
                // Puts the cursor after the recognised name so further typing appends to it.
                etContentName.setSelection(userInfo.getName().length());
            }
            if (!TextUtils.isEmpty(userInfo.getIdCardNo())) {
                etContentID.setText(userInfo.getIdCardNo());
            }
        }
    }

    @Override
    public void updateDriveInfo(DriveCardFrontViewData userInfo) {
        mLayoutIdCard.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mLayoutIdCard, VISIBLE);
        tvIdentifyStatement.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(tvIdentifyStatement, VISIBLE);
        mLayoutDriveCard.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mLayoutDriveCard, VISIBLE);
        autoAuthenticationHintLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(autoAuthenticationHintLayout, GONE);

        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                etContentName.setText(userInfo.getName());
                etContentName.setSelection(userInfo.getName().length());
            }
            if (!TextUtils.isEmpty(userInfo.getDrivingLicenseNo())) {
                etContentID.setText(userInfo.getDrivingLicenseNo());
            }
            if (!TextUtils.isEmpty(userInfo.getExpireDate())) {
                etTermOfValidity.setText(userInfo.getExpireDate());
            }
            if (!TextUtils.isEmpty(userInfo.getArchiveNo())) {
                etArchiveNo.setText(userInfo.getArchiveNo());
            }
        }
    }

    /**
     * Returns only the front card image view, never the back one.
     */
    public View getImage() {
        return ivFrontBelow;
    }
}
