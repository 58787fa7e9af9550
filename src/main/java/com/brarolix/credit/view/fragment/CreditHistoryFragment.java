/*
 * Hosts the credit history list tab. Each time its view is created, it finds the list and the
 * loading frame, wraps them in a CreditHistoryViewImpl, builds a presenter for that view, and
 * starts the request at once. The results then reach the list through the presenter's listener.
 */
package com.brarolix.credit.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prilanex.theme.component.JRecycleView;
import com.brarolix.credit.R;
import com.brarolix.credit.presenter.CreditHistoryPresenter;
import com.brarolix.credit.view.ICreditHistoryView;
import com.brarolix.credit.view.impl.CreditHistoryViewImpl;

public class CreditHistoryFragment extends Fragment {

    private View content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied from the
        // pager container.
        content = inflater.inflate(R.layout.fragment_credit_history, null);
        init();
        return content;
    }

    private void init() {
        JRecycleView recycleView = (JRecycleView) content.findViewById(R.id.creditHistoryList);
        FrameLayout historyLoading = content.findViewById(R.id.historyLoading);
        // The view gets the fragment's context, so this must run while the fragment is attached.
        ICreditHistoryView view = new CreditHistoryViewImpl(getContext(), recycleView, historyLoading);
        CreditHistoryPresenter presenter = new CreditHistoryPresenter(getContext(), view);

        // Runs on every view creation, so a pager that rebuilds this page sends a new request each
        // time.
        presenter.uploadList();

    }

    /**
     * Returns the view from the latest onCreateView, or null before the first one.
     */
    public View getContent() {
        return content;
    }
}
