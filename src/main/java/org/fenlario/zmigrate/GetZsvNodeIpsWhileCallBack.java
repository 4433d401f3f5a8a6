/*
 * Per-item bus callback used inside a While loop. A failed reply adds its error to the
 * WhileCompletion, and done is called whether the reply succeeded or not. Errors are therefore
 * gathered for the final completion instead of being reported at once.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class GetZsvNodeIpsWhileCallBack extends CloudBusCallBack {
    final GetZsvNodeIpsFlow flow;
    private final WhileCompletion whileCompletion;

    GetZsvNodeIpsWhileCallBack(GetZsvNodeIpsFlow flow, AsyncBackup one, AsyncBackup[] others, WhileCompletion whileCompletion) {
        super(one, others);
        this.flow = flow;
        this.whileCompletion = whileCompletion;
    }

    @Override
    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            this.whileCompletion.addError(reply.getError());
        }
        // done runs for both successful and failed replies, so each reply signals the
        // WhileCompletion once.
        this.whileCompletion.done();
    }
}
