// Stand-in for the host platform's reply to a message: success, or the error that failed it.
package org.fenlario.header.message;

import org.fenlario.header.errorcode.ErrorCode;

public class MessageReply {
    private ErrorCode error;

    public boolean isSuccess() {
        return error == null;
    }

    public ErrorCode getError() {
        return error;
    }

    public void setError(ErrorCode error) {
        this.error = error;
    }

    @SuppressWarnings("unchecked")
    public <T extends MessageReply> T castReply() {
        return (T) this;
    }
}
