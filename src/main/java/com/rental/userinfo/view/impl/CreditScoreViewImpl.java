/*
 * Carries out credit score screen actions for its presenter: it opens the help page, and it shows
 * and refills a promotion dialog. One PromoteDialogFragment is created in the constructor and
 * reused, so updatePromoteDialog changes the same dialog that showPromoteDialog displays.
 */
package com.rental.userinfo.view.impl;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.utils.PageUtil;
import com.rental.userinfo.activity.CreditScoreActivity;
import com.rental.userinfo.fragment.PromoteDialogFragment;
import com.rental.userinfo.view.ICreditScoreView;

import java.util.List;

public class CreditScoreViewImpl implements ICreditScoreView {
    private static final String PROMOTE = "Promote";
    private CreditScoreActivity activity;
    private PromoteDialogFragment promoteDialogFragment;

    public CreditScoreViewImpl(CreditScoreActivity activity){
        this.activity = activity;
        this.promoteDialogFragment = new PromoteDialogFragment();
    }

    @Override
    public void toHelpCenter() {
        toCreditScoreHelp();
    }

    /**
     * Gets the operation code from OperationManager using this method's name and class, then
     * passes the code and the activity to PageUtil.toUserHelp.
     */
    @OperationStamp(operationCode = 1, pageCode = 3110)
    private void toCreditScoreHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toCreditScoreHelp", CreditScoreViewImpl.class), activity);
    }

    @Override
    public void showPromoteDialog() {
        // Before each show the dialog is made not cancelable. It is then shown through the
        // activity's support fragment manager under the tag Promote.
        promoteDialogFragment.setCancelable(false);
        promoteDialogFragment.show(activity.getSupportFragmentManager(), PROMOTE);
    }

    @Override
    public void updatePromoteDialog(String creatScore, List<CreditRecordInfo.CreditIncreaseDataBean> list,String description) {
        // Forwards the score text, increase rows and description unchanged to the shared dialog
        // instance.
        promoteDialogFragment.updateContent(creatScore, list, description);
    }

    public PromoteDialogFragment getPromoteDialogFragment(){
        return promoteDialogFragment;
    }
}
