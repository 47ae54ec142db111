/*
 * Collects a third-party sign-in profile through setters. Only openId and unionid have getters, so
 * nickname, image, gender and accessToken can be written but not read back through this class.
 */
package com.sydelor.android.bean;

/**
 * Third-party sign-in profile filled by ShareHelper; openId/unionid go to api/user/login.
 */
public class UmengUserinfoBean {
    private String nickname;
    /**
     * unionid and openId stay null until their setters run, so read them only after the profile
     * has been filled.
     */
    private String unionid;
    private String image;
    private String openId;
    private String gender;
    private String accessToken;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
