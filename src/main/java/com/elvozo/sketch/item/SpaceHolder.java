/*
 * Contract for objects that hold a Space and report a type name and an index.
 */
package com.elvozo.sketch.item;

import com.elvozo.domain.Space;

public interface SpaceHolder {
	public void setSpace(Space space);
	public Space getSpace();
	public void onRemove();
	public String getTypeName();
	public int getIndex();
}
