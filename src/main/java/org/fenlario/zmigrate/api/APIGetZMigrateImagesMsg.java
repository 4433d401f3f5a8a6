package org.fenlario.zmigrate.api;

import org.fenlario.header.message.Message;

/**
 * Asks the ZMigrate service for the images the ZMigrate software package registered; answered by APIGetZMigrateImagesReply.
 */
public class APIGetZMigrateImagesMsg extends Message {
}
