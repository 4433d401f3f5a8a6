// Stand-in for the platform's reply to GetChronyServersMsg: a plain data holder.
package org.fenlario.zops;

import java.util.List;

import org.fenlario.header.message.MessageReply;

public class GetChronyServersReply extends MessageReply {
    private List<ChronyServerInfoPair> servers;

    public List<ChronyServerInfoPair> getServers() {
        return servers;
    }

    public void setServers(List<ChronyServerInfoPair> servers) {
        this.servers = servers;
    }
}
