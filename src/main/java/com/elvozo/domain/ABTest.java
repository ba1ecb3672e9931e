package com.elvozo.domain;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class ABTest implements Serializable {

    /** The test's id. */
    public String Id;

    /** The variant the server chose. */
    public String Var;

    public String a() {
        return Id;
    }

    public String b() {
        return Var;
    }
}
