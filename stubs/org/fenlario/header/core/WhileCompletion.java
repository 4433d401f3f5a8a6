// Stand-in for the host platform's completion of one item of a While loop.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public interface WhileCompletion extends AsyncBackup {
    void addError(ErrorCode error);

    void done();
}
