/*
 * Branch search screen: a text field drives SearchBranchPresenter, which fills the result list
 * through SearchBranchListViewImpl. onCreate inflates the layout, runs init to find views and wire
 * listeners, then shows the title bar and list and slides them into place on the first pre-draw.
 * Each edit clears the old results, then sets the keyword and asks the presenter to search. The
 * back arrow, a list item click and the device back button all go through back(), which returns
 * RESULT_CANCELED, plays the reverse slide and finishes 300 ms later.
 */
package com.brarolix.hkr.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.brarolix.hkr.R;
import com.brarolix.hkr.presenter.SearchBranchPresenter;
import com.brarolix.hkr.view.ISearchBranchListView;
import com.brarolix.hkr.view.impl.SearchBranchListViewImpl;
import com.rental.theme.activity.BaseActivity;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.setting.AppContext;

import rx.functions.Action1;

public class SearchWindow extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,OnRecycleViewItemClickListener {
    public static final int CODE = 10;
    private View backBtn;
    private View cancel;
    private TextView searchName;
    private ScrollView resultLinner;
    private View titleCard;
    private View recycleView;
    private ViewBinding binding;

    private SearchBranchPresenter presenter;
    private ISearchBranchListView searchBranchListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchresult);
        // init must run before the lines below because it assigns titleCard and recycleView.
        init();
        titleCard.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(titleCard, View.VISIBLE);
        recycleView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(recycleView, View.VISIBLE);
        // Measured heights exist only after layout, so the entrance slide waits for the first
        // pre-draw; the listener removes itself so the slide runs once.
        titleCard.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                titleCard.getViewTreeObserver().removeOnPreDrawListener(this);
                in();
                return true;
            }
        });
        // The listeners set up in init use these two fields; that works only because no text or
        // key event reaches them before this point.
        searchBranchListView = new SearchBranchListViewImpl(recycleView, getApplicationContext(),this);
        presenter = new SearchBranchPresenter(this, searchBranchListView);
    }

    protected void init() {
        binding = new ViewBinding();
        backBtn = findViewById(R.id.backBtn);
        titleCard = findViewById(R.id.titleBar);
        cancel = findViewById(R.id.cancel);
        resultLinner = (ScrollView) findViewById(R.id.resultLinner);

        searchName = (TextView) findViewById(R.id.searchName);
        // 1: rental business
        if(AppContext.SWITCH_BIZ_TYPE == 1) {
            searchName.setHint(getApplicationContext().getString(R.string.where_rental));
        } else {
            searchName.setHint(getApplicationContext().getString(R.string.where_charge));
        }
        searchName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old results are cleared on every change; afterTextChanged then starts the new
                // search.
                searchBranchListView.clear();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text, but the search below runs
                // even for empty text, with an empty keyword.
                if (s.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(cancel, View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(cancel, View.GONE);
                }
                searchBranchListView.setKeyWord(s.toString());
                presenter.show(s.toString());
            }
        });
        // INVISIBLE rather than GONE keeps the view laid out and measured, which the entrance
        // slide needs for its offset.
        titleCard.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(titleCard, View.INVISIBLE);

        binding.clicks(backBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                back();
            }
        });

        binding.clicks(cancel, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Clearing the text goes through the TextWatcher, so it also empties the list,
                // hides this button and runs a search with an empty keyword.
                searchName.setText("");
            }
        });

        recycleView = (View) findViewById(R.id.recycleView);
        recycleView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(recycleView, View.INVISIBLE);

        searchName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs the same keyword update and search as an edit, and also hides the
                // keyboard and drops focus. The listener fires for each Enter key event, key-down
                // and key-up alike. Returning false lets the field process the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    searchBranchListView.setKeyWord(searchName.getText().toString());
                    presenter.show(searchName.getText().toString());
                    searchName.clearFocus();
                }
                return false;
            }
        });

        resultLinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCurrentFocus() can be null when nothing has focus, hence the try; returning
                // false leaves the touch to the scroll view.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    private void back() {
        // The exit slide is started before finish, and finish is delayed by the animator's 300 ms
        // so the slide can be seen.
        removeCover();
        // Cancelled, with no data.
        SearchWindow.this.setResult(RESULT_CANCELED, null);
        out();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 300);

    }

    private void in() {
        try {
            // The title bar starts one own height above its place and the list one own height
            // below; both move to 0 together over 300 ms.
            ObjectAnimator t1 = ObjectAnimator.ofFloat(titleCard, "translationY", -titleCard.getMeasuredHeight(), 0);
            ObjectAnimator t2 = ObjectAnimator.ofFloat(recycleView, "translationY", recycleView.getMeasuredHeight(), 0);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(t1).with(t2);
            animatorSet.setDuration(300);
            animatorSet.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void out() {
        try {
            // Reverse of in(): each view slides off by its own measured height.
            ObjectAnimator t1 = ObjectAnimator.ofFloat(titleCard, "translationY", 0, -titleCard.getMeasuredHeight());
            ObjectAnimator t2 = ObjectAnimator.ofFloat(recycleView, "translationY", 0, recycleView.getMeasuredHeight());

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(t1).with(t2);
            animatorSet.setDuration(300);
            animatorSet.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overlay placed on top of android.R.id.content by addCover; addCover removes any earlier
     * overlay first.
     */
    private View cover;

    public void addCover() {
        removeCover();
        if (recycleView != null) {
            cover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            binding.clicks(cover, new Action1<Object>() {
                @Override
                public void call(Object o) {

                }
            });
            ((FrameLayout) findViewById(android.R.id.content)).addView(cover);
        }
    }

    /**
     * The field keeps its reference after removal; removing a view that is no longer a child
     * leaves the FrameLayout unchanged.
     */
    public void removeCover() {
        if (cover != null) {
            if (recycleView != null) {
                ((FrameLayout) findViewById(android.R.id.content)).removeView(cover);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-to-refresh repeats the search for whatever text the field currently holds.
        presenter.show(searchName.getText().toString());
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void click(Object viewBinding) {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

}
