/*
 * RecyclerView holder that caches child views by resource id, so a child that is found is searched
 * for in the item view only on its first request.
 */
package com.rental.deeptrydrive.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mSparseArray;
    public BaseViewHolder(View itemView) {
        super(itemView);
        mSparseArray = new SparseArray<>();
    }

    /**
     * The cast is unchecked: the caller chooses S, and a wrong type fails with a
     * ClassCastException where the result is assigned. An id that is not found caches null, so it
     * is searched for again on the next call.
     */
    public <S extends View> S getView(int res) {
        View view = mSparseArray.get(res);
        if (view == null) {
            view = itemView.findViewById(res);
            mSparseArray.put(res, view);
        }
        return (S) view;
    }
}
