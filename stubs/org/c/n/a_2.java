/* Stand-in for the obfuscated 3D renderer's ISurface (Rajawali org.rajawali3d.view.ISurface) with its anti-aliasing modes. */
package org.c.n;

public interface a_2 {
    /** Anti-aliasing modes. */
    enum a_3 { NONE, MULTISAMPLING, COVERAGE }
}
