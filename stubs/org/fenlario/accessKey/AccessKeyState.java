// Stand-in for the host platform's access key states.
package org.fenlario.accessKey;

public enum AccessKeyState {
    Enabled, Disabled
}
