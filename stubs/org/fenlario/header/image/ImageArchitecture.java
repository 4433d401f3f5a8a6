// Stand-in for the host platform's image architectures.
package org.fenlario.header.image;

public enum ImageArchitecture {
    x86_64, aarch64
}
