/*
 * Builds the general search screen, whose behavior is chosen by the searchType given to the
 * constructor. build inflates the layout into the container, holder supplies the holder, and init
 * fills it and wires listeners, in that order. For types 0 and 1, init sets the string-resource
 * hint, uses a page size of 10 and starts an empty search at once. Type 2 gets the destination
 * hint, other types an empty hint, and both use a page size of 14. Every text change, empty or
 * not, is passed to the view implementation's searchResult. Only type 0 logs the back action.
 */
package com.brarolix.hkr.binding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soltevio.framework.view.ViewBinding;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.SearchActivity;
import com.brarolix.hkr.holder.SearchViewHolder;
import com.brarolix.hkr.presenter.SearchPresenter;
import com.brarolix.hkr.view.ISearchView;
import com.brarolix.hkr.view.impl.SearchViewImpl;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;

import rx.functions.Action1;

public class SearchViewBinding {
    private SearchActivity searchActivity;

    private SearchViewHolder searchViewHolder;

    private ISearchView searchView;

    /**
     * Fixed per instance; it selects the hint, the page size, whether an initial search runs and
     * whether back is logged, and it is passed on to SearchViewImpl.
     */
    private final int searchType;

    public SearchViewBinding(int searchType) {
        this.searchType = searchType;
    }

    /**
     * Helper that registers the back and cancel click handlers through clicks(view, Action1).
     */
    private ViewBinding binding = new ViewBinding();

    /**
     * Must run before init, which finds the inflated views through the activity.
     */
    public SearchViewBinding build(SearchActivity activity) {
        this.searchActivity = activity;
        View.inflate(searchActivity, R.layout.activity_search_layout, (ViewGroup) searchActivity.findViewById(R.id.container));
        return this;
    }

    public SearchViewBinding holder(SearchViewHolder holder) {
        this.searchViewHolder = holder;
        return this;
    }

    private InputMethodManager inManager;

    /**
     * Call after build and holder. setText("") runs before initEvent adds the watcher, so it
     * triggers no search.
     */
    public SearchViewBinding init() {
        inManager = (InputMethodManager)searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        searchViewHolder.setBackBtn((FrameLayout) searchActivity.findViewById(R.id.bt_back));
        searchViewHolder.setSearchBarLayout((LinearLayout) searchActivity.findViewById(R.id.search_bar_layout));
        searchViewHolder.setBtCancel((FrameLayout) searchActivity.findViewById(R.id.cancel));
        searchViewHolder.setSearchName((EditText) searchActivity.findViewById(R.id.searchName));
        searchViewHolder.setRefreshLayout((PullToRefreshLayout) searchActivity.findViewById(R.id.refreshLayout));
        searchViewHolder.setRecycleView((JRecycleView) searchActivity.findViewById(R.id.recycleView));
        searchViewHolder.getSearchName().setText("");

        // For example, searchType 1 shows the where_rental string, 2 shows the destination prompt,
        // and 5 shows no hint.
        if (searchType == 0 || searchType == 1) {
            searchViewHolder.getSearchName().setHint(searchActivity.getString(R.string.where_rental));
        } else if (searchType == 2) {
            searchViewHolder.getSearchName().setHint("请输入目的地");
        } else {
            searchViewHolder.getSearchName().setHint("");
        }

        searchViewHolder.getRecycleView().setPullDownEnable(false);
        searchViewHolder.getRecycleView().setPullUpEnable(false);
        searchViewHolder.getRefreshLayout().setShowRefreshResultEnable(true);
        initEvent();
        initData();
        return this;
    }


    /**
     * Creates the view implementation and presenter and registers both with the activity. For
     * types 0 and 1 it also runs an empty search so results appear before any typing.
     */
    private void initData() {
        // For example, searchType 0 gives 10 and searchType 2 gives 14.
        int pageSize = 14;
        if (searchType == 0
        || searchType == 1) {
            pageSize = 10;
        }
        searchView = new SearchViewImpl(searchViewHolder, searchActivity, searchType);
        searchActivity.setSearchView(searchView);
        SearchPresenter presenter = new SearchPresenter(searchActivity, searchView, pageSize);
        searchActivity.setPresenter(presenter);
        if (searchType == 0
                || searchType == 1) {
            searchView.searchResult("");
        }
    }

    private void initEvent() {

        searchViewHolder.getSearchName().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }

                // The cancel button depends on the trimmed text. The search below runs on the
                // untrimmed text even when it is empty, so clearing the box searches with "".
                if (s.toString().trim().length() > 0) {
                    searchViewHolder.getBtCancel().setVisibility(View.VISIBLE);
                } else {
                    searchViewHolder.getBtCancel().setVisibility(View.GONE);
                }
                // Checked because the watcher is attached in initEvent, before initData creates
                // searchView.
                if (searchView != null) {
                    searchView.searchResult(s.toString());
                }
            }
        });

        binding.clicks(searchViewHolder.getBackBtn(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (searchView != null) {
                    // Only search type 0 logs the back action with its data list; every type then
                    // closes through searchView.
                    if (searchType == 0) {
                        String list = "";
                        if (searchView.getDataList() != null) {
                            list = searchActivity.getArg(new String[]{"list"}, new String[]{searchView.getDataList().toString()});
                        }
                        searchActivity.uploadNativeBehavior("1006001000", "1006001002",
                                8,"",list);
                    }

                    searchView.finish();
                }
            }
        });

        binding.clicks(searchViewHolder.getBtCancel(), new Action1<Object>() {
            @Override
            public void call(Object o) {

                // Logs each cancel click. Clearing the text then fires the watcher, which hides
                // this button and searches with "".
                searchActivity.uploadNativeBehavior("1006001000", "1006001005",
                        8,"","");
                searchViewHolder.getSearchName().setText("");
            }
        });

        // On Enter it hides the keyboard, clears focus and searches the current text as it stands,
        // empty included. It returns false so the key is not consumed.
        searchViewHolder.getSearchName().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && searchActivity.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(searchActivity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    searchViewHolder.getSearchName().clearFocus();
                    searchView.searchResult(searchViewHolder.getSearchName().getText().toString());
                    return false;
                }
                return false;
            }
        });

        // Load-more fetches the next page through searchView; onRefresh does nothing.
        searchViewHolder.getRefreshLayout().setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                searchView.loadMoreResult();
            }
        });

        // The activity's left button finishes the activity directly, without searchView.finish or
        // any logging.
        searchActivity.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivity.finish();
            }
        });
    }

    /**
     * Requests focus and toggles the keyboard 500 ms later on the main looper. Nothing in this
     * class schedules it, so the caller decides when it runs.
     */
    public void showInput() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchViewHolder.getSearchName().requestFocus();
                if (inManager != null) {
                    inManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 500);

    }

    /**
     * Relies on inManager, which only init sets.
     */
    public void hideInput() {
        inManager.hideSoftInputFromWindow(searchViewHolder.getSearchName().getWindowToken(), 0);
    }

}
