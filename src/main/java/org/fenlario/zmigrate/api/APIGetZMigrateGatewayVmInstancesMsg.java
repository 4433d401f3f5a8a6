package org.fenlario.zmigrate.api;

import org.fenlario.header.message.Message;

/**
 * Asks the ZMigrate service for the ZMigrate management and gateway VMs; answered by APIGetZMigrateGatewayVmInstancesReply.
 */
public class APIGetZMigrateGatewayVmInstancesMsg extends Message {
}
