/*
 * A sketch view built without context or attributes whose ignore check lets through only
 * SketchItemBase shapes.
 */
package com.elvozo.app.sketch;

import com.elvozo.sketch.item.SketchItemBase;
import com.elvozo.sketch.model.SketchShape;

public class RestrictedSketchView extends SketchView{

	protected RestrictedSketchView() {
		super(null, null);
	}

	@Override
	public <S extends SketchShape> boolean isNotIgnored(S shape) {
		if ((shape instanceof SketchItemBase)) {
			return true;
		}
		return false;
	}

}
