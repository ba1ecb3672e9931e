// Stand-in for Fabric (io.fabric.sdk.android.Fabric) under its obfuscated name.
package io.a.a.a;

import android.content.Context;

/**
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric) under its obfuscated name: a(context, kits) is
 * Fabric.with. It starts none of the kits it is given.
 */
public class c_2 {

    public static c_2 a(Context context, Object... kitList) {
        return new c_2();
    }
}
