// Stand-in for the platform's message that creates an access key: a plain data holder.
package org.fenlario.accessKey;

import org.fenlario.header.message.Message;

public class CreateAccessKeyMsg extends Message {
    private String accountUuid;
    private String userUuid;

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
}
