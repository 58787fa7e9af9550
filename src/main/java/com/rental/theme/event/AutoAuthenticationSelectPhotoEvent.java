/*
 * Carries a photo choice: an int type, an image path, an int way and a free-form mark string. All
 * four are set through plain setters.
 */
package com.rental.theme.event;

public class AutoAuthenticationSelectPhotoEvent {

    /**
     * The three constants take the values 0, 1 and 2. The int fields start at 0, the same as
     * PICK_PHONTO_TYPE_TAKE, so an event that never had its type set reads as that value.
     */
    public static final int PICK_PHONTO_TYPE_TAKE = 0;
    public static final int PICK_PHONTO_TYPE_SECLECT_PICTURE = 1;
    public static final int PICK_PHONTO_TYPE_CANCEL_SELECT = 2;

    private int photoType;
    /**
     * Stays null unless a setter fills it; receivers should check before using it as a path.
     */
    private String imagePathForSelectPicture;
    private int selectPhotoWay;
    //mark用来区别后续处理
     private String mark;


    public String getImagePathForSelectPicture() {
        return imagePathForSelectPicture;
    }

    public void setImagePathForSelectPicture(String imagePathForSelectPicture) {
        this.imagePathForSelectPicture = imagePathForSelectPicture;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public int getSelectPhotoWay() {
        return selectPhotoWay;
    }

    public void setSelectPhotoWay(int selectPhotoWay) {
        this.selectPhotoWay = selectPhotoWay;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
