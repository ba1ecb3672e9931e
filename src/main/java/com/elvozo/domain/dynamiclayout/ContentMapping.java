package com.elvozo.domain.dynamiclayout;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class ContentMapping implements Serializable {
}
