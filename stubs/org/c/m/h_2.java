/* Stand-in for the obfuscated 3D renderer's RawShaderLoader (Rajawali org.rajawali3d.util.RawShaderLoader). */
package org.c.m;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class h_2 {
    /** Set by the renderer stand-in when it is made. */
    public static Context a;

    private h_2() { }

    /** Reads a raw shader resource as text. */
    public static String a(int rawRes) {
        if (a == null) return "";
        try (InputStream in = a.getResources().openRawResource(rawRes); Scanner s = new Scanner(in, "UTF-8")) {
            s.useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
