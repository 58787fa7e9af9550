/*
 * Runs a manual identity-verification screen where the user picks a credential type and supplies
 * front, optional back and selfie photos, then submits them. The presenter loads the credential
 * list into showView, which selects the first entry through onItemPicked; image taps open a shared
 * bottom menu activity whose answer returns as an EventBus event filtered by this class's simple
 * name. Camera choices go through a runtime permission, a camera activity and onActivityResult,
 * while gallery choices go straight to handleSelectPicture; both compress with Luban and store the
 * result in one of three path fields. Those path fields, the current credential and
 * showBackPhotoEnable decide the submit button state, and the submit listener turns them into
 * upload beans for the presenter.
 */
package com.rental.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.rental.personal.R;
import com.rental.personal.bean.UploadArgumentBean;
import com.rental.personal.dialog.TakeSelfImageHintDialog;
import com.rental.personal.enu.PersonalAudit;
import com.rental.personal.enu.PhotoType;
import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.presenter.ArtificialCardCertificationPresenter;
import com.rental.personal.router.CertificationRouter;
import com.rental.personal.view.IArtificialCardCertificationView;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.GlideRoundTransform;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.wheelview.SinglePicker;
import com.rental.theme.enu.PhotoCoverType;
import com.rental.theme.enu.PhotoFromWhere;
import com.rental.theme.enu.UserIdentifyTitleRightTextType;
import com.rental.theme.event.AutoAuthenticationSelectPhotoEvent;
import com.rental.theme.event.CloseAutoAuthenticationEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.functions.Action1;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * <p>人工识别卡证信息</p>
 */
@Route("artificialCardCertificationActivity")
public class ArtificialCardCertificationActivity extends JStructsBase implements IArtificialCardCertificationView, View.OnClickListener,
        SinglePicker.OnItemPickListener<ArtificialCardCertificationSubmittedData.PayloadBean.CredentialInfoGroupBean>,
        SinglePicker.OnCancelListener<ArtificialCardCertificationSubmittedData.PayloadBean.CredentialInfoGroupBean>, JConfirmEvent {

    private TextView tvCardFrontDescribe; //正面照描述标题
    private TextView tvCardBackDescribe; //副面照描述标题
    private ImageView imgCardFrontUploadImage; //正面自动上传图片
    private ImageView imgCardBackUploadImage; //副面自动上传图片
    private ImageView imgSelfUploadImage; // 自拍图片上传
    private Button btSubmit; //提交
    private TextView tvSafetyTips; // 安全提示信息
    private TextView tvSelectionTips; // 选择提示信息
    private TextView tvSelfPhotoTitle; //自拍信息的标题
    private TextView tvSelfPhotoContent; //自拍信息的内容
    private TextView tvSelectionName; //选择的证件类型
    private View selectionLayout; //选择的证件类型布局
    private View backCardLayout; //副面照布局
    private View btSelectionLayout; //选择的证件按钮布局

    /**
     * Each path stays null until a photo is chosen and is cleared whenever a different credential
     * type is picked. It holds either a local compressed file path from handleSelectPicture or,
     * for front and back, a server URL prefilled by onItemPicked; the submit listener tells these
     * apart by an "http" prefix.
     */
    private String frontPhotoPath = null; //正面图片地址
    private String backPhotoPath = null; //副面图片地址
    private String takeSelfPath = null; //自拍图片地址
    private List<ArtificialCardCertificationSubmittedData.PayloadBean.CredentialInfoGroupBean> credentialInfoGroup; // 证件列表集合
    /**
     * Set by onItemPicked: false when the chosen credential has no back-photo title.
     * handleSelectPicture then allows submit with only front and selfie paths, so a stale true
     * would keep the button disabled for one-sided credentials.
     */
    private boolean showBackPhotoEnable = true; //选择的证件的副面照是否显示

    private ArtificialCardCertificationSubmittedData.PayloadBean.CredentialInfoGroupBean currentSelectionBean; //当前选中的证件信息
    /**
     * Stays true only until the first onItemPicked call, which is the automatic selection from
     * showView, so that call records no pick event while later picker choices do.
     */
    private boolean isFirst = true;
    private ArtificialCardCertificationPresenter presenter;
    private List<UploadArgumentBean> uploadArgumentBeans; //上传图片集合
    private ViewBinding binding = new ViewBinding(); //事件
    /**
     * Read from the TITLE_RIGHT_TEXT_TYPE extra, defaulting to NONE; after a successful submit it
     * is turned back into the enum and passed on to the driver certification page.
     */
    private int rightTextType; // 标题栏右侧按钮类型
    /**
     * A fresh UUID per submit tap, shared by the analytics event and presenter.submit so both
     * carry the same id.
     */
    private String submitRequestId; // 提交请求id
    /**
     * Only the first selfie tap shows the hint dialog and returns; later taps open the photo menu
     * directly, and confirming the dialog opens it through executeConfirm.
     */
    private boolean isShowSelfImageHint = true; //是否显示自拍图片规则提示弹框
    private TakeSelfImageHintDialog takeSelfImageHintDialog; //自拍图片规则提示弹框


    /**
     * Registration must come before any photo menu is opened, because the menu's choice arrives
     * only as an EventBus event; the isRegistered check matters because EventBus rejects
     * registering the same subscriber twice. initView runs before initData so the views exist when
     * the presenter's reply reaches showView and onItemPicked.
     */
    @Override
    protected void init() {

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        View.inflate(this,R.layout.activity_artificial_card_certification_layout,(FrameLayout)findViewById(R.id.container));

        title.setText(getResources().getString(R.string.user_identity_authentication_str));
        initView();
        initData();
    }


    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // With the default NONE the right title button is hidden; any other code shows its name,
        // but only SKIP gets a click handler, which also closes the automatic-authentication flow
        // before finishing.
        rightTextType = bundle.getInt("TITLE_RIGHT_TEXT_TYPE",UserIdentifyTitleRightTextType.NONE.getCode());
        if(rightTextType != UserIdentifyTitleRightTextType.NONE.getCode()){
            rightBtnText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
            rightBtnText.setText(UserIdentifyTitleRightTextType.get(rightTextType).getName());
            if(rightTextType == UserIdentifyTitleRightTextType.SKIP.getCode()){
                rightBtnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        uploadNativeBehavior("1002009000",
                                "1002009004",8,"","");
                        EventBus.getDefault().post(new CloseAutoAuthenticationEvent());
                        finish();
                    }
                });
            }
        }else{
            rightBtnText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rightBtnText, View.GONE);
        }
        // Back closes this screen without posting CloseAutoAuthenticationEvent, unlike the skip
        // button.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                uploadNativeBehavior("1002009000",
                        "1002009003",8,"","");
                finish();
            }
        });

        tvCardFrontDescribe = (TextView) findViewById(R.id.id_card_front_describe);
        tvCardBackDescribe = (TextView) findViewById(R.id.id_card_back_describe);
        imgCardFrontUploadImage = (ImageView) findViewById(R.id.id_card_front_auto_upload_image);
        imgCardBackUploadImage = (ImageView) findViewById(R.id.id_card_back_auto_upload_image);
        imgSelfUploadImage = (ImageView) findViewById(R.id.imgSelf);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        tvSafetyTips = (TextView) findViewById(R.id.tvSafetyTips);
        tvSelectionTips = (TextView) findViewById(R.id.tvSelectionTips);
        tvSelfPhotoTitle = (TextView) findViewById(R.id.selfPhotoTitle);
        tvSelfPhotoContent = (TextView) findViewById(R.id.selfPhotoContent);
        tvSelectionName = (TextView) findViewById(R.id.tvSelectionName);
        selectionLayout = findViewById(R.id.selectionLayout);
        backCardLayout = findViewById(R.id.backCardLayout);
        btSelectionLayout = findViewById(R.id.btSelectionLayout);

        // Submit starts disabled and is re-checked only after a compressed photo is applied in
        // handleSelectPicture.
        setSubmitBtnState(false);

        imgCardFrontUploadImage.setOnClickListener(this);
        imgCardBackUploadImage.setOnClickListener(this);
        btSelectionLayout.setOnClickListener(this);
        // Submit uses its own listener field instead of this class's onClick, which handles only
        // the two card images and the type selector.
        btSubmit.setOnClickListener(submitClickListener);


        // The selfie image is wired through ViewBinding rather than this onClick; the first call
        // shows the hint dialog instead of opening the photo menu.
        binding.clicks(imgSelfUploadImage, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(isShowSelfImageHint){
                    isShowSelfImageHint = false;
                    showTakeSelfImageHintDialog();
                    return;
                }
                uploadNativeBehavior("1002009000",
                        "1002009010",8,"","");
                openSelectPhotoMenu(PhotoType.TYPE_SELF_PORTRAIT.getCode());
            }
        });
    }

    private void initData() {
        // The activity is passed as both context and view; showView below is the view callback
        // that receives the credential list this request loads.
        presenter = new ArtificialCardCertificationPresenter(this,this);
        presenter.getCardCredentialInfo();
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Requires currentSelectionBean to be set, which showView does before the card images are
        // used. The photo type depends on the credential text: a text containing "身份证" opens the
        // menu with TYPE_ID_FRONT, any other text with TYPE_OTHER_CARD_FRONT; the back image
        // follows the same rule.
        if(v == imgCardFrontUploadImage){
            uploadNativeBehavior("1002009000",
                    "1002009008",8,"",
                    getArg(new String[]{"certificateTypeId"},new String[]{String.valueOf(currentSelectionBean.getId())}));
            if(currentSelectionBean.getText().contains("身份证")) {
                openSelectPhotoMenu(PhotoType.TYPE_ID_FRONT.getCode());
            }else{
                openSelectPhotoMenu(PhotoType.TYPE_OTHER_CARD_FRONT.getCode());
            }
        }else if(v == imgCardBackUploadImage){
            uploadNativeBehavior("1002009000",
                    "1002009009",8,"",
                    getArg(new String[]{"certificateTypeId"},new String[]{String.valueOf(currentSelectionBean.getId())}));
            if(currentSelectionBean.getText().contains("身份证")){
                openSelectPhotoMenu(PhotoType.TYPE_ID_BACK.getCode());
            }else{
                openSelectPhotoMenu(PhotoType.TYPE_OTHER_CARD_BACK.getCode());
            }
        }else if(v == btSelectionLayout){
            uploadNativeBehavior("1002009000",
                    "1002009005",8,"","");
            // The picker lists the loaded credentials with the current one preselected; a choice
            // comes back through onItemPicked and a dismissal through onCancel.
            SinglePicker picker = new SinglePicker(this, credentialInfoGroup);
            picker.initPicker("确定","证件类型");
            picker.setOnItemPickListener(this);
            picker.setOnCancelListener(this);
            picker.setSelectedItem(currentSelectionBean);
            picker.show();
        }
    }


    /**
     * 打开选择相机或者相册的菜单框
     */
    public void openSelectPhotoMenu(int photoType) {
        Bundle bundle = new Bundle();
        bundle.putInt("photoType",photoType);
        // The mark is this class's simple name; the menu sends it back in its event so
        // selectPhotoEvent can ignore answers meant for other screens.
        bundle.putString("mark", getClass().getSimpleName());
        Router.build("autoAuthenticationBottomSelectPhotoActivity").with(bundle).go(this);
    }

    /***
     * 选择图片（相机或相册）
     */
    @Subscribe
    public void selectPhotoEvent(AutoAuthenticationSelectPhotoEvent event) {
        if(event == null){
            return;
        }
        // Events from menus opened by other screens are dropped here, since every registered
        // subscriber receives the same event.
        if(!TextUtils.equals(event.getMark(),getClass().getSimpleName())){
            return;
        }
        // Way 0 leads to the camera, way 1 uses the image path carried by the event, and way 2
        // only records an event and changes nothing.
        if(event.getSelectPhotoWay() == 0){
            uploadNativeBehavior("1002009000",
                    "1002009012",8,"","");
            // Each camera branch writes the cover code, type string, file name and photo type into
            // the shared parameter object that startTakePhoto reads once permission is granted.
            // The cover code later becomes the activity request code, so onActivityResult can tell
            // which slot the photo belongs to. The two ID types use the FROM_ID type but the
            // other-card file names.
            if(event.getPhotoType() == PhotoType.TYPE_OTHER_CARD_FRONT.getCode()){
                AutoAuthenticationHandler.getCameraParams().setCode(PhotoCoverType.TAKE_FRONT_CODE.getCode())
                        .setType(PhotoFromWhere.FROM_OTHER_FRONT.getCode() + "")
                        .setFileName(PhotoFromWhere.FROM_OTHER_FRONT.getName())
                        .setPhotoType(event.getPhotoType());
            }else if(event.getPhotoType() == PhotoType.TYPE_OTHER_CARD_BACK.getCode()){
                AutoAuthenticationHandler.getCameraParams().setCode(PhotoCoverType.TAKE_BACK_CODE.getCode())
                        .setType(PhotoFromWhere.FROM_OTHER_BACK.getCode() + "")
                        .setFileName(PhotoFromWhere.FROM_OTHER_BACK.getName())
                        .setPhotoType(event.getPhotoType());
            }else if(event.getPhotoType() == PhotoType.TYPE_SELF_PORTRAIT.getCode()){
                AutoAuthenticationHandler.getCameraParams().setCode(PhotoCoverType.SELF_PORTRAIT_CODE.getCode())
                        .setType(PhotoFromWhere.FROM_SELF.getCode() + "")
                        .setFileName(PhotoFromWhere.FROM_SELF.getName())
                        .setPhotoType(event.getPhotoType());
            }else if(event.getPhotoType() == PhotoType.TYPE_ID_FRONT.getCode()){
                AutoAuthenticationHandler.getCameraParams().setCode(PhotoCoverType.TAKE_FRONT_CODE.getCode())
                        .setType(PhotoFromWhere.FROM_ID.getCode() + "")
                        .setFileName(PhotoFromWhere.FROM_OTHER_FRONT.getName())
                        .setPhotoType(event.getPhotoType());
            }else if(event.getPhotoType() == PhotoType.TYPE_ID_BACK.getCode()){
                AutoAuthenticationHandler.getCameraParams().setCode(PhotoCoverType.TAKE_BACK_CODE.getCode())
                        .setType(PhotoFromWhere.FROM_ID.getCode() + "")
                        .setFileName(PhotoFromWhere.FROM_OTHER_BACK.getName())
                        .setPhotoType(event.getPhotoType());
            }
            startTakePhoto();
        }else if(event.getSelectPhotoWay() == 1){
            uploadNativeBehavior("1002009000",
                    "1002009013",8,"","");
            String imagePath = event.getImagePathForSelectPicture();
            // An empty gallery path returns with all photos and the button state unchanged.
            if(TextUtils.isEmpty(imagePath)){
                return;
            }
            // The five photo types collapse onto the three cover codes the camera path uses as
            // request codes, so both paths share handleSelectPicture. For example, TYPE_ID_BACK
            // and TYPE_OTHER_CARD_BACK both become TAKE_BACK_CODE.
            if(event.getPhotoType() == PhotoType.TYPE_OTHER_CARD_FRONT.getCode() || event.getPhotoType() == PhotoType.TYPE_ID_FRONT.getCode()){

                //压缩正面照片,并设置ImageView图片和路径
                handleSelectPicture(PhotoCoverType.TAKE_FRONT_CODE.getCode(),imagePath);
            }else if(event.getPhotoType() == PhotoType.TYPE_OTHER_CARD_BACK.getCode()
                    || event.getPhotoType() == PhotoType.TYPE_ID_BACK.getCode()){
                //压缩副面照片,并设置ImageView图片和路径
                handleSelectPicture(PhotoCoverType.TAKE_BACK_CODE.getCode(),imagePath);
            }else if(event.getPhotoType() == PhotoType.TYPE_SELF_PORTRAIT.getCode()){

                //压缩自拍图片,并设置ImageView图片和路径
                handleSelectPicture(PhotoCoverType.SELF_PORTRAIT_CODE.getCode(),imagePath);
            }
        }else if(event.getSelectPhotoWay() == 2){
            uploadNativeBehavior("1002009000",
                    "1002009014",8,"","");
        }
    }

    /**
     * 开始拍照
     */
    protected void startTakePhoto() {
        // The camera opens only when onNext receives true; a denial or an error leaves the screen
        // unchanged. The parameters are read at that moment, so they must already have been
        // written by selectPhotoEvent.
        permission.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean isGranted) {
                        if (isGranted) {
                            //跳转到相机页面，传递相机code和文件type后的文件名
                            takePhoto(AutoAuthenticationHandler.getCameraParams().getCode(),
                                    AutoAuthenticationHandler.getCameraParams().getType(),
                                    AutoAuthenticationHandler.getCameraParams().getFileName());
                        }
                    }
                });
    }

    /**
     * 启动拍照页面
     */
    protected void takePhoto(int requestCode, String type, String fileName) {
        Bundle bundle;
        // The type string picks the camera screen: "6", "7", "0" and "1" open the certificate
        // camera, which also gets the cover code as "kind", and "3" opens the selfie camera; any
        // other type opens nothing. The cover code is the request code, which onActivityResult
        // passes on to handleSelectPicture.
        if(TextUtils.equals(type, "6")
                || TextUtils.equals(type, "7")
                || TextUtils.equals(type,"0")
                || TextUtils.equals(type,"1")){
            bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("fileName", fileName);
            bundle.putInt("kind",requestCode);
            Router.build("certificateCameraActivity").requestCode(requestCode).with(bundle).go(this);
        }else if(TextUtils.equals(type, "3")){
            bundle = new Bundle();
            bundle.putString("fileName", fileName);
            Router.build("takeSelfCameraActivity").requestCode(requestCode).with(bundle).go(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures or results without extras leave the current photo unchanged.
        if(resultCode == RESULT_OK && data != null){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                //压缩图片,并设置ImageView图片和路径
                String filePath = bundle.getString("filePath");
                handleSelectPicture(requestCode,filePath);
            }
        }
    }

    /**
     * 压缩图片,并设置ImageView图片和路径
     */
    protected void handleSelectPicture(int requestCode, String filePath) {
        // The path fields and image views change only after compression succeeds, so a failed
        // compression keeps the previous photo.
        compressionPicture(requestCode,filePath,new OnCompressListener() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(File file) {
                // The cover code picks both the view and the path field to update; a code outside
                // the three slots returns without touching either.
                ImageView imageView = null;
                if(requestCode == PhotoCoverType.TAKE_FRONT_CODE.getCode()){
                    imageView = imgCardFrontUploadImage;
                    frontPhotoPath = file.getAbsolutePath();
                }else if(requestCode == PhotoCoverType.TAKE_BACK_CODE.getCode()){
                    imageView = imgCardBackUploadImage;
                    backPhotoPath = file.getAbsolutePath();
                }else if(requestCode == PhotoCoverType.SELF_PORTRAIT_CODE.getCode()){
                    imageView = imgSelfUploadImage;
                    takeSelfPath = file.getAbsolutePath();
                }else {
                    return;
                }
                // Caching is turned off because the rename listener gives each slot one fixed file
                // name, so a retaken photo reuses the same path and a cache keyed on it could show
                // the earlier image.
                Glide.with(ArtificialCardCertificationActivity.this)
                        .load(Uri.fromFile(file))
                        .crossFade()
                        .transform(new CenterCrop(ArtificialCardCertificationActivity.this),
                                new GlideRoundTransform(ArtificialCardCertificationActivity.this, 10))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .into(imageView);
                //设置提交按钮状态
                if(!TextUtils.isEmpty(frontPhotoPath) && !TextUtils.isEmpty(backPhotoPath) && !TextUtils.isEmpty(takeSelfPath)){
                    setSubmitBtnState(true);
                }else if(!TextUtils.isEmpty(frontPhotoPath) && !TextUtils.isEmpty(takeSelfPath) && !showBackPhotoEnable){
                    setSubmitBtnState(true);
                }else {
                    setSubmitBtnState(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Compression failure reuses the network-error notice.
                showNetError();
            }
        });
    }

    /**
     * 压缩图片到指定目录
     */
    protected void compressionPicture(final int requestCode, String filePath, OnCompressListener onCompressListener){
        // Output goes to the app's external pictures directory. ignoreBy sets Luban's size
        // threshold, in kilobytes, below which files are kept as they are, and the filter excludes
        // empty paths and GIF files from compression.
        Luban.with(this)
                .load(filePath)
                .setTargetDir(getCompressionPath())
                .ignoreBy(1024)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(onCompressListener)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Every caller passes one of the three cover codes, so each slot writes
                        // under one fixed name from PhotoFromWhere; the ID and other-card photos
                        // of a side share the same name.
                        if(requestCode == PhotoCoverType.TAKE_FRONT_CODE.getCode()){
                            return PhotoFromWhere.FROM_OTHER_FRONT.getName();
                        }else if(requestCode == PhotoCoverType.TAKE_BACK_CODE.getCode()){
                            return PhotoFromWhere.FROM_OTHER_BACK.getName();
                        }else if(requestCode == PhotoCoverType.SELF_PORTRAIT_CODE.getCode()){
                            return PhotoFromWhere.FROM_SELF.getName();
                        }
                        return null;
                    }
                })
                .launch();
    }



    /**
     * 获取压缩文件存放路径
     */
    private String getCompressionPath() {
        // The trailing slash makes the string end as a directory path for Luban's target
        // directory.
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
    }


    /**
     * 设置提交按钮颜色状态
     */
    private void setSubmitBtnState(boolean isCanClick){
        // The enabled flag and the background drawable always change together, so the button's
        // look matches whether it can be tapped.
        if (isCanClick) {
            btSubmit.setEnabled(true);
            btSubmit.setBackgroundResource(R.drawable.dark_btn_selector);
        } else {
            btSubmit.setEnabled(false);
            btSubmit.setBackgroundResource(R.drawable.black_btn_unable_bg);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in init so the destroyed activity stops receiving
        // photo events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onItemPicked(int position, ArtificialCardCertificationSubmittedData.PayloadBean.CredentialInfoGroupBean selectionBean) {

        // Every picker choice after the first is recorded, even one that reselects the current
        // credential.
        if(!isFirst){
            uploadNativeBehavior("1002009000",
                    "1002009007",8,"",
                    getArg(new String[]{"certificateTypeId","certificateTypeName"},new String[]{String.valueOf(selectionBean.getId()),selectionBean.getText()}));
        }
        isFirst = false;
        // Reference equality: reselecting the same credential keeps all chosen photos; a different
        // one clears all three paths and disables submit before the screen is rebuilt for it.
        if(currentSelectionBean == selectionBean){
            return;
        }
        currentSelectionBean = selectionBean;
        frontPhotoPath = null;
        backPhotoPath = null;
        takeSelfPath = null;

        setSubmitBtnState(false);

        tvSelectionName.setText(currentSelectionBean.getText());
        tvCardFrontDescribe.setText(currentSelectionBean.getFrontPhotoTitle());
        tvCardBackDescribe.setText(currentSelectionBean.getBackPhotoTitle());

        // ID-card placeholders are the default; a credential text without "身份证" switches both
        // sides to the other-card images.
        int defaultFrontDrawable = R.mipmap.auto_identity_card_front;
        int defaultBackDrawable = R.mipmap.auto_identity_card_back;
        if(!selectionBean.getText().contains("身份证") && !selectionBean.getText().contains("军人身份证")){
            defaultFrontDrawable = R.mipmap.other_card_front;
            defaultBackDrawable = R.mipmap.other_card_back;
        }

        // A server front photo URL is stored as the front path so submit includes it as a network
        // path. Submit stays disabled here, though, because the button is re-checked only when a
        // new photo is compressed.
        if(!TextUtils.isEmpty(currentSelectionBean.getFrontPhotoUrl())){
            frontPhotoPath = currentSelectionBean.getFrontPhotoUrl();
            Glide.with(this)
                    .load(currentSelectionBean.getFrontPhotoUrl())
                    .crossFade()
                    .transform(new CenterCrop(this), new GlideRoundTransform(this, 10))
                    .error(defaultFrontDrawable)
                    .placeholder(defaultFrontDrawable)
                    .dontAnimate()
                    .into(imgCardFrontUploadImage);
        }else {
            Glide.with(this)
                    .load(defaultFrontDrawable)
                    .crossFade()
                    .transform(new CenterCrop(this), new GlideRoundTransform(this, 10))
                    .dontAnimate()
                    .into(imgCardFrontUploadImage);
        }


        // An empty back-photo title hides the back layout (INVISIBLE keeps its space) and makes
        // the back image unclickable, and showBackPhotoEnable relaxes the submit rule. The selfie
        // title and content are set only in the branch where the back side is shown.
        if(TextUtils.isEmpty(currentSelectionBean.getBackPhotoTitle())){
            backCardLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(backCardLayout, View.INVISIBLE);
            imgCardBackUploadImage.setClickable(false);
            showBackPhotoEnable = false;
        }else {
            showBackPhotoEnable = true;
            imgCardBackUploadImage.setClickable(true);
            backCardLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(backCardLayout, View.VISIBLE);
            tvSelfPhotoTitle.setText(currentSelectionBean.getSelfiePhotoTitle());
            tvSelfPhotoContent.setText(currentSelectionBean.getSelfiePhotoContent());
            // Like the front, a server back photo URL becomes the back path and is shown with the
            // placeholder as error image.
            if(!TextUtils.isEmpty(currentSelectionBean.getBackPhotoUrl())){
                backPhotoPath = currentSelectionBean.getBackPhotoUrl();
                Glide.with(this)
                        .load(currentSelectionBean.getBackPhotoUrl())
                        .crossFade()
                        .transform(new CenterCrop(this), new GlideRoundTransform(this, 10))
                        .error(defaultBackDrawable)
                        .placeholder(defaultBackDrawable)
                        .dontAnimate()
                        .into(imgCardBackUploadImage);
            }else {
                Glide.with(this)
                        .load(defaultBackDrawable)
                        .crossFade()
                        .transform(new CenterCrop(this), new GlideRoundTransform(this, 10))
                        .dontAnimate()
                        .into(imgCardBackUploadImage);
            }
        }
        // The selfie always returns to the default image, matching takeSelfPath being cleared
        // above.
        Glide.with(this)
                .load(R.mipmap.auto_identity_profile_photo)
                .crossFade()
                .transform(new CenterCrop(this), new GlideRoundTransform(this, 10))
                .dontAnimate()
                .into(imgSelfUploadImage);
        // These sections are made visible here so they appear once a credential type is selected.
        selectionLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(selectionLayout, View.VISIBLE);
        tvCardFrontDescribe.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvCardFrontDescribe, View.VISIBLE);
        tvCardBackDescribe.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvCardBackDescribe, View.VISIBLE);
        tvSelfPhotoTitle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvSelfPhotoTitle, View.VISIBLE);
        tvSelfPhotoContent.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvSelfPhotoContent, View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // The presenter's loading state is shown through the base activity's cover.
        addCover();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(this,getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showView(ArtificialCardCertificationSubmittedData.PayloadBean payloadBean) {
        // Expects at least one credential, since entry 0 is read for both events and as the
        // default selection.
        this.credentialInfoGroup = payloadBean.getCredentialInfoGroup();
        uploadNativeBehavior("1002009000",
                "1002009001",4,"",
                getArg(new String[]{"autoVerifySwitch","certificateType"},new String[]{AppContext.isAutoIdentify?"1":"0",
                        String.valueOf(payloadBean.getCredentialInfoGroup().get(0).getId())}));
        uploadNativeBehavior("1002009000",
                "1002009002",8,"",
                getArg(new String[]{"isFrontDriverCardReflected","isBackDriverCardReflected"},
                        new String[]{
                                TextUtils.isEmpty(payloadBean.getCredentialInfoGroup().get(0).getFrontPhotoUrl())?"0":"1",
                                TextUtils.isEmpty(payloadBean.getCredentialInfoGroup().get(0).getBackPhotoUrl())?"0":"1"}));
        tvSelectionTips.setText("军人、港澳台及外籍人士可切换认证信息");
        tvSafetyTips.setText("为防止恶意用车，需要您认证身份信息\n信息仅用于平台审核，示例科技保障您的信息安全");
        tvSelectionTips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvSelectionTips, View.VISIBLE);
        tvSafetyTips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvSafetyTips, View.VISIBLE);
        //重设默认的证件类型
        onItemPicked(0, payloadBean.getCredentialInfoGroup().get(0));
    }

    @Override
    public void submitCredentialInfoWithCardSuccess(boolean isSuperAccount) {
        // The close event and notice go out before any navigation; a super account is then routed
        // to driver certification with the saved right-button type, and this screen always
        // finishes.
        EventBus.getDefault().post(new CloseAutoAuthenticationEvent());
        new JMessageNotice(this,"身份认证信息提交成功").show();
        if(isSuperAccount){
            CertificationRouter router = new CertificationRouter(this);
            router.goToDriverCertificationPage(false, PersonalAudit.ALREADY_AUDIT.getCode(),false, UserIdentifyTitleRightTextType.get(rightTextType));
        }
        finish();
    }


    /**
     * 证件类型选择框取消时上报埋点
     */
    @Override
    public void onCancel(int position, ArtificialCardCertificationSubmittedData.PayloadBean.CredentialInfoGroupBean credentialInfoGroupBean) {
        uploadNativeBehavior("1002009000",
                "1002009006",8,"",
                getArg(new String[]{"certificateTypeId","certificateTypeName"},
                        new String[]{String.valueOf(credentialInfoGroupBean.getId()),credentialInfoGroupBean.getText()}));
    }



    /**
     * The shared list is cleared on each tap and refilled with one bean per non-empty path, tagged
     * with its cover code. Front and back beans are flagged as network paths when they start with
     * "http", meaning a URL kept from onItemPicked; the selfie bean gets no flag. For example, a
     * prefilled front URL plus a local selfie gives two beans, the front one flagged.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if(uploadArgumentBeans == null){
                uploadArgumentBeans = new ArrayList<>();
            }
            uploadArgumentBeans.clear();
            if (!TextUtils.isEmpty(frontPhotoPath)) {
                UploadArgumentBean uploadArgumentBean = new UploadArgumentBean();
                uploadArgumentBean.setPath(frontPhotoPath);
                uploadArgumentBean.setCode(PhotoCoverType.TAKE_FRONT_CODE.getCode());
                if(frontPhotoPath.startsWith("http")){
                    uploadArgumentBean.setNetPath(true);
                }else {
                    uploadArgumentBean.setNetPath(false);
                }
                uploadArgumentBeans.add(uploadArgumentBean);
            }
            if (!TextUtils.isEmpty(backPhotoPath)) {
                UploadArgumentBean uploadArgumentBean = new UploadArgumentBean();
                uploadArgumentBean.setPath(backPhotoPath);
                uploadArgumentBean.setCode(PhotoCoverType.TAKE_BACK_CODE.getCode());
                if(backPhotoPath.startsWith("http")){
                    uploadArgumentBean.setNetPath(true);
                }else {
                    uploadArgumentBean.setNetPath(false);
                }
                uploadArgumentBeans.add(uploadArgumentBean);
            }
            if (!TextUtils.isEmpty(takeSelfPath)) {
                UploadArgumentBean uploadArgumentBean = new UploadArgumentBean();
                uploadArgumentBean.setPath(takeSelfPath);
                uploadArgumentBean.setCode(PhotoCoverType.SELF_PORTRAIT_CODE.getCode());
                uploadArgumentBeans.add(uploadArgumentBean);
            }
            // With no photo at all nothing is recorded or sent.
            if(uploadArgumentBeans.size() <= 0){
                return;
            }
            //统一请求id
            submitRequestId = UUID.randomUUID().toString();
            uploadNativeBehavior("1002009000",
                    "1002009011",8,submitRequestId,"");
            // Reads currentSelectionBean's id, so a credential must already be selected.
            presenter.submit(uploadArgumentBeans,currentSelectionBean.getId(),submitRequestId);
        }
    };

    private void showTakeSelfImageHintDialog(){
        // The dialog is built once and reused; this activity receives its button callbacks through
        // JConfirmEvent.
        if(takeSelfImageHintDialog == null){
            takeSelfImageHintDialog = new TakeSelfImageHintDialog();
            takeSelfImageHintDialog.setConfirm("知道了").setEvent(this);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // VdsAgent is told about the dialog after it is shown with the same manager and tag.
        takeSelfImageHintDialog.show(fragmentManager,"layer");
        VdsAgent.showDialogFragment(takeSelfImageHintDialog, fragmentManager, "layer");
    }

    @Override
    public void executeConfirm() {
        uploadNativeBehavior("1002009000",
                "1002009010",8,"","");
        openSelectPhotoMenu(PhotoType.TYPE_SELF_PORTRAIT.getCode());
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeCancel() {

    }

    @Override
    public AppBaseActivity getAppBaseActivity() {
        return this;
    }
}
