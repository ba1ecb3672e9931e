/*
 * Selectable variation value with text, quantity, availability and alert text. Its image comes
 * from the VariationSpace passed to setVariationSpace, or is null when there is none. It also
 * keeps a back-reference to its VariationAttributeDef, marked transient so serialization skips it.
 * It also keeps a position index read and written through getIndex and setIndex.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class AvailableValue extends BaseEntry {


    public String Text;
    public String Quantity;
    public boolean IsAvailable;
    public String AlertText;

    private VariationSpace variationSpace;

    @Override
    public String getTitle() {
        return Text;
    }

    @Override
    public ImageSource image1Descriptor() {
        return variationSpace != null ? variationSpace.image1Descriptor() : null;
    }

    private transient VariationAttributeDef variationAttributeDef;
	private int index;

	public VariationAttributeDef getVariationAttributeDef() {
		return variationAttributeDef;
	}

	public void setVariationAttributeDef(VariationAttributeDef variationAttributeDef) {
		this.variationAttributeDef = variationAttributeDef;
	}

	public void setVariationSpace(VariationSpace variationSpace) {
		this.variationSpace = variationSpace;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
