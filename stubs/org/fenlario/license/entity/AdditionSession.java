// Stand-in for the host platform's session of a licence query or update about an additional product.
package org.fenlario.license.entity;

public class AdditionSession {
}
