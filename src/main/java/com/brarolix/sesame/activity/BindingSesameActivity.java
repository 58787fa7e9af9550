package com.brarolix.sesame.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.sdk.SesameCreditHelper;
import com.brarolix.sesame.R;
import com.brarolix.sesame.presenter.BindingSesamePresenter;
import com.brarolix.sesame.util.SesameInputWatcher;
import com.brarolix.sesame.view.ISesameView;
import com.brarolix.sesame.view.holder.SesameViewHolder;
import com.brarolix.sesame.view.impl.SesameViewImpl;

import rx.functions.Action1;

public class BindingSesameActivity extends PrilaNexBase{

    private ISesameView view;
    private SesameViewHolder viewHolder;
    private BindingSesamePresenter presenter;
    private SesameCreditHelper helper;

    @Override
    protected void init() {

        title.setText(getResources().getString(R.string.sesame_binding_sesame));
        View.inflate(this, R.layout.view_binding_sesame, (FrameLayout) findViewById(R.id.container));

        viewHolder = new SesameViewHolder();
        viewHolder.setInput((EditText) findViewById(R.id.edName));
        viewHolder.setTvIdCard((TextView) findViewById(R.id.tvIdCardNum));
        viewHolder.setVerifySesame((TextView) findViewById(R.id.verifySesame));
        viewHolder.setTvName((TextView) findViewById(R.id.tvName));
        viewHolder.setTvCard((TextView) findViewById(R.id.tvIdCard));
        // The click handler reads `presenter` only when clicked, so creating the presenter further
        // down still works.
        binding.clicks(viewHolder.getVerifySesame(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.request(viewHolder.getInput().getText().toString());
            }
        });

        // The verify button starts unclickable with the disabled background; the input watcher
        // gets both the field and the button so it can react to typing.
        viewHolder.getVerifySesame().setClickable(false);
        viewHolder.getVerifySesame().setBackground(getResources().getDrawable(R.drawable.sesame_btn_disable));
        viewHolder.getInput().addTextChangedListener(new SesameInputWatcher(this, viewHolder.getInput(), viewHolder.getVerifySesame()));

        view = new SesameViewImpl(this, viewHolder);

        presenter = new BindingSesamePresenter(this, view);

        // The ID card number comes from shared preferences under `id_card_no`, falling back to an
        // empty string when nothing is stored.
        String idCardNum = (String) SharePreferencesUtil.get(this, "id_card_no", "");

        view.formatIdCard(idCardNum);

        helper = new SesameCreditHelper();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the helper after the base class has handled them.
        helper.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts with an empty, focused name field.
        view.clearText();
        view.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen hides the soft keyboard shown for the name field's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewHolder.getInput().getWindowToken(), 0);
    }

    public SesameViewHolder getViewHolder() {
        return viewHolder;
    }

    public ISesameView getView() {
        return view;
    }

    /**
     * Replaces the helper that receives forwarded activity results.
     */
    public void setHelper(SesameCreditHelper helper) {
        this.helper = helper;
    }
}
