package com.elvozo.domain;

/**
 * Package-private status values, visible only inside com.elvozo.domain.
 */
enum SessionStatus {
    OPEN,
    RESOLVED,
    LOCKED,
    BURIED,
    DELETED
}
