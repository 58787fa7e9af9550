/*
 * Builds RxJava Action1 callbacks that forward events to an IUserIdentifyPresenter, one each for
 * notes, checking users, the carport and logging off. initAction must run before the getters are
 * used, or they return null. The setters let a caller replace an action afterwards, but a later
 * initAction call overwrites those replacements. Each action ignores its Object argument, so it
 * fits any emitted value type.
 */
package com.welrimex.personalmodule.presenter.clickaction;

import com.welrimex.personalmodule.presenter.IUserIdentifyPresenter;

import rx.functions.Action1;

public class UserIdentifyClickAction {
    /**
     * Set once in the constructor; no setter exists for it.
     */
    private IUserIdentifyPresenter userIdentifyPresenter;
    private Action1<Object> hkrNotesAction;
    private Action1<Object> checkUsersAction;
    private Action1<Object> myCarportAction;
    private Action1<Object> logOffAction;

    public UserIdentifyClickAction(IUserIdentifyPresenter userIdentifyPresenter) {
        this.userIdentifyPresenter = userIdentifyPresenter;
    }

    /**
     * Each action reads userIdentifyPresenter when it is called, not when it is created, so no
     * presenter method runs during initAction itself.
     */
    public void initAction() {
        hkrNotesAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                userIdentifyPresenter.goToHkrNotes();
            }
        };

        checkUsersAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                userIdentifyPresenter.goToCheckUsers();
            }
        };

        myCarportAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                userIdentifyPresenter.goToMyCarPort();
            }
        };

        logOffAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                userIdentifyPresenter.logOff();
            }
        };
    }

    public Action1<Object> getHkrNotesAction() {
        return hkrNotesAction;
    }

    public void setHkrNotesAction(Action1<Object> hkrNotesAction) {
        this.hkrNotesAction = hkrNotesAction;
    }

    public Action1<Object> getCheckUsersAction() {
        return checkUsersAction;
    }

    public void setCheckUsersAction(Action1<Object> checkUsersAction) {
        this.checkUsersAction = checkUsersAction;
    }

    public Action1<Object> getMyCarportAction() {
        return myCarportAction;
    }

    public void setMyCarportAction(Action1<Object> myCarportAction) {
        this.myCarportAction = myCarportAction;
    }

    public Action1<Object> getLogOffAction() {
        return logOffAction;
    }

    public void setLogOffAction(Action1<Object> logOffAction) {
        this.logOffAction = logOffAction;
    }

}
