/* Stand-in for an interface the obfuscated 3D renderer's Object3D implements (Rajawali org.rajawali3d.scenegraph.IGraphNodeMember-like). */
package org.c.o;

public interface a_2 {
}
