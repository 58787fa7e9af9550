/*
 * Builds the destination search screen used to pick a return branch: build inflates the layout
 * into the activity's container, holder supplies the holder object, and init then looks up the
 * views, reads the pickup and return branch data from the launching intent, and wires the
 * listeners. The calls must come in that order, because init finds views through the activity and
 * fills the holder. initData creates the view implementation and presenter and hands both to the
 * activity. Typed text runs a search, and clearing it brings back the search history. The replace
 * button posts the pickup branch itself as a SelectReturnBranchEvent on EventBus and closes the
 * screen.
 */
package com.brarolix.hkr.binding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.BaseSearchActivity;
import com.brarolix.hkr.holder.SearchForSelectReturnBranchViewHolder;
import com.brarolix.hkr.presenter.SearchForSelectReturnBranchPresenter;
import com.brarolix.hkr.view.ISearchForSelectReturnBranchView;
import com.brarolix.hkr.view.impl.SearchForSelectReturnBranchViewImpl;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 独立异地还车目的地搜索页viewBinding
 */
public class SearchForSelectReturnBranchViewBinding {
    /**
     * Activity that hosts the screen; set by build and used for view lookup, intent extras, system
     * services and behavior logging.
     */
    private BaseSearchActivity searchActivity;

    /**
     * Receives every looked-up view in init; each listener and the view implementation read views
     * back through it.
     */
    private SearchForSelectReturnBranchViewHolder searchViewHolder;

    /**
     * Created only in initData, which runs after initEvent, so listeners that can fire earlier
     * check it for null.
     */
    private ISearchForSelectReturnBranchView searchView;

    /**
     * Pickup branch id from the TAKE_BRANCH_ID extra; sent in the replace button's log call and in
     * the posted event.
     */
    private String takeBranchId;

    private String takeBranchName;

    /**
     * Pickup coordinates read with a default of 0 when the extra is absent; the event carries them
     * as strings, so a missing value is sent as "0.0".
     */
    private double takeBranchLat;

    private double takeBranchLng;

    /**
     * Current return branch id from the intent; only passed on to the view implementation.
     */
    private String returnBranchId;

    /**
     * When non-empty, it replaces the input hint and hides both the replace button and the
     * same-as-pickup hint layout.
     */
    private String shareCarHint;

    public SearchForSelectReturnBranchViewBinding() {

    }

    /**
     * Helper that registers the click handlers set up in initEvent through clicks(view, Action1).
     */
    private ViewBinding binding = new ViewBinding();

    /**
     * Must run first: inflating with the container as root attaches the layout, so init's
     * findViewById calls can then find its views.
     */
    public SearchForSelectReturnBranchViewBinding build(BaseSearchActivity activity) {
        this.searchActivity = activity;
        View.inflate(searchActivity, R.layout.activity_search_select_return_branch_layout, (ViewGroup) searchActivity.findViewById(R.id.container));
        return this;
    }

    public SearchForSelectReturnBranchViewBinding holder(SearchForSelectReturnBranchViewHolder holder) {
        this.searchViewHolder = holder;
        return this;
    }

    private InputMethodManager inManager;

    /**
     * Call after build and holder; returns this so the calls can be chained.
     */
    public SearchForSelectReturnBranchViewBinding init() {
        inManager = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        searchViewHolder.setBackBtn((FrameLayout) searchActivity.findViewById(R.id.bt_back));
        searchViewHolder.setSearchBarLayout((LinearLayout) searchActivity.findViewById(R.id.search_bar_layout));
        searchViewHolder.setBtCancel((FrameLayout) searchActivity.findViewById(R.id.cancel));
        searchViewHolder.setSearchName((EditText) searchActivity.findViewById(R.id.searchName));
        searchViewHolder.setRefreshLayout((PullToRefreshLayout) searchActivity.findViewById(R.id.refreshLayout));
        searchViewHolder.setRecycleView((JRecycleView) searchActivity.findViewById(R.id.recycleView));
        searchViewHolder.setReplaceTakeBranchNameHintLayout((FrameLayout) searchActivity.findViewById(R.id.replaceTakeBranchNameHintLayout));
        searchViewHolder.setTvReplaceTakeBranchNameHint((TextView) searchActivity.findViewById(R.id.tvReplaceTakeBranchNameHint));
        searchViewHolder.setBtReplaceTakeBranchName((TextView) searchActivity.findViewById(R.id.bt_replace_take_branch_name));

        // Clearing the text here happens before initEvent adds the TextWatcher, so it triggers no
        // search or history load.
        searchViewHolder.getSearchName().setText("");
        searchViewHolder.getSearchName().setHint("请输入目的地");
        takeBranchId = searchActivity.getIntent().getStringExtra("TAKE_BRANCH_ID");
        takeBranchName = searchActivity.getIntent().getStringExtra("TAKE_BRANCH_NAME");
        takeBranchLat = searchActivity.getIntent().getDoubleExtra("TAKE_BRANCH_LAT", 0);
        takeBranchLng = searchActivity.getIntent().getDoubleExtra("TAKE_BRANCH_LNG", 0);
        returnBranchId = searchActivity.getIntent().getStringExtra("RETURN_BRANCH_ID");
        shareCarHint = searchActivity.getIntent().getStringExtra("SHARE_CAR_HINT");

        // A share-car hint takes priority over the default destination hint set just above.
        if(EmptyUtils.isNotEmpty(shareCarHint)){
            searchViewHolder.getSearchName().setHint(shareCarHint);
            searchViewHolder.getBtReplaceTakeBranchName().setVisibility(View.GONE);
        }

        // The hint layout is shown only when style data exists, its same-as-pickup hint is
        // non-empty and there is no share-car hint. For example, any non-empty shareCarHint hides
        // the layout whatever the style data holds.
        if(AppContext.appStyleData!=null && !TextUtils.isEmpty(AppContext.appStyleData.getDestinationSearchPageSamePickupCarHint()) && EmptyUtils.isEmpty(shareCarHint)) {
            searchViewHolder.getTvReplaceTakeBranchNameHint().setText(AppContext.appStyleData.getDestinationSearchPageSamePickupCarHint());
            searchViewHolder.getReplaceTakeBranchNameHintLayout().setVisibility(View.VISIBLE);
        }else{
            searchViewHolder.getReplaceTakeBranchNameHintLayout().setVisibility(View.GONE);
        }

        // Pull gestures on the list are turned off; the refresh layout still gets a load-more
        // listener in initEvent.
        searchViewHolder.getRecycleView().setPullDownEnable(false);
        searchViewHolder.getRecycleView().setPullUpEnable(false);
        searchViewHolder.getRefreshLayout().setShowRefreshResultEnable(true);

        // Listeners are attached before initData creates searchView, which is why the callbacks
        // check searchView for null.
        initEvent();
        initData();
        return this;
    }


    /**
     * Creates the view implementation with the pickup data and registers it and a new presenter
     * with the activity. It then schedules the keyboard and loads the history, so the screen opens
     * with history rather than results.
     */
    private void initData() {
        searchView = new SearchForSelectReturnBranchViewImpl(searchViewHolder, searchActivity);
        searchView.setTakeBranchInfo(takeBranchId, takeBranchLat, takeBranchLng, returnBranchId, shareCarHint);
        searchActivity.setSearchView(searchView);
        // The third argument is 14, the same figure SearchViewBinding uses as its page size for
        // search types other than 0 and 1.
        SearchForSelectReturnBranchPresenter presenter = new SearchForSelectReturnBranchPresenter(searchActivity, searchView, 14);
        searchActivity.setPresenter(presenter);
        showInput();
        searchView.loadSelectReturnBranchSearchHistory();
    }

    private void initEvent() {
        // Only afterTextChanged acts. Text that trims to non-empty is searched as typed,
        // untrimmed. Whitespace-only text such as "  " takes the empty branch and reloads history.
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

                if (s.toString().trim().length() > 0) {
                    searchViewHolder.getBtCancel().setVisibility(View.VISIBLE);
                    // The hint layout is hidden while there is a query and restored by the same
                    // style-data check as in init once the text is cleared.
                    searchViewHolder.getReplaceTakeBranchNameHintLayout().setVisibility(View.GONE);

                    if (searchView != null) {
                        searchView.searchResult(s.toString());
                    }

                } else {
                    searchViewHolder.getBtCancel().setVisibility(View.GONE);

                    if(AppContext.appStyleData!=null && !TextUtils.isEmpty(AppContext.appStyleData.getDestinationSearchPageSamePickupCarHint()) && EmptyUtils.isEmpty(shareCarHint)) {
                        searchViewHolder.getTvReplaceTakeBranchNameHint().setText(AppContext.appStyleData.getDestinationSearchPageSamePickupCarHint());
                        searchViewHolder.getReplaceTakeBranchNameHintLayout().setVisibility(View.VISIBLE);
                    }else{
                        searchViewHolder.getReplaceTakeBranchNameHintLayout().setVisibility(View.GONE);
                    }

                    // Used without a null check; the first text change can only come after init,
                    // by which time initData has set searchView.
                    searchView.loadSelectReturnBranchSearchHistory();
                }
            }
        });

        // Logs the back action with the current data list, if any, and then closes through
        // searchView. Nothing happens if searchView is still null.
        binding.clicks(searchViewHolder.getBackBtn(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (searchView != null) {
                    String list = "";
                    if (searchView.getDataList() != null) {
                        // Passes the key "list" and the list's toString as paired key and value
                        // arrays.
                        list = searchActivity.getArg(new String[]{"list"}, new String[]{searchView.getDataList().toString()});
                    }
                    searchActivity.uploadNativeBehavior("1006002000", "1006002002",
                            8, "", list);

                    searchView.finish();
                }
            }
        });

        // Clearing the text fires the watcher's empty branch, which hides this button, restores
        // the hint layout and reloads history.
        binding.clicks(searchViewHolder.getBtCancel(), new Action1<Object>() {
            @Override
            public void call(Object o) {

                searchViewHolder.getSearchName().setText("");
            }
        });

        // Picks the pickup branch as the return branch. It logs with pickRentalShopId set to
        // takeBranchId, then posts an event with the pickup name, id and coordinates, empty
        // distance and duration, and finishes the activity directly.
        binding.clicks(searchViewHolder.getBtReplaceTakeBranchName(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                String params = searchActivity.getArg(new String[]{"pickRentalShopId"}, new String[]{takeBranchId});
                searchActivity.uploadNativeBehavior("1006002000","1006002005",
                        8, "", params);
                SelectReturnBranchEvent eventEntity = new SelectReturnBranchEvent();

                eventEntity.setBranchName(takeBranchName);
                eventEntity.setBranchNameId(takeBranchId);
                eventEntity.setLatitude(String.valueOf(takeBranchLat));
                eventEntity.setLongitude(String.valueOf(takeBranchLng));
                eventEntity.setDistance("");
                eventEntity.setDuration("");
                EventBus.getDefault().post(eventEntity);
                searchActivity.finish();
            }
        });

        // On the Enter key it hides the keyboard, clears focus, and either reloads history for
        // empty text or searches the current text. It returns false so the key event is not
        // consumed.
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
                    if (TextUtils.isEmpty(searchViewHolder.getSearchName().getText())) {
                        searchView.loadSelectReturnBranchSearchHistory();
                        return false;
                    }
                    searchView.searchResult(searchViewHolder.getSearchName().getText().toString());
                    return false;
                }
                return false;
            }
        });

        // onRefresh does nothing; load-more asks searchView for the next page.
        searchViewHolder.getRefreshLayout().setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                searchView.loadMoreResult();
            }
        });
    }

    /**
     * Posts to the main looper with a 500 ms delay, so focus and the keyboard toggle come after
     * the layout has settled. initData calls it once at startup.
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
