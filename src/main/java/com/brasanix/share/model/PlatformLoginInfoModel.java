/*
 * Mutable bean for a platform login result. PlatformLoginHelper fills openid, nickname and icon
 * but leaves validation false and action null. The tests expect true and "login" once a WeChat
 * login has been delivered.
 */
package com.brasanix.share.model;

public class PlatformLoginInfoModel {

    private String openid;

    private String nickname;

    private String icon;

    private boolean validation;

    private String action;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isValidation() {
        return validation;
    }

    public void setValidation(boolean validation) {
        this.validation = validation;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
