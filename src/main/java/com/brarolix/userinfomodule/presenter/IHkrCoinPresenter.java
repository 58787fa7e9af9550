/*
 * Declares a single presenter action, goToHelpCenter; implementations decide what it opens.
 */
package com.brarolix.userinfomodule.presenter;

/**
 * @desc 回课易币的Presenter
 */

public interface IHkrCoinPresenter {

    void goToHelpCenter();

}
