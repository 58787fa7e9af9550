package com.brarolix.sesame.activity;

import com.soltevio.framework.event.RxBus;
import rx.Subscription;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.sesame.R;
import com.brarolix.sesame.event.CloseSesameEvent;
import com.brarolix.sesame.event.CloseSesameObserver;
import com.brarolix.sesame.fragment.SesameCreditFragment;

public class SesameCreditActivity extends PrilaNexBase {


    private SesameCreditFragment fragment;

    private Subscription closeSubscription;

    @Override
    protected void init() {

        title.setText(getResources().getString(R.string.sesame_sesame_credit));

        fragment = new SesameCreditFragment();
        FragmentUtil.setFragment(this, fragment, R.id.container);

        closeSubscription = RxBus.getInstance().toObserverable(CloseSesameEvent.class).subscribe(new CloseSesameObserver(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeSubscription != null && !closeSubscription.isUnsubscribed()) {
            closeSubscription.unsubscribe();
        }
        // This clears sticky events of every type on the shared bus, not only this screen's close
        // event.
        RxBus.getInstance().removeAllStickyEvents();
    }

    public SesameCreditFragment getFragment() {
        return fragment;
    }
}
