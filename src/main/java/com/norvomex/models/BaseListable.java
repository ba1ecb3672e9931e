package com.norvomex.models;

/**
 * A Listable whose subclasses give only the id.
 */
public abstract class BaseListable implements Listable {
}
