/*
 * ViewHolder that caches child views by id in a SparseArray, so repeated lookups on the same row
 * skip findViewById.
 */
package com.rental.theme.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mSparseArray = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    // 通用的按 id 查找并缓存控件的方法.
    @SuppressWarnings("unchecked")
    public <S extends View> S getView(int resId) {
        // A cached null counts as a miss, so an id absent from the row is searched again on each
        // call.
        View vMap = mSparseArray.get(resId);
        if (vMap == null) {
            vMap = itemView.findViewById(resId);
            mSparseArray.put(resId, vMap);
        }
        return (S) vMap;
    }
}
