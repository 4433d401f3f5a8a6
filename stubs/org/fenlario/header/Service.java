// Stand-in for the host platform's service: what the CloudBus hands the messages addressed to it.
package org.fenlario.header;

import org.fenlario.header.message.Message;

public interface Service {
    void handleMessage(Message msg);
}
