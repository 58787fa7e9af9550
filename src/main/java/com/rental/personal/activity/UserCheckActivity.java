/*
 * Hosts user verification: init places a UserCheckFragment in the container and shows the edit
 * text in the title bar, while public setters let other code change the title, the right button's
 * visibility and its click handler.
 */
package com.rental.personal.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.rental.personal.R;
import com.rental.personal.fragment.UserCheckFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

/**
 * 用户认证页面
 */
@Route("userCheckAction")
public class UserCheckActivity extends JStructsBase {


    @Override
    protected void init() {
        FragmentUtil.setFragment(this, new UserCheckFragment(), R.id.container);
        rightBtnText.setText(R.string.edit);
        rightBtnText.setVisibility(View.VISIBLE);
    }

    /**设置标题*/
    public void setTitle(String strTitle){
        title.setText(strTitle);
    }
    /**编辑按钮是否显示*/
    public void setEditBtnIsShow(boolean display){
        // Hiding uses INVISIBLE rather than GONE, so the title bar keeps the button's space.
        if(display){
            rightBtn.setVisibility(View.VISIBLE);
        }else{
            rightBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightBtnClickListener(View.OnClickListener listener){
        rightBtn.setOnClickListener(listener);
    }


}
