/*
 * Lets the user edit their profile. The form is inflated into the base container and bound into
 * EditUserInfoViewHolder, and current details are loaded through EditUserInfoPresenter, which
 * renders through EditUserInfoImpl. A photo picked under request code 233 is cropped square by
 * UCrop into the cache, and the cropped file's path goes to mViewImpl. The save button validates
 * and then saves mViewImpl's parameter data; the back button and system back both ask for
 * confirmation first.
 */
package com.rental.userinfo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.userinfo.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FileUtil;
import com.rental.userinfo.presenter.EditUserInfoPresenter;
import com.rental.userinfo.view.binding.EditUserInfoBindingViews;
import com.rental.userinfo.view.holder.EditUserInfoViewHolder;
import com.rental.userinfo.view.impl.EditUserInfoImpl;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route("editUserInfoActivity")
public class EditUserInfoActivity extends JStructsBase implements View.OnClickListener {

    private EditUserInfoViewHolder mViewHolder;
    private EditUserInfoImpl mViewImpl;
    private EditUserInfoPresenter mPresenter;

    @Override
    protected void init() {
        View view = View.inflate(this, R.layout.activity_edit_info, container);
        initViews(view);
        initData();
    }

    private void initViews(View view) {
        title.setText("编辑个人信息");
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
        rightBtnText.setText("完成");
        // Both title buttons share this activity's onClick, which tells them apart by view id.
        rightBtnText.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        mViewHolder = new EditUserInfoViewHolder();
        EditUserInfoBindingViews bindView = new EditUserInfoBindingViews(view, mViewHolder);
        bindView.binding();
    }

    private void initData() {
        // The impl needs the holder that initViews bound, and the presenter needs the impl, so
        // these lines must stay in this order and after initViews.
        mViewImpl = new EditUserInfoImpl(this, mViewHolder);
        mPresenter = new EditUserInfoPresenter(this, mViewImpl);
        mPresenter.requestEditDetail();
    }

    //获取相册图片并进行裁切
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The result under request code 233 carries a list of file paths under
            // "SELECTED_PHOTOS". Only the first path is cropped, and an empty list does nothing.
            if (requestCode == 233) {
                List<String> imgList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (imgList.isEmpty()) {
                    return;
                }
                String photoUrl = imgList.get(0);
                Uri uri = Uri.fromFile(new File(photoUrl));
                photoClip(uri);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                mViewImpl.callBackCrop(resultUri.getPath());
            }
        }
    }

    private void photoClip(Uri uri) {
        // 裁剪后图片的绝对路径
        String cachePath = FileUtil.getCachePath(this) + "/crop";
        // The crop directory is created if missing, and each crop gets a new file named by the
        // current time in milliseconds.
        File pFile = new File(cachePath);
        if (!pFile.exists()) {
            pFile.mkdir();
        }
        File cropFile = new File(pFile, System.currentTimeMillis() + ".jpg");
        Uri destinationUri = Uri.fromFile(cropFile);

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(getResources().getColor(R.color.hkr_color_4));
        options.setToolbarTitle("裁剪");

        // The 1:1 ratio forces a square crop. The result returns through onActivityResult with
        // UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1f, 1f)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == leftBtn.getId()) {//退出
            showBackDialog();
        } else if (v.getId() == rightBtnText.getId()) {//保存
            // Checks run in order: a missing avatar URL returns silently, an empty nickname shows
            // a prompt, and a nickname failing checkRules shows the allowed character set.
            if (EmptyUtils.isEmpty(mViewImpl.getParamData().getAvatarUrl())) {
                return;
            }
            if (EmptyUtils.isEmpty(mViewHolder.getEdName().getText().toString())) {
                new JMessageNotice(this, "请输入昵称").show();
                return;
            }
            if (!checkRules(mViewHolder.getEdName().getText().toString())) {
                new JMessageNotice(this, "昵称只能由中文、英文字母、数字、下划线组成").show();
                return;
            }
            mPresenter.saveEditInfo(mViewImpl.getParamData());
        }
    }

    /**
     * 检测名称是否合规
     */
    private boolean checkRules(String name) {
        // The pattern is anchored at both ends, so find succeeds only when every character is an
        // ASCII letter, a digit, an underscore or in the range U+4E00 to U+9FA5. For example,
        // "ab_1" passes, while "ab 1" fails on the space.
        Pattern nicknamePattern = Pattern
                .compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
        Matcher isMatch = nicknamePattern.matcher(name);
        if (isMatch.find()) {
            return true;
        }
        return false;

    }

    /**
     * System back goes through the same confirmation dialog instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    private void showBackDialog() {
        final ConfirmDialog backDialog = new ConfirmDialog();
        backDialog.setTitle("确认要退出编辑吗？");
        backDialog.setConfirm("退出");
        backDialog.setCancel("再想想");
        // Cancel only dismisses, confirm dismisses and then finishes, and the middle action does
        // nothing.
        backDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeCancel() {
                backDialog.dismiss();
            }

            @Override
            public void executeConfirm() {
                backDialog.dismiss();
                finish();
            }

            @Override
            public void executeMiddle() {

            }
        });
        backDialog.show(getSupportFragmentManager(), "back_Dialog");
    }
}
