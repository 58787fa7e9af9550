/*
 * Lets the user reorder pictures in a photo grid by dragging, only while editing is on. The
 * adapter position equal to the picture count is the extra slot past the last picture; it can
 * neither be dragged nor be a drop target. Each accepted move reorders the shared picture list
 * first and then tells the adapter which row moved, so the data and the display stay in step.
 */
package com.rental.deeptrydrive.adapter.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.rental.commonlib.picture.adapter.PhotoAdapter;

import java.util.Collections;
import java.util.List;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    private PhotoAdapter mAdapter;
    /**
     * Fixed at construction; when false, no row can be dragged at all.
     */
    private boolean mEdit;
    private List<String> loadPicList;

    public ItemDragCallback(PhotoAdapter mAdapter, boolean mEdit, List<String> loadPicList) {
        this.mAdapter = mAdapter;
        this.mEdit = mEdit;
        this.loadPicList = loadPicList;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A zero flag set turns off both drag and swipe for the row.
        if(!mEdit){
            return 0 ;
        }else{
            if(viewHolder.getLayoutPosition()==loadPicList.size()){
                return 0 ;

            }else{
                // Drag works in all four directions so items can move across rows and columns;
                // swiping is turned off.
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                int swipeFlag = 0;
                return makeMovementFlags(dragFlag, swipeFlag);
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {

        // 得到当拖拽的viewHolder的position
        int fromPosition = srcViewHolder.getAdapterPosition();
        // 拿到当前拖拽到的item的viewHolder
        int toPosition = targetViewHolder.getAdapterPosition();

        // A drag that starts on, or moves onto, the slot past the last picture is refused.
        if(srcViewHolder.getLayoutPosition()==loadPicList.size() || toPosition==loadPicList.size()){
            return false;
        }
        // Moving forward swaps neighbours one step at a time: dragging from 1 to 3 swaps (1,2)
        // then (2,3), so the picture ends at 3 and the two in between shift back by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                if(i+1!=loadPicList.size()){
                    Collections.swap(loadPicList, i, i + 1);
                }
            }
        } else {
            // Moving backward mirrors this: from 3 to 1 swaps (3,2) then (2,1).
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(loadPicList, i, i - 1);
            }
        }
        // The list is already reordered at this point, so the adapter can rebind the moved rows
        // from the new order.
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Left empty because the swipe flags are always zero.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

}
