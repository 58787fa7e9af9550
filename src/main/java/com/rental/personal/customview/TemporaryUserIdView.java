/*
 * Inflates a form with two text inputs and a next button, and lets an outside controller drive it
 * through the interface methods. The controller attaches text watchers and focus listeners, reads
 * the trimmed inputs, checks them, and then enables or disables the button. The view keeps no
 * validation state of its own; each check reads the current field text.
 */
package com.rental.personal.customview;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rental.personal.R;
import com.rental.personal.view.impl.ITemporaryUserIdView;

/**
 * 临停身份认证View: the name and identity number inputs and the next-step button.
 */
public class TemporaryUserIdView extends FrameLayout implements ITemporaryUserIdView {
    private TextView tvDescribe;
    private EditText etUserName;
    private EditText etUserId;
    private Button btNext;

    public TemporaryUserIdView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this FrameLayout the parent, so the lookups below
        // find the children.
        LayoutInflater.from(context).inflate(R.layout.view_temporary_user_id, this, true);
        tvDescribe = (TextView) findViewById(R.id.tv_temporary_describe);
        etUserName = (EditText) findViewById(R.id.et_temporary_user_name);
        etUserId = (EditText) findViewById(R.id.et_temporary_user_id);
        btNext = (Button) findViewById(R.id.bt_temporary_next);
    }

    @Override
    public void initFieldDescribe() {
        tvDescribe.setText(R.string.temporary_user_id_describe);
        // The button starts disabled until the controller decides otherwise.
        setNextBtnState(false);
    }

    @Override
    public void setNextBtnState(boolean stataus) {
        // Enabled state and background change together, so the look always matches whether clicks
        // are accepted.
        btNext.setEnabled(stataus);
        btNext.setBackgroundResource(stataus ? R.drawable.dark_btn_selector : R.drawable.black_btn_unable_bg);
    }

    @Override
    public void setUserNameListener(TextWatcher userNameListener) {
        // Watchers are added rather than replaced, so each call stacks one more listener on the
        // field.
        etUserName.addTextChangedListener(userNameListener);
    }

    @Override
    public void setUserIdListener(TextWatcher userIdListener) {
        etUserId.addTextChangedListener(userIdListener);
    }

    @Override
    public void setUserNameFocusChangeListener(View.OnFocusChangeListener userNameFocusChangeListener) {
        // Unlike the text watchers, this replaces any earlier focus listener.
        etUserName.setOnFocusChangeListener(userNameFocusChangeListener);
    }

    @Override
    public void setUserIdFocusChangeListener(View.OnFocusChangeListener userIdFocusChangeListener) {
        etUserId.setOnFocusChangeListener(userIdFocusChangeListener);
    }

    @Override
    public void setNextStepAction(View.OnClickListener nextStepListener) {
        btNext.setOnClickListener(nextStepListener);
    }

    @Override
    public String getUserName() {
        // Trimming means a name made only of spaces reads as empty and fails checkUserName.
        return etUserName.getText().toString().trim();
    }

    @Override
    public String getUserId() {
        return etUserId.getText().toString().trim();
    }

    @Override
    public boolean checkUserName() {
        return !TextUtils.isEmpty(getUserName());
    }

    /** An identity number has 15 or 18 characters. */
    @Override
    public boolean checkUserId() {
        // The length is taken from the trimmed text and only the count is tested, so 15 letters
        // pass just as 15 digits do, while 16 or 17 characters fail.
        int length = getUserId().length();
        return length == 15 || length == 18;
    }
}
