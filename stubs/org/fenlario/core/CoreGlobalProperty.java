// Stand-in for the host platform's start-up properties.
package org.fenlario.core;

public class CoreGlobalProperty {
    public static boolean UNIT_TEST_ON = false;
}
