// Stand-in for the host platform's aspect that records the creating thread's context on a callback; this
// stand-in runs every job on the calling thread, so there is nothing to record.
package org.fenlario.header;

public class HasThreadContextAspect {
    private static final HasThreadContextAspect INSTANCE = new HasThreadContextAspect();

    public static HasThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(Object callback) {
    }
}
