// Stand-in for the host platform's image constants.
package org.fenlario.header.image;

public class ImageConstant {
    public enum ImageMediaType {
        RootVolumeTemplate, DataVolumeTemplate, ISO
    }
}
