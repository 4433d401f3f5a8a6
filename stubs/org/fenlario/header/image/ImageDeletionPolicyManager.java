// Stand-in for the host platform's image deletion policies.
package org.fenlario.header.image;

public class ImageDeletionPolicyManager {
    public enum ImageDeletionPolicy {
        Direct, Delay, Never
    }
}
