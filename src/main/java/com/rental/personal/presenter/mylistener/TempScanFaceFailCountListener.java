/*
 * Checks whether face scanning is currently banned before starting it, and acts on the entry value
 * given at construction. When the ban flag equals "0" and the entry is not -1, the handler starts
 * facial recognition. Any other flag, null included, posts a too-frequent ScanFaceFailEvent, first
 * moving to the next page when the entry is 0. A failure shows its error message.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.rental.personal.R;
import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.view.data.ScanFaceFailCountViewData;
import com.rental.personal.view.event.ScanFaceFailEvent;
import com.soltevio.netmodule.client.OnGetDataListener;

import org.greenrobot.eventbus.EventBus;

public class TempScanFaceFailCountListener implements OnGetDataListener<ScanFaceFailCountViewData> {

    private AutoAuthenticationHandler mFragment;
    private Context mContext;
    /**
     * -1 suppresses the start when unbanned; 0 adds nextPage before the event when banned.
     */
    private int mEntry;

    public TempScanFaceFailCountListener(Context context, AutoAuthenticationHandler fragment, int entry) {
        this.mFragment = fragment;
        this.mContext = context;
        this.mEntry = entry;
    }

    @Override
    public void success(ScanFaceFailCountViewData data) {
        // A null payload skips both branches, so nothing starts, no error appears and loading
        // stays as it is.
        if (data != null) {
            //0表示不限制，1表示限制
            if ("0".equals(data.getBanFlag())) {
                if (mEntry != -1) {
                    mFragment.startFacialRecognition();
                }
            } else {
                if (mEntry == 0) {
                    mFragment.nextPage();
                    showTooFrequencyError();
                } else {
                    showTooFrequencyError();
                }
            }
        }
    }

    @Override
    public void fail(ScanFaceFailCountViewData data, String errorMsg) {
        mFragment.showNetError(errorMsg);
    }

    private void showTooFrequencyError() {
        ScanFaceFailEvent event = new ScanFaceFailEvent();
        // Unlike BizTokenListener, the message comes from a string resource rather than the
        // server.
        event.setErrorMsg(mContext.getResources().getString(R.string.user_identify_too_frequency));
        event.setCode(1);
        EventBus.getDefault().post(event);
        mFragment.hideLoading();
    }

    @Override
    public void complete() {

    }
}
