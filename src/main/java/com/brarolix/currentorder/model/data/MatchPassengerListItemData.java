/*
 * Mutable row model for a list of matched passengers. It holds ids, a name, a creation time
 * string, start and end place names, two int counts and a nullable selection flag. Values come in
 * either through the six-argument constructor or through the setters, and toString prints every
 * field.
 */
package com.brarolix.currentorder.model.data;

public class MatchPassengerListItemData{
    private Long carpoolId;
    private String userId;
    private String realName;
    private String createTime;
    private int deduct;
    private String startPosName;
    private String endPosName;
    private int peopleNum;
    /**
     * Boxed, so an unset flag is null rather than false; isCheck is the reader that maps null to
     * false.
     */
    private Boolean check;

    /**
     * String fields are wrapped in single quotes while the numbers and the flag are not; a null
     * field prints as the text null.
     */
    @Override
    public String toString() {
        return "MatchPassengerListItemData{" +
                "carpoolId=" + carpoolId +
                ", userId='" + userId + '\'' +
                ", realName='" + realName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", deduct=" + deduct +
                ", startPosName='" + startPosName + '\'' +
                ", endPosName='" + endPosName + '\'' +
                ", peopleNum=" + peopleNum +
                ", check=" + check +
                '}';
    }

    //----------------    以下为get/set ---------------//

    public Long getCarpoolId() {
        return carpoolId;
    }

    public void setCarpoolId(Long carpoolId) {
        this.carpoolId = carpoolId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeduct() {
        return deduct;
    }

    public void setDeduct(int deduct) {
        this.deduct = deduct;
    }

    public String getStartPosName() {
        return startPosName;
    }

    public void setStartPosName(String startPosName) {
        this.startPosName = startPosName;
    }

    public String getEndPosName() {
        return endPosName;
    }

    public void setEndPosName(String endPosName) {
        this.endPosName = endPosName;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    /**
     * Treats null as unchecked. Without the null test, unboxing a null Boolean in the return would
     * throw NullPointerException.
     */
    public boolean isCheck() {
        if (check == null) {
            return false;
        }
        return check;
    }

    public void setCheck(Boolean check) {
        this.check = check;
    }

    /**
     * Leaves carpoolId, userId and check null, so getCarpoolId returns null and isCheck returns
     * false for rows built this way until the setters fill them.
     */
    public MatchPassengerListItemData(String realName, String createTime, int deduct, String startPosName, String endPosName, int peopleNum) {
        this.realName = realName;
        this.createTime = createTime;
        this.deduct = deduct;
        this.startPosName = startPosName;
        this.endPosName = endPosName;
        this.peopleNum = peopleNum;
    }

    /**
     * All fields keep Java defaults: null for the object fields and 0 for the two ints.
     */
    public MatchPassengerListItemData(){
    }
}
