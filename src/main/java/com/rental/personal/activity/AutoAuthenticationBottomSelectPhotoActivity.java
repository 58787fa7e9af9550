/*
 * Shows a bottom sheet that lets the user cancel, take a photo or pick one from the gallery for
 * one photo type, then reports the choice on the default EventBus and closes. The "photoType" and
 * "mark" intent extras are required, and both are copied into every
 * AutoAuthenticationSelectPhotoEvent posted here. The selectPhotoWay value is 2 for cancel, 0 for
 * take photo and 1 for a gallery pick. A gallery pick goes through onActivityResult, which turns
 * the returned Uri into a path with handleImageOnKitKat or handleImageBeforeKitKat and then
 * getImagePath. Every close goes through the overridden finish, which plays the close animations
 * that handleCloseAnim read from the theme.
 */
package com.rental.personal.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.enu.PhotoType;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.event.AutoAuthenticationSelectPhotoEvent;

import org.greenrobot.eventbus.EventBus;

@Route("autoAuthenticationBottomSelectPhotoActivity")
public class AutoAuthenticationBottomSelectPhotoActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Set from the "photoType" extra; 9999 marks the extra as absent.
     */
    private int photoType;
    private FrameLayout cancelBtn;
    private FrameLayout btSelectPhoto;
    private FrameLayout btTakePhoto;
    /**
     * Opaque tag taken from the intent and echoed back unchanged in each posted event.
     */
    private String mark;
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    /**
     * Request code for the gallery picker; onActivityResult resolves a path only for this code.
     */
    private static final int PICK_PHOTO = 102;//打开相册
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 9999 is the default when no extra was passed, so the check below can detect it.
        photoType = getIntent().getIntExtra("photoType",9999);
        mark = getIntent().getStringExtra("mark");
        // Closing before setContentView leaves the views and animation fields unset, so this
        // finish runs overridePendingTransition(0, 0).
        if (photoType == 9999 || TextUtils.isEmpty(mark)) {
            finish();
            return;
        }
        setContentView(R.layout.bottom_select_picture_layout);
        initView();
        // The window fills the whole screen, so touches that no view consumes reach onTouchEvent
        // and close the sheet.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Until this runs both animation fields are 0, so any finish before this point gets no
        // custom transition.
        handleCloseAnim();
    }

    /**
     * 处理关闭过程的动画效果
     */
    private void handleCloseAnim() {
        // 获取主题句柄
        Resources.Theme theme = getTheme();
        // 指定主题属性值
        TypedArray typedArray = theme.obtainStyledAttributes(new int[] {
                android.R.attr.windowAnimationStyle
        });
        // 获取Activity的切换动画样式，默认为0
        int resourceId = typedArray.getResourceId(0, 0);
        // The first lookup only finds the theme's windowAnimationStyle resource; the enter and
        // exit animations are read from that style in the second lookup.
        typedArray.recycle();
        typedArray = theme.obtainStyledAttributes(resourceId, new int[] {
                android.R.attr.windowEnterAnimation,
                android.R.attr.windowExitAnimation
        });
        // Each value falls back to 0 when the style does not define it; overridePendingTransition
        // treats 0 as no animation.
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    private void initView() {
        cancelBtn = findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
        btTakePhoto = findViewById(R.id.bt_take_photo);
        btSelectPhoto = findViewById(R.id.bt_select_photo);
        btTakePhoto.setOnClickListener(this);
        btSelectPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Handed to VdsAgent first, so the click is passed on whichever branch follows.
        VdsAgent.onClick(this, view);
        if (view == cancelBtn) {
            if (photoType == PhotoType.TYPE_ID_FRONT.getCode() || photoType == PhotoType.TYPE_ID_BACK.getCode()) {
                // Behavior codes are uploaded only for the four photo types checked here; any
                // other type skips the upload but still posts the event.
                uploadNativeBehavior("1002001000","1002001009",8,"","");
            } else if (photoType == PhotoType.TYPE_DRIVE_FRONT.getCode() || photoType == PhotoType.TYPE_DRIVE_BACK.getCode()) {
                uploadNativeBehavior("1002005000","1002005013",8,"","");
            }
            AutoAuthenticationSelectPhotoEvent autoAuthenticationSelectPhotoEvent = new AutoAuthenticationSelectPhotoEvent();
            // Way 2 tells subscribers the user cancelled; the event still carries the type and
            // mark so they can match it to their request.
            autoAuthenticationSelectPhotoEvent.setSelectPhotoWay(2);
            autoAuthenticationSelectPhotoEvent.setPhotoType(photoType);
            autoAuthenticationSelectPhotoEvent.setMark(mark);
            EventBus.getDefault().post(autoAuthenticationSelectPhotoEvent);
            finish();
        } else if (view == btTakePhoto) {
            if (photoType == PhotoType.TYPE_ID_FRONT.getCode() || photoType == PhotoType.TYPE_ID_BACK.getCode()) {
                uploadNativeBehavior("1002001000","1002001007",8,"","");
            } else if (photoType == PhotoType.TYPE_DRIVE_FRONT.getCode() || photoType == PhotoType.TYPE_DRIVE_BACK.getCode()) {
                uploadNativeBehavior("1002005000","1002005011",8,"","");
            }
            AutoAuthenticationSelectPhotoEvent autoAuthenticationSelectPhotoEvent = new AutoAuthenticationSelectPhotoEvent();
            // Way 0 asks the subscriber to open the camera itself; this activity never starts one.
            autoAuthenticationSelectPhotoEvent.setSelectPhotoWay(0);
            autoAuthenticationSelectPhotoEvent.setPhotoType(photoType);
            autoAuthenticationSelectPhotoEvent.setMark(mark);
            EventBus.getDefault().post(autoAuthenticationSelectPhotoEvent);
            finish();
        } else if (view == btSelectPhoto) {
            if (photoType == PhotoType.TYPE_ID_FRONT.getCode() || photoType == PhotoType.TYPE_ID_BACK.getCode()) {
                uploadNativeBehavior("1002001000","1002001008",8,"","");
            } else if (photoType == PhotoType.TYPE_DRIVE_FRONT.getCode() || photoType == PhotoType.TYPE_DRIVE_BACK.getCode()) {
                uploadNativeBehavior("1002005000","1002005012",8,"","");
            }
            // Without storage permission, the request below uses code 101 and nothing is posted.
            // This class does not handle the permission result, so the sheet stays open and the
            // user has to tap again.
            if (ContextCompat.checkSelfPermission(AutoAuthenticationBottomSelectPhotoActivity.this, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(AutoAuthenticationBottomSelectPhotoActivity.this,new String[]{Manifest.
                        permission.WRITE_EXTERNAL_STORAGE},101);
            }else {
                // The picker's result comes back to onActivityResult under PICK_PHOTO.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO); //打开相册
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code only closes the sheet, so subscribers get no
        // event for it.
        switch (requestCode) {
            case PICK_PHOTO:
                if(resultCode == RESULT_OK){
                    String imagePath = null;
                    // Either handler can return null when the Uri cannot be resolved, and the
                    // event is then posted with a null path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imagePath = handleImageOnKitKat(data);//版本>=19时处理4.4以后的图片
                    }else{
                        imagePath = handleImageBeforeKitKat(data);
                    }
                    AutoAuthenticationSelectPhotoEvent autoAuthenticationSelectPhotoEvent = new AutoAuthenticationSelectPhotoEvent();
                    autoAuthenticationSelectPhotoEvent.setSelectPhotoWay(1);
                    autoAuthenticationSelectPhotoEvent.setPhotoType(photoType);
                    autoAuthenticationSelectPhotoEvent.setMark(mark);
                    autoAuthenticationSelectPhotoEvent.setImagePathForSelectPicture(imagePath);
                    EventBus.getDefault().post(autoAuthenticationSelectPhotoEvent);
                    finish();
                }else {
                    finish();
                }
                break;
            default:
                finish();
        }
    }

    /**
     * For a media document, the part of the document id after the colon is the row id, so
     * "image:42" becomes the selection _ID=42. For a download document, the whole document id is
     * the row id; a non-numeric id, like other document authorities, leaves the result null.
     */
    @TargetApi(19)
    private String handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID+"="+id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = null;
                }
            }

        }else if("content".equalsIgnoreCase(uri.getScheme())){
            //如果是content类型的Uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        }else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的Uri，直接获取图片路径即可
            imagePath = uri.getPath();
        }
        // Null when the document authority is neither media nor downloads, or when the scheme is
        // neither content nor file.
        return imagePath;
    }

    /**
     * Before API 19 the picker returns a plain content Uri, so it is queried directly without a
     * selection.
     */
    private String handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        return getImagePath(uri, null);
    }

    /**
     * 通过uri和selection来获取真实的图片路径
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // A null projection returns all columns; the selection may be null, which returns all
        // rows.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            // A provider without a DATA column gives index -1, which leaves the path null. Only
            // the first row is read.
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            // Closed whenever the query returned a cursor, whether or not a path was found.
            cursor.close();
        }
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no button consumes closes the sheet without posting an event.
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the theme's close animations replace the default transition
        // on every close path.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }
}
