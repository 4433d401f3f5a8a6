// Stand-in for the host platform's trigger that moves a rollback on to the previous flow.
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;

public interface FlowRollback extends AsyncBackup {
    void rollback();
}
