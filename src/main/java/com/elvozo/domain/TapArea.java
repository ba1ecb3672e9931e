package com.elvozo.domain;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class TapArea implements Serializable {
    public ClickZone Landscape;
    public ClickZone Portrait;
}
