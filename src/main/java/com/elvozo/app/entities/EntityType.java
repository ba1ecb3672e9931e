/*
 * Declaration order matters: TypeAbbreviations walks values() in this order.
 */
package com.elvozo.app.entities;

public enum EntityType {
	MESSAGE, USER, IMAGE, QUESTION, BADGE, ORGANIZATION, COOPBRAND, PROFESSIONAL, PROFESSIONALREVIEW, PROFESSIONALREVIEWCOMMENT, PROJECT, TAG, COMMENT, ATTACHMENT, GALLERY, GALLERYITEM
}
