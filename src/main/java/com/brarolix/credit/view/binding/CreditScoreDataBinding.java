package com.brarolix.credit.view.binding;

import android.os.Bundle;

import com.brarolix.credit.view.IDashBoardUpdater;

public class CreditScoreDataBinding {

    private static final String SCORE = "score";

    private int creditScore;

    public CreditScoreDataBinding build(Bundle bundle) {
        // A missing bundle or score leaves creditScore at 0. A non-numeric score throws
        // NumberFormatException.
        if (bundle != null && bundle.getString(SCORE) != null)
            creditScore = Integer.parseInt(bundle.getString(SCORE));

        return this;
    }

    public void updateDashBoard(IDashBoardUpdater updater) {
        updater.updateDashBoard(creditScore);
    }
}
