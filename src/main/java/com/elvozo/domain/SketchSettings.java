package com.elvozo.domain;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class SketchSettings implements Serializable {

    /** Missing from the server's answer means enabled. */
    public boolean ViewInRoomEnabled = true;

    public String DefaultSketchUnit;
}
