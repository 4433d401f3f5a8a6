// Stand-in for the platform's message that asks for the management nodes' HA status: a plain data holder.
package org.fenlario.managements.header.h2;

import org.fenlario.header.message.Message;

public class GetZSha2StatusMsg extends Message {
}
