// Stand-in for the host platform's message bus on one management node: a message goes to the service registered
// under its service id, and the service's reply goes to the sender's callback.
package org.fenlario.core.cloudbus;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.Service;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;

public class CloudBus {
    private final Map<String, Service> services = new HashMap<>();
    private final Map<Message, CloudBusCallBack> callbacks = new IdentityHashMap<>();

    public void registerService(String serviceId, Service service) {
        services.put(serviceId, service);
    }

    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(serviceId);
    }

    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        // one management node owns every resource
        msg.setServiceId(serviceId);
    }

    public void send(Message msg, CloudBusCallBack callback) {
        callbacks.put(msg, callback);
        Service service = services.get(msg.getServiceId());
        if (service == null) {
            MessageReply reply = new MessageReply();
            reply.setError(Platform.operr("no service[id:%s] for message %s", msg.getServiceId(), msg.getClass().getSimpleName()));
            reply(msg, reply);
            return;
        }
        try {
            service.handleMessage(msg);
        } catch (RuntimeException e) {
            // a throw after the reply came from the callback's own chain, not from the service
            if (!callbacks.containsKey(msg)) {
                throw e;
            }
            MessageReply reply = new MessageReply();
            reply.setError(Platform.operr("%s failed: %s", msg.getClass().getSimpleName(), e));
            reply(msg, reply);
        }
    }

    public void reply(Message msg, MessageReply reply) {
        CloudBusCallBack callback = callbacks.remove(msg);
        if (callback != null) {
            callback.run(reply);
        }
    }
}
