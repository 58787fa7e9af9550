package com.rental.userinfo.view.binding;


import com.rental.userinfo.view.IDashBoardUpdater;

public class CreditScoreDataBinding {


    private int creditScore;

    public CreditScoreDataBinding build(int score) {
        // The credit page hands over the score it received as a number.
        creditScore = score;
        return this;
    }

    public void updateDashBoard(IDashBoardUpdater updater) {
        updater.updateDashBoard(creditScore);
    }
}
