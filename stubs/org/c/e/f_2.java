/* Stand-in for the obfuscated 3D renderer's ParsingException (Rajawali org.rajawali3d.loader.ParsingException). */
package org.c.e;

public class f_2 extends Exception {
    public f_2(String message) { super(message); }

    public f_2(Throwable cause) { super(cause); }
}
