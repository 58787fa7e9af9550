/*
 * Keeps the exchange button in step with the input box. After every edit, afterTextChanged reads
 * the box's current text: non-empty text makes the button clickable with the normal background,
 * and empty text makes it unclickable with the disabled background. The two other TextWatcher
 * callbacks do nothing.
 */
package com.brarolix.sesame.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.sesame.R;

/**
 * description： Input监听器 个人信息输入框使用
 */

public class SesameInputWatcher implements TextWatcher {

    //当前上下文
    private Context context;
    //输入框
    private EditText inputCode;
    //兑换按钮
    private TextView exchange;

    /**
     * 按钮、输入框状态控制器
     *
     * @param context
     * @param inputCode
     * @param exchange
     */
    public SesameInputWatcher(Context context, EditText inputCode, TextView exchange) {
        this.context = context;
        this.inputCode = inputCode;
        this.exchange = exchange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 监听数据输入完成 激活按钮
     *
     * @param editable
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // This reads the box itself, not the editable argument. Typing one character gives length
        // 1, which enables the button; deleting back to empty disables it again.
        exchange.setClickable(inputCode.getText().toString().length() > 0);
        if (inputCode.getText().toString().length() > 0) {
            exchange.setBackground(context.getResources().getDrawable(R.drawable.btn_normal));
        } else {
            exchange.setBackground(context.getResources().getDrawable(R.drawable.sesame_btn_disable));
        }
    }

}
