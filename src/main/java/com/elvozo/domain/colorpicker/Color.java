package com.elvozo.domain.colorpicker;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class Color implements Serializable {
}
