package cn.norrovia.module.sdk;

import com.eclipsesource.json.JsonObject;

/**
 * A user as the modules see it: the cloud save (openId, version, content, userId, uploadTime)
 * and the channel profile (nick name, gender, avatar).
 */
public class UserData {
    public String openId = "";
    public int version = 0;
    public String content = "";
    /** Id of the install that wrote the save. */
    public String userId = "";
    public long uploadTime = 0;
    private String nickName = "";
    private int gender = 0;
    private String avatarUrl = "";

    /** The save fields, always in the same order. */
    public String toJson() {
        return new JsonObject()
                .add("openId", openId)
                .add("version", version)
                .add("content", content)
                .add("userId", userId)
                .add("uploadTime", uploadTime)
                .toString();
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
