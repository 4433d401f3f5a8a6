// Stand-in for the host platform's batch of SQL statements over the in-memory database.
package org.fenlario.core.db;

import org.springframework.beans.factory.annotation.Configurable;

// the platform injects a batch's dependencies before its constructor runs
@Configurable(preConstruction = true)
public abstract class SQLBatch {
    protected abstract void scripts();

    protected Q sql(Class<?> type) {
        return Q.New(type);
    }

    public void execute() {
        synchronized (Database.class) {
            scripts();
        }
    }
}
