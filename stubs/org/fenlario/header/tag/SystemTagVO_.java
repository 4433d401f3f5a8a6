// Stand-in for the host platform's metamodel of SystemTagVO: the names of its columns.
package org.fenlario.header.tag;

public class SystemTagVO_ extends TagAO_ {
}
