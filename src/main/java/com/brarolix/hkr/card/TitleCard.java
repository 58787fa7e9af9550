/*
 * Builds a map-screen title bar card with two tabs, rental and charge, plus search, guide,
 * more-menu and back buttons. setContentView inflates the layout, wires every click, and starts in
 * rental mode with the card hidden. A global-layout listener measures the tabs to size the
 * underline and compute distance, which the tab-switch animations then slide it by. Callers inject
 * collaborators through setTitleBar, setSearchWindow, setMoreMenu, setMoreMenuType and
 * setOnBackClick. updateTitleName turns the card into a titled page with a back button and shows
 * it, while showSwitchBar restores the tabs, search and guide.
 */
package com.brarolix.hkr.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.brarolix.hkr.R;
import com.brarolix.hkr.component.MoreMenuPopupWindow;
import com.brarolix.hkr.enu.MoreMenuType;
import com.rental.branch.view.IMoreMenuEvent;
import com.rental.map.view.ISearchWindow;
import com.rental.map.view.ITitleBarBtn;
import com.rental.theme.card.BaseCard;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.ICardAnimationView;
import com.rental.theme.setting.AppContext;

import rx.functions.Action1;

public class TitleCard extends BaseCard implements ICardAnimationView {
    /**
     * Tab codes stored in currentTab; setSelectStyle and the click handlers compare against them.
     */
    private static final int TAB_RENTAL = 1;
    private static final int TAB_CHARGE = 2;
    private ViewBinding binding;
    private TextView rental;
    private TextView charge;
    private View rentalBtn;
    private View chargeBtn;
    private View moreFLBtn;
    private View searchBtn;
    private View guide;
    private View bottomImg;
    private View potAre;
    private View switchBar;
    /**
     * Last tab passed to setSelectStyle; a click animates the underline only when the tapped tab
     * differs from it.
     */
    private int currentTab;
    /**
     * Pixel offset from the underline's rental position to its charge position, set on each layout
     * pass by setBottomLineStyle and 0 before the first pass.
     */
    private int distance;
    private ITitleBarBtn titleBar;
    public MoreMenuPopupWindow moreMenuPopupWindow;
    private MoreMenuType mMoreMenuType;
    /**
     * Read together with mMoreMenuType on every tap of the more button, so setMoreMenuType affects
     * later taps only.
     */
    private boolean isShowCancel;
    private CardCallBack backClick;
    private View titleCenterContainer;

    public TitleCard(Context context) {
        super(context);
    }

    protected void setContentView() {
        // Inflated without a parent; getContentView hands this view to whoever attaches it.
        content = LayoutInflater.from(context).inflate(R.layout.card_title,null);
        searchBtn = content.findViewById(R.id.searchBtn);
        // Starts hidden; within this card only updateTitleName makes it visible, since show does
        // nothing.
        content.setVisibility(View.GONE);
        rental = (TextView) content.findViewById(R.id.rental);
        charge = (TextView) content.findViewById(R.id.charge);
        rentalBtn = content.findViewById(R.id.rentalBtn);
        chargeBtn = content.findViewById(R.id.chargeBtn);
        guide = content.findViewById(R.id.guide);
        moreFLBtn = content.findViewById(R.id.moreFLBtn);
        titleCenterContainer = content.findViewById(R.id.titleCenterContainer);
        bottomImg = content.findViewById(R.id.tab_bottom_img);
        switchBar = content.findViewById(R.id.switchBar);
        potAre = content.findViewById(R.id.potAre);

        // Rental is the initial tab, so the underline starts beneath it at translationX 0.
        setSelectStyle(TAB_RENTAL);
        setBottomLineStyle();

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so they don't reach the views underneath
            }
        });

        binding = new ViewBinding();
        binding.clicks(rentalBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Animating only on a real change matters: tapping the current tab would otherwise
                // restart the slide from distance back to 0.
                if (currentTab != TAB_RENTAL) {
                    right2Left();
                }
                setSelectStyle(TAB_RENTAL);
                // titleBar is optional; without it the tab still switches visually but no listener
                // is told.
                if (titleBar != null) {
                    titleBar.wantRental();
                }
            }
        });

        binding.clicks(chargeBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (currentTab != TAB_CHARGE) {
                    left2Right();
                }
                setSelectStyle(TAB_CHARGE);
                if (titleBar != null) {
                    titleBar.wantCharge();
                }
            }
        });

        binding.clicks(guide, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (titleBar != null) {
                    titleBar.showGuideMenu();
                }
            }
        });

        binding.clicks(moreFLBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Requires setMoreMenu to have run first, because moreMenuPopupWindow is only
                // created there; the popup is anchored to this button.
                moreMenuPopupWindow.setMoreMenu(moreFLBtn, isShowCancel,mMoreMenuType);
            }
        });


        binding.clicks(searchBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Requires setSearchWindow before the first tap, as searchWindow is not
                // null-checked.
                searchWindow.showSearchResult();
            }
        });
    }


    private ISearchWindow searchWindow;

    public void setSearchWindow(ISearchWindow searchWindow) {
        this.searchWindow = searchWindow;
    }

    private void setSelectStyle(int type) {
        currentTab = type;
        switch (type) {
            case TAB_RENTAL:
                // The selected tab is opaque black and the other is black at alpha 0x66, about 40
                // percent; an unknown type only updates currentTab.
                rental.setTextColor(0xFF000000);
                charge.setTextColor(0x66000000);
                break;
            case TAB_CHARGE:
                rental.setTextColor(0x66000000);
                charge.setTextColor(0xFF000000);
                break;
        }
    }

    private void setBottomLineStyle() {
        // Widths are zero before layout, so the sizing waits for a global layout pass; the
        // listener stays registered and recomputes on every pass.
        ViewTreeObserver vto = rental.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int minimumWidth = rental.getMeasuredWidth();
                // 2 dp converted to pixels and rounded: at density 3.0, 6.5 truncates to 6 px.
                int height =  (int)(2 * content.getResources().getDisplayMetrics().density + 0.5);
                // The underline is half the rental label's width and centred by a quarter-width
                // margin: an 80 px label gives a 40 px line at left margin 20.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(minimumWidth / 2, height);
                param.leftMargin = minimumWidth / 4;
                bottomImg.setLayoutParams(param);
                // Offset from under rental to under charge when charge sits at the right end of
                // the switch bar: with bar 200, charge 80 and margin 20, distance is 200 - 80 - 20
                // + 20 = 120, which moves the line from x 20 to x 140, a quarter into charge.
                distance = switchBar.getWidth() - charge.getWidth() - param.leftMargin + charge.getWidth() / 4;
                // -1 is MATCH_PARENT height; potAre is laid over the switch bar's horizontal span
                // by copying its left edge.
                FrameLayout.LayoutParams potParam = new FrameLayout.LayoutParams(switchBar.getWidth(),-1);
                potParam.leftMargin = switchBar.getLeft();
                potAre.setLayoutParams(potParam);

            }
        });
    }

    public void freshSelectBtn() {
        // A value of 1 selects rental and any other value selects charge; the slide plays even if
        // that tab is already current.
        if(AppContext.SWITCH_BIZ_TYPE == 1) {
            right2Left();
            setSelectStyle(TAB_RENTAL);
        } else {
            left2Right();
            setSelectStyle(TAB_CHARGE);
        }
    }

    public View getContentView() {
        return content;
    }

    /**
     * The callback is ignored; the card hides at once, with no animation.
     */
    public void hide(CardCallBack callBack) {
        content.setVisibility(View.GONE);
    }

    public void show(CardCallBack callBack) {
    }

    private void left2Right() {
        try {
            // The underline stretches to double width and back while sliding right by distance;
            // both animators run together over 500 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomImg, "scaleX", 1, 2, 1);
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(bottomImg, "translationX", 0, distance);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimator).with(objectAnimatorX);
            animatorSet.setDuration(500);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void right2Left() {
        try {
            // Mirror of left2Right: the same stretch, sliding from distance back to 0.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomImg, "scaleX", 1, 2, 1);
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(bottomImg, "translationX", distance, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimator).with(objectAnimatorX);
            animatorSet.setDuration(500);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void down2Up() {
        try {
            // Slides the whole card up by its measured height, off the top edge; up2Down plays the
            // reverse.
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(content, "translationY", 0, - content.getMeasuredHeight());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimatorY);
            animatorSet.setDuration(500);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void up2Down() {
        try {
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(content, "translationY", -content.getMeasuredHeight(),0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimatorY);
            animatorSet.setDuration(500);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleBar(ITitleBarBtn titleBar) {
        this.titleBar = titleBar;
    }

    public void setMoreMenu(IMoreMenuEvent moreMenuEvent) {
        // Creates a new popup on each call; the more button uses whichever one was set last.
        moreMenuPopupWindow = new MoreMenuPopupWindow(context,moreMenuEvent);
    }

    public void setMoreMenuType(boolean showCancelOption,MoreMenuType lyMoreMenuType) {
        isShowCancel = showCancelOption;
        mMoreMenuType = lyMoreMenuType;
    }

    public void updateTitleName(String title) {
        content.setVisibility(View.VISIBLE);
        moreFLBtn.setVisibility(View.VISIBLE);
        searchBtn.setVisibility(View.GONE);
        // The switch bar and the plain title share titleCenterContainer, and this method and
        // showSwitchBar each show one and hide the other.
        View switchBarContainer = titleCenterContainer.findViewById(R.id.switchBarContainer);
        TextView titleView = (TextView) titleCenterContainer.findViewById(R.id.title);
        switchBarContainer.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);


        View backView = content.findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        guide.setVisibility(View.GONE);
        // Back hides the card and then calls backClick, which setOnBackClick must have supplied
        // before the tap; each call here replaces the previous listener.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setVisibility(View.GONE);
                backClick.doAfter();
            }
        });

    }

    /**
     * Reverts the changes made by updateTitleName but leaves the card's own visibility as it is.
     */
    public void showSwitchBar() {
        View switchBarContainer = titleCenterContainer.findViewById(R.id.switchBarContainer);
        TextView titleView = (TextView) titleCenterContainer.findViewById(R.id.title);
        switchBarContainer.setVisibility(View.VISIBLE);
        moreFLBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        View backView = content.findViewById(R.id.back);
        backView.setVisibility(View.GONE);
        guide.setVisibility(View.VISIBLE);
    }

    public void setOnBackClick(CardCallBack cardCallBack) {
        backClick = cardCallBack;
    }

}
