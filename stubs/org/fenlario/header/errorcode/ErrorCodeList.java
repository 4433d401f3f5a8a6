// Stand-in for the host platform's list of errors that a batch of parallel work collects.
package org.fenlario.header.errorcode;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodeList extends ErrorCode {
    private final List<ErrorCode> causes = new ArrayList<>();

    public List<ErrorCode> getCauses() {
        return causes;
    }

    public boolean hasError() {
        return !causes.isEmpty();
    }
}
