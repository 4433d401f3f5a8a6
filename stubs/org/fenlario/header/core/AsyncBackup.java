// Stand-in for the host platform's marker of an object that is told of a failure thrown on its behalf.
package org.fenlario.header.core;

public interface AsyncBackup {
}
