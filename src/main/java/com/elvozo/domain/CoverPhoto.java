/*
 * Serializable wrapper that holds the single Image used as a cover photo.
 */
package com.elvozo.domain;

import java.io.Serializable;

public class CoverPhoto implements Serializable {
	public Image Image;
}
