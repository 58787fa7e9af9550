/*
 * Builds one RxJava Action1 per row of the more screen. Each action ignores its argument and calls
 * the matching method of the view given at construction. The presenter makes a single
 * MoreClickAction and hands it out through getMoreClickAction, so every caller shares it and the
 * view it holds.
 */
package com.rental.popularize.presenter;

import android.content.Context;

import com.rental.popularize.view.impl.IMoreView;

import rx.functions.Action1;

/**
 * Presenter of the more screen: one click action per row, each handing over to the view.
 */
public class MorePresenter {

    private final MoreClickAction moreClickAction;

    public MorePresenter(Context context, IMoreView view) {
        // The view is captured once, and every action returned later calls this same view.
        this.moreClickAction = new MoreClickAction(view);
    }

    public MoreClickAction getMoreClickAction() {
        return moreClickAction;
    }

    /** The row actions of the more screen. */
    public static class MoreClickAction {
        private final IMoreView view;

        MoreClickAction(IMoreView view) {
            this.view = view;
        }

        /**
         * Each getter builds a new lambda on every call, and the value it receives is never read.
         */
        public Action1<Object> getChangeCityAction() {
            return o -> view.toChangeCity();
        }

        public Action1<Object> getPeccancyListAction() {
            return o -> view.toPeccancyList();
        }

        public Action1<Object> getSelfPaymentAction() {
            return o -> view.toSelfPayment();
        }

        public Action1<Object> getFeedbackAction() {
            return o -> view.toFeedback();
        }

        public Action1<Object> getCheckUpdateAction() {
            return o -> view.toCheckUpdate();
        }

        public Action1<Object> getProtocolAction() {
            return o -> view.toProtocol();
        }

        public Action1<Object> getAboutUsAction() {
            return o -> view.toAboutUs();
        }

        public Action1<Object> getLicenseInformation() {
            // Unlike the other getters, this one has no Action suffix, but it works the same way
            // and calls toLicenseAction.
            return o -> view.toLicenseAction();
        }
    }
}
