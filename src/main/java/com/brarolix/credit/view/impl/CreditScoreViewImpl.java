/*
 * Carries out the credit score screen's navigation actions: opening the help center through an
 * activity helper and showing the promote dialog on the hosting activity's fragment manager. One
 * dialog fragment is created with this object and reused for each show.
 */
package com.brarolix.credit.view.impl;

import com.prilanex.theme.utils.ActivityUtil;
import com.brarolix.credit.view.ICreditScoreView;
import com.brarolix.credit.view.activity.CreditScoreActivity;
import com.brarolix.credit.view.fragment.PromoteDialogFragment;

public class CreditScoreViewImpl implements ICreditScoreView {


    private final static String PROMOTE = "Promote";

    private CreditScoreActivity activity;

    private ActivityUtil activityUtil;

    private PromoteDialogFragment promoteDialogFragment;

    public CreditScoreViewImpl(CreditScoreActivity creditScoreActivity) {
        activity = creditScoreActivity;
        activityUtil = new ActivityUtil();
        promoteDialogFragment = new PromoteDialogFragment();
    }

    @Override
    public void toHelpCenter() {
        activityUtil.startActivity(activity, "helpCenter");
    }

    @Override
    public void showPromoteDialog() {
        // Non-cancelable, so a back press or an outside touch won't dismiss it; the tag lets the
        // fragment manager find it.
        promoteDialogFragment.setCancelable(false);
        promoteDialogFragment.show(activity.getSupportFragmentManager(), PROMOTE);
    }

    public void setActivityUtil(ActivityUtil activityUtil) {
        this.activityUtil = activityUtil;
    }

    public PromoteDialogFragment getPromoteDialogFragment() {
        return promoteDialogFragment;
    }


}
