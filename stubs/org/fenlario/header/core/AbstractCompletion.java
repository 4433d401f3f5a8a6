// Stand-in for the host platform's base of callbacks that carry the backups to fail when their body throws.
package org.fenlario.header.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractCompletion implements AsyncBackup {
    protected final List<AsyncBackup> backups = new ArrayList<>();

    protected AbstractCompletion(AsyncBackup one, AsyncBackup... others) {
        if (one != null) {
            backups.add(one);
        }
        if (others != null) {
            Collections.addAll(backups, others);
        }
    }

    public List<AsyncBackup> getBackups() {
        return backups;
    }
}
