package org.fenlario.zmigrate.api;

import org.fenlario.header.message.Message;

/**
 * Asks the ZMigrate service for the ZMigrate management server's info; answered by APIGetZMigrateInfosReply.
 */
public class APIGetZMigrateInfosMsg extends Message {
}
