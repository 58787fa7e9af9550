/*
 * Shows a swipeable pager of evaluation images with a delete button and a "current/total" counter
 * in the title. The list comes from the "previewImgs" extra and is shared by reference with the
 * adapter, so deleting edits it in place. Leaving through the back button or a key press returns
 * the edited list with result code 10002, unless the "lookflag" extra makes the screen view-only.
 * Deleting the last image returns the empty list at once.
 */
package com.brarolix.hkr.weex.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.deepdrive.GetEvaluationInfoData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.adapter.DeepAndDrivePreviewImgsAdapter;
import com.rental.theme.activity.JStructsBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route(value = {"DeepAndDrivePhotoPreview"})
public class DeepAndDrivePhotoPreviewActivity extends JStructsBase {
    private static final String TAG= "DeepAndDrivePhotoPrevie";

    private DeepAndDrivePreviewImgsAdapter adapter;
    // Set by the mere presence of the "lookflag" extra, whatever its value; when true, the delete
    // button is hidden and no result is returned.
    private Boolean lookFlag = false;
    // Index of the page on screen, kept in step by onPageSelected; the delete button removes the
    // image at this index.
    private int currentPosition;
    private List<GetEvaluationInfoData.PayloadBean.ImgsBean> previewImgs;
    private PhotoViewPager view_pager_photo;
    private View mainRes;

    @Override
    protected void init() {

        // When a root is given, inflate attaches the layout and returns that root, so mainRes is
        // the container and the pager lookup below searches inside it.
        mainRes = View.inflate(this, R.layout.activity_deep_and_drive_photo_preview, ((ViewGroup) findViewById(R.id.container)));
        Intent intent = getIntent();
        rightBtnText.setVisibility(View.VISIBLE);
        if (intent.hasExtra("lookflag")){
            lookFlag = true;
            rightBtnText.setVisibility(View.GONE);

        }

        previewImgs = (List<GetEvaluationInfoData.PayloadBean.ImgsBean>) intent.getSerializableExtra("previewImgs");
        // The position arrives as a string and defaults to 0 when empty or missing; for example,
        // "2" opens the third image and the title reads "3/N". Non-numeric text throws
        // NumberFormatException.
        if(TextUtils.isEmpty(intent.getStringExtra("currentPosition"))){
            currentPosition = 0;
        }else {
            currentPosition = Integer.parseInt(intent.getStringExtra("currentPosition"));
        }

        // A missing list becomes an empty one so the size calls below work; the title then reads
        // "1/0".
        if (previewImgs == null){
            previewImgs = new ArrayList<>();
        }else{
            Log.i(TAG, "init: "+previewImgs.toString());
        }
        rightBtnText.setText("删除");
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // In view-only mode, back closes without setting a result.
                if (!lookFlag){
                    Intent intent = new Intent();
                    intent.putExtra("previewImgs", (Serializable) previewImgs);
                    setResult(10002,intent);
                }
                finish();
            }
        });

        rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the current image from the shared list. For example, with 3 images at
                // position 1, index 1 is removed and the title becomes "2/2"; notifyDataSetChanged
                // then redraws the pager.
                if (previewImgs!=null&&previewImgs.size()>(0)){
                    previewImgs.remove(currentPosition);
                }
                // Once the list is empty, the empty list is returned with 10002 and the screen
                // closes.
                if (previewImgs.size()==(0)){
                    Intent intent = new Intent();
                    intent.putExtra("previewImgs", (Serializable) previewImgs);
                    setResult(10002,intent);
                    finish();
                }else{
                    title.setText((currentPosition+1)+"/"+previewImgs.size());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        view_pager_photo = (PhotoViewPager) mainRes.findViewById(R.id.view_pager_photo);
        adapter = new DeepAndDrivePreviewImgsAdapter(previewImgs, DeepAndDrivePhotoPreviewActivity.this);
        view_pager_photo.setAdapter(adapter);
        view_pager_photo.setCurrentItem(currentPosition, false);
        // The page listener is added only afterwards, so the initial jump does not reach it and
        // the title has to be set here.
        title.setText((currentPosition+1)+"/"+previewImgs.size());
        view_pager_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                title.setText((currentPosition+1)+"/"+previewImgs.size());
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the current list with 10002 before finishing, except in view-only mode.
        if (!lookFlag){
            Intent intent = new Intent();
            intent.putExtra("previewImgs", (Serializable) previewImgs);
            setResult(10002,intent);
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

}
