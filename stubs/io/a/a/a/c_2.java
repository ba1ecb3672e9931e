// Stand-in for Fabric (io.fabric.sdk.android.Fabric) under its obfuscated name.
package io.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric) under its obfuscated name: a(context, kits) is
 * Fabric.with. It only remembers the kits it was given.
 */
public class c_2 {

    private static volatile List<Object> kits;

    public static c_2 a(Context context, Object... kitList) {
        kits = Arrays.asList(kitList);
        return new c_2();
    }
}
