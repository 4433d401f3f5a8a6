// Stand-in for the host platform's VM deletion policies.
package org.fenlario.header.vm;

public class VmInstanceDeletionPolicyManager {
    public enum VmInstanceDeletionPolicy {
        Direct, Delay, Never
    }
}
