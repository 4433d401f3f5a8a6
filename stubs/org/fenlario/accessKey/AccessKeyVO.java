// Stand-in for the platform's access key record: a plain data holder.
package org.fenlario.accessKey;

public class AccessKeyVO {
    private String uuid;
    private String accountUuid;
    private String userUuid;
    private String AccessKeyID;
    private String AccessKeySecret;
    private AccessKeyState state;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getAccessKeyID() {
        return AccessKeyID;
    }

    public void setAccessKeyID(String AccessKeyID) {
        this.AccessKeyID = AccessKeyID;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public AccessKeyState getState() {
        return state;
    }

    public void setState(AccessKeyState state) {
        this.state = state;
    }
}
