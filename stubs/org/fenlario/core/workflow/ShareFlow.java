// Stand-in for the host platform's flow runner: a chain whose flows share the fields of one object. The flows run
// in the order added, a flow whose skip says so is passed over; a failed flow rolls back the flows that ran (itself
// included), newest first, and then calls the error handler; after the last flow the done handler runs.
package org.fenlario.core.workflow;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

public abstract class ShareFlow {
    private final List<Flow> flows = new ArrayList<>();
    private final Deque<Flow> ran = new ArrayDeque<>();
    private final Map data = new HashMap();
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;
    private ErrorCode error;

    public abstract void setup();

    protected void flow(Flow flow) {
        flows.add(flow);
    }

    protected void done(FlowDoneHandler handler) {
        doneHandler = handler;
    }

    protected void error(FlowErrorHandler handler) {
        errorHandler = handler;
    }

    public void start() {
        setup();
        runFlow(0);
    }

    private void runFlow(int index) {
        if (index == flows.size()) {
            if (doneHandler != null) {
                doneHandler.handle(data);
            }
            return;
        }
        Flow flow = flows.get(index);
        if (flow.skip(data)) {
            runFlow(index + 1);
            return;
        }
        ran.push(flow);
        flow.run(new FlowTrigger() {
            private boolean called;

            public void next() {
                if (!called) {
                    called = true;
                    runFlow(index + 1);
                }
            }

            public void fail(ErrorCode errorCode) {
                if (!called) {
                    called = true;
                    error = errorCode;
                    rollbackFlow();
                }
            }
        }, data);
    }

    private void rollbackFlow() {
        if (ran.isEmpty()) {
            if (errorHandler != null) {
                errorHandler.handle(error, data);
            }
            return;
        }
        ran.pop().rollback(new FlowRollback() {
            private boolean called;

            public void rollback() {
                if (!called) {
                    called = true;
                    rollbackFlow();
                }
            }
        }, data);
    }
}
