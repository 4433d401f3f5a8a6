// Stand-in for the host platform's path helpers.
package org.fenlario.utils.path;

import java.nio.file.Paths;

public class PathUtil {
    public static String fileName(String path) {
        return Paths.get(path).getFileName().toString();
    }
}
