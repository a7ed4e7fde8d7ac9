/*
 * Holds what the account server returned for a login as plain settable fields: the user's ids and
 * names, the SDK-side id and name, a token, an extension and desc. Only userId, userName,
 * sdkUserId and token can be read back through getters.
 */
package com.elnotra.sdk;

/**
 * The account server's answer to a login; desc holds the reason of a failed one.
 */
public class LoginResult {

    private String userId;

    private String userName;

    private String sdkUserId;

    private String sdkUserName;

    private String token;

    private String extension;

    private String desc;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public void setSdkUserName(String sdkUserName) {
        this.sdkUserName = sdkUserName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
