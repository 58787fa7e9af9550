package com.example.picture.event;

import com.example.picture.entity.Photo;

public interface OnItemCheckListener {

    /**
     * Asked before a photo is checked or unchecked.
     *
     * @param selectedItemCount the number of selected photos once the change is made
     * @return false to refuse the change
     */
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
