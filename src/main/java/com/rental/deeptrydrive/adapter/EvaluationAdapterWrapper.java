/*
 * Wraps an EvaluationAdapter and adds a header row at position 0 and a footer row at the last
 * position, both wired to one click listener. Rows in between are created and bound by the inner
 * adapter using the wrapper's own position. The inner adapter shifts that position back by one
 * when it is not in all-evaluation mode.
 */
package com.rental.deeptrydrive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rental.deeptrydrive.R;
import com.rental.theme.adapter.BaseViewHolder;

public class EvaluationAdapterWrapper extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The header and footer view types sit just below Integer.MAX_VALUE, far from the 0 that the
     * inner adapter returns, so the wrapper can tell its own rows apart.
     */
    private final int TYPE_HEADER = Integer.MAX_VALUE - 2;
    private final int TYPE_FOOTER = Integer.MAX_VALUE - 1;
    private EvaluationAdapter mAdapter;
    private View.OnClickListener mListener;
    private String mCommentAllStr;

    public EvaluationAdapterWrapper(EvaluationAdapter adapter, String commentAllStr, View.OnClickListener listener) {
        this.mAdapter = adapter;
        this.mCommentAllStr = commentAllStr;
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_evaluation, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_evaluation, parent, false);
            return new BaseViewHolder(view);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            View llEvaluationTop = holder.getView(R.id.llEvaluationTop);
            llEvaluationTop.setOnClickListener(mListener);
            TextView tvCommentAll = holder.getView(R.id.tvCommentAll);
            // The header shows the text given at construction and shares the footer's click
            // listener.
            tvCommentAll.setText(mCommentAllStr);
            return;
        } else if (type == TYPE_FOOTER) {
            View llEvaluationBottom = holder.getView(R.id.llEvaluationBottom);
            llEvaluationBottom.setOnClickListener(mListener);
            return;
        }
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count is two more than the inner list. With 3 comments the count is 5: rows 1 to 3
        // are comments and row 4 is the footer. With no comments, only the header and footer
        // remain.
        return mAdapter.getItemCount() + 2;
    }
}
