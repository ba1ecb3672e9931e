package com.elvozo.domain.consents;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class ConsentsInfo implements Serializable {
}
