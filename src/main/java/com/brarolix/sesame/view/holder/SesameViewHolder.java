/*
 * Holds the sesame page's widgets: an editable input, a text view for the masked ID number, the
 * request button, and two further text views. Each widget is handed in through its setter and read
 * back through its getter. Nothing is created here, so every getter returns null until its setter
 * has run.
 */
package com.brarolix.sesame.view.holder;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 页面布局文件 前端控件显示统一管理类
 */

public class SesameViewHolder {
    //输入框
    private EditText input;
    //识别号展示框
    private TextView tvIdCard;
    //芝麻信用请求按钮
    private TextView verifySesame;
    private TextView tvName;
    private TextView tvCard;

    public EditText getInput() {
        return input;
    }

    public void setInput(EditText input) {
        this.input = input;
    }

    public TextView getTvIdCard() {
        return tvIdCard;
    }

    public void setTvIdCard(TextView tvIdCard) {
        this.tvIdCard = tvIdCard;
    }

    public TextView getVerifySesame() {
        return verifySesame;
    }

    public void setVerifySesame(TextView verifySesame) {
        this.verifySesame = verifySesame;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvCard() {
        return tvCard;
    }

    public void setTvCard(TextView tvCard) {
        this.tvCard = tvCard;
    }
}
