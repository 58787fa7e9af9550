/*
 * Shows a full-container gift advertisement image over a result screen and reports show, close and
 * click events through the fragment's uploadNativeBehavior. The constructor inflates the page and
 * adds it to the container right away, so show and hidden only switch its visibility afterwards.
 * show hides the page, then makes it visible only when an image URL is given, and otherwise
 * collapses it. Clicks on the close icon hide the page, while clicks on the image are passed to
 * the registered AdvertisementPageClickListener.
 */
package com.rental.personal.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.fragment.StandardAutoAuthenticationResultFragment;

public class AutoAuthenticationGiftAdvertisementPage implements View.OnClickListener {
    private static final String TAG = AutoAuthenticationGiftAdvertisementPage.class.getSimpleName();
    private ImageView ivAuthenticationGift;
    private ImageView ivCloseAuthenticationGiftWindow;
    private Context context;
    private View page;
    private FrameLayout container;
    private AdvertisementPageClickListener advertisementPageClickListener;
    /**
     * Receives every event upload, so it must be non-null before show is called or any icon is
     * clicked.
     */
    private StandardAutoAuthenticationResultFragment standardAutoAuthenticationResultFragment = null;

    /**
     * Callback that runs when the user taps the advertisement image.
     */
    public interface AdvertisementPageClickListener {
        void viewNow();
    }

    public void setAdvertisementPageClickListener(AdvertisementPageClickListener advertisementPageClickListener) {
        this.advertisementPageClickListener = advertisementPageClickListener;
    }

    public AutoAuthenticationGiftAdvertisementPage(Context context, FrameLayout container, StandardAutoAuthenticationResultFragment standardAutoAuthenticationResultFragment) {
        this.context = context;
        this.container = container;
        this.standardAutoAuthenticationResultFragment = standardAutoAuthenticationResultFragment;
        init();
    }

    private void init() {
        // Inflated with no parent and attached to the container below, so the page stacks over the
        // container's earlier children.
        page = View.inflate(context, R.layout.auto_authentication_gift_advertisement_page, null);

        ivAuthenticationGift = (ImageView) page.findViewById(R.id.iv_authentication_gift);
        ivCloseAuthenticationGiftWindow = (ImageView) page.findViewById(R.id.iv_close_window);

        ivAuthenticationGift.setOnClickListener(this);
        ivCloseAuthenticationGiftWindow.setOnClickListener(this);
        // The root also gets this listener, so taps on empty areas are taken by the page and match
        // neither id branch in onClick.
        page.setOnClickListener(this);

        container.addView(page);
    }


    public void show(String imageURL) {
        // The page is made invisible first, then showAuthenticationSuccessUrl settles it as
        // VISIBLE or GONE.
        page.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(page, View.INVISIBLE);
        showAuthenticationSuccessUrl(imageURL);
    }


    private void showAuthenticationSuccessUrl(String imageURL) {
        if (!TextUtils.isEmpty(imageURL)) {
            // Glide loads asynchronously, so the page becomes visible at once and the image fills
            // in later.
            Glide.with(context).load(imageURL).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().dontAnimate().into(ivAuthenticationGift);
            page.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(page, View.VISIBLE);
            standardAutoAuthenticationResultFragment.uploadNativeBehavior("1002007005", View.INVISIBLE, "", "");
        } else {
            hidden();
        }
    }


    public void hidden() {
        page.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(page, View.GONE);
    }

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE give false.
     */
    public boolean isShow() {
        return page.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_close_window) {
            hidden();
            standardAutoAuthenticationResultFragment.uploadNativeBehavior("1002007007", View.GONE, "", "");

        } else if (v.getId() == R.id.iv_authentication_gift) {
            // With no listener set, an image tap neither uploads an event nor does anything else.
            if (advertisementPageClickListener != null) {
                standardAutoAuthenticationResultFragment.uploadNativeBehavior("1002007006", View.GONE, "", "");
                advertisementPageClickListener.viewNow();
            }

        }
    }


}
