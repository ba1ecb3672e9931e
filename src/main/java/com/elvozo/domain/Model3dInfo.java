package com.elvozo.domain;

import java.io.Serializable;

/**
 * Where a product's 3D model is and the scale it is drawn at.
 */
public class Model3dInfo implements Serializable {
	public String Url;
	public float Scale;

	public Model3dInfo(String url, float scale) {
		this.Url = url;
		this.Scale = scale;
	}
}
