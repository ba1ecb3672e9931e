package com.elvozo.domain;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class Model3dInfo implements Serializable {
}
