// Stand-in for the host platform's image platforms.
package org.fenlario.header.image;

public enum ImagePlatform {
    Linux, Windows, Other
}
