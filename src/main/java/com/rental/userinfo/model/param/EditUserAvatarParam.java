package com.rental.userinfo.model.param;

/**
 * What the edit screen saves: the chosen avatar (its id and address, or a local file path until it
 * is uploaded), the nickname and the gender (1 boy, 0 girl).
 */
public class EditUserAvatarParam {
    private String avatarId;
    private String avatarUrl;
    private String nickName;
    private int gender;

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
