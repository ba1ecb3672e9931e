/*
 * Two privacy levels, each with a numeric id; fromBoolean maps true to Private and false to
 * Public.
 */
package com.elvozo.domain;

public enum Privacy {
    Private(1),  Public(3);

    public int getId() {
        return id;
    }

    private final int id;
    
    Privacy(int id){
        this.id = id;
    }

    public static Privacy fromBoolean(boolean privte){
        return privte ? Private : Public;
    }
}
