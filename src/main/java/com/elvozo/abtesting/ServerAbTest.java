/*
 * Test whose local choice is its first variant; the manager applies fetched server variants.
 */
package com.elvozo.abtesting;

public abstract class ServerAbTest extends AbTest {

    public ServerAbTest(String id, String name, SimpleVariant... variants) {
        super(id, name, variants);
    }

    @Override
    protected Variant chooseVariant() {
        return getDefaultVariant();
    }

}
