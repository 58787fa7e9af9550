/*
 * Lets the user edit their own profile. It inflates the edit layout into the base screen's
 * container and binds its views into a holder. That holder is shared with a view implementation
 * and a presenter, and the presenter then requests the current details. A gallery pick is sent to
 * UCrop for a square crop, and the cropped file path goes back to the view implementation. The
 * right title button checks the avatar and nickname before the presenter saves the view's
 * parameter data, while the left button and the back key both ask for confirmation before closing.
 */
package com.brarolix.userinfomodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.utils.EmptyUtils;
import com.prilanex.theme.utils.FileUtil;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.presenter.EditUserInfoPresenter;
import com.brarolix.userinfomodule.view.binding.EditUserInfoBindingViews;
import com.brarolix.userinfomodule.view.holder.EditUserInfoViewHolder;
import com.brarolix.userinfomodule.view.impl.EditUserInfoImpl;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with the router under this path, so other modules open it by name rather than by
 * class.
 */
@Route("editUserInfoActivity")
public class EditUserInfoActivity extends PrilaNexBase implements View.OnClickListener {
    private EditUserInfoViewHolder mViewHolder;
    private EditUserInfoImpl mViewImpl;
    private EditUserInfoPresenter mPresenter;
    @Override
    protected void init() {
       View contentView = View.inflate( this, R.layout.activity_edit_info, container );
       initViews(contentView);
       initData();
    }

    private void initViews(View contentView){
        title.setText("编辑个人信息");
        rightBtnText.setVisibility( View.VISIBLE );
        rightBtnText.setText("完成");
        rightBtnText.setOnClickListener( this );
        leftBtn.setOnClickListener(this);
        mViewHolder = new EditUserInfoViewHolder();
        new EditUserInfoBindingViews(contentView, mViewHolder).binding();
    }

    private void initData() {
        mViewImpl = new EditUserInfoImpl (this,mViewHolder);
        mPresenter = new EditUserInfoPresenter (this,mViewImpl);
        mPresenter.requestEditDetail();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than OK, such as a cancelled picker or crop, are ignored entirely.
        if( resultCode == Activity.RESULT_OK ){
            // 233: 相册选图返回
            if( requestCode == 233 ){
                // Only the first selected path is cropped; an empty selection returns here without
                // starting the cropper.
                final List<String> list = data.getStringArrayListExtra( "SELECTED_PHOTOS" );
                if( list.isEmpty() ){
                    return;
                }
                photoClip(Uri.fromFile(new File((String) list.get(0))));
            }else if( requestCode == UCrop.REQUEST_CROP ){
                // The crop's output path is the file photoClip chose, so the view implementation
                // receives a path under the cache crop folder.
                Uri uri = UCrop.getOutput(data);
                mViewImpl.callBackCrop(uri.getPath());
            }
        }
    }

    private void photoClip(Uri uri) {
        // Crops are written to a crop subfolder of the app cache, created on first use; naming
        // each file by the current millisecond timestamp keeps one crop from overwriting another.
        File file = new File(FileUtil.getCachePath(this) + "/crop");
        if (!file.exists()) {
            file.mkdir();
        }
        Uri doThumbUri = Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(getResources().getColor(R.color.hkr_color_4));
        options.setToolbarTitle("裁剪");
        // A fixed 1:1 ratio with bottom controls hidden; the result comes back through
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, doThumbUri).withAspectRatio(1,1).withOptions(options).start(this);
    }

    @Override
    public void onClick(View v) {
        if( v.getId() == leftBtn.getId() ){
            showBackDialog();
        }else if( v.getId() == rightBtnText.getId() ){
            // With no avatar URL in the parameter data the save is skipped silently, without any
            // notice.
            if( EmptyUtils.isEmpty( mViewImpl.getParamData().getAvatarUrl() ) ){
                return;
            }
            if( EmptyUtils.isEmpty( mViewHolder.getEdName().getText().toString() ) ){
                new JMessageNotice( this,"请输入昵称" ).show();
                return;
            }
            if (!checkRules( mViewHolder.getEdName().getText().toString())) {
                new JMessageNotice(this, "昵称只能由中文、英文字母、数字、下划线组成").show();
                return;
            }
            mPresenter.saveEditInfo( mViewImpl.getParamData() );
        }
    }

    /**
     * Accepts only names made wholly of ASCII letters, digits, underscore and CJK ideographs from
     * U+4E00 to U+9FA5; the anchors make find() cover the whole string, so "ab_1" passes and "ab
     * c" fails on the space, and an empty name fails because of the +.
     */
    private boolean checkRules(String name) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
        Matcher matcher = pattern.matcher(name);
        return matcher.find();
    }
    @Override
    public void onBackPressed() {
        // The back key goes through the same dialog as the left button, so the screen never closes
        // without confirmation.
        showBackDialog();
    }

    private void showBackDialog(){
        final ConfirmDialog backDialog = new ConfirmDialog ();
        backDialog.setTitle("确认要退出编辑吗？");
        backDialog.setConfirm("退出");
        backDialog.setCancel("再想想");
        backDialog.setEvent( new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                backDialog.dismiss();
                // Only the confirm choice finishes the activity; cancel just closes the dialog and
                // keeps the edits on screen.
                finish();
            }

            @Override
            public void executeCancel() {
                backDialog.dismiss();
            }

            @Override
            public void executeMiddle() {

            }
        } );
        backDialog.show( getSupportFragmentManager(), "back_Dialog" );
    }

}
