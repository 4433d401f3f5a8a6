// Stand-in for the host platform's While loop: each runs the items one after another, all starts every item at once;
// the done completion gets the errors that the items added once every item is done.
package org.fenlario.core.asyncbatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

public class While<T> {
    public interface Do<T> {
        void accept(T item, WhileCompletion completion);
    }

    private final List<T> items;
    private Do<T> consumer;
    private boolean parallel;

    public While(Collection<T> items) {
        this.items = new ArrayList<>(items);
    }

    public While<T> each(Do<T> consumer) {
        this.consumer = consumer;
        return this;
    }

    public While<T> all(Do<T> consumer) {
        this.consumer = consumer;
        this.parallel = true;
        return this;
    }

    public void run(WhileDoneCompletion completion) {
        ErrorCodeList errors = new ErrorCodeList();
        if (items.isEmpty()) {
            completion.done(errors);
            return;
        }
        int[] finished = {0};
        // runs item i; in sequence the next item starts once this one is done
        class Item implements WhileCompletion {
            final int index;
            boolean done;

            Item(int index) {
                this.index = index;
            }

            public void addError(ErrorCode error) {
                errors.getCauses().add(error);
            }

            public void done() {
                if (done) {
                    return;
                }
                done = true;
                if (++finished[0] == items.size()) {
                    completion.done(errors);
                } else if (!parallel) {
                    new Item(index + 1).start();
                }
            }

            void start() {
                consumer.accept(items.get(index), this);
            }
        }
        if (parallel) {
            for (int i = 0; i < items.size(); i++) {
                new Item(i).start();
            }
        } else {
            new Item(0).start();
        }
    }
}
