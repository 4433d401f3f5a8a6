// Stand-in for the platform's message that asks for the chrony servers: a plain data holder.
package org.fenlario.zops;

import org.fenlario.header.message.Message;

public class GetChronyServersMsg extends Message {
}
