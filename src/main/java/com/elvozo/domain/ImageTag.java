/*
 * A tag on an image, with its position, box, price, labels and visual matches, that can be turned
 * into a product Space.
 */
package com.elvozo.domain;

import com.elvozo.lists.ArrayListEntries;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entries;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.geom.Rect2;

import java.util.List;

public class ImageTag extends BaseEntry {
	public String ImageTagId;
	public List<Image> ImageTagImages;
	public String TargetSpaceId;
	public String Title;
	public String Link;
	public String Comments;
	public String Price;
	public String Created;
	public String PriceStr;
	public String Currency;
	public ArrayListEntries<Label> Labels;
	public boolean HasWhiteBg;
	public ImageTagType Type;
	public ArrayListEntries<VisualMatch> Matches;
	public float X;
	public float Y;
	public float BoxHeight;
	public float BoxWidth;
	public float BoxX;
	public float BoxY;
	public String Modified;

	private boolean has3dModel;

	private Rect2 boxRectangle;

	public MoreLink MoreLink;

	@Override
	public String getId() {
		return ImageTagId;
	}
	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public ImageSource image1Descriptor() {
		if (ImageTagImages != null && ImageTagImages.size() != 0) {
			// The tag's picture is the first tag image's first thumb; null when the tag has no
			// images.
			return ImageTagImages.get(0).getThumbDescriptor();
		} else {
			return null;
		}
	}

	
	public Space toSpace() {
		Space space = new Space();
		space.Id = TargetSpaceId;
		space.Title = Title;
		if (Comments != null) {
			// Newlines become <br/> so line breaks survive as markup; null comments leave the
			// description unset.
			space.Description = Comments.replace("\n", "<br/>");
		}
		space.setImages(ImageTagImages);
		space.PriceStr = PriceStr;
		space.Currency = Currency;
		space.Link = Link;
		// Every converted tag is filed under the product root category.
		space.RootCategoryId = "2"; // product
		space.RootCategory = "products";
		return space;
	}

	public static Entries<Space> toSpaces(List<ImageTag> content) {
		Entries<Space> res = new ArrayListEntries<Space>();
		// Each tag is converted, but only tags with a TargetSpaceId are kept, in input order;
		// three tags with one lacking a target give two spaces.
		for (ImageTag tag : content) {
			Space space = tag.toSpace();
			if (tag.TargetSpaceId != null) {
				res.add(space);
			}
		}
		return res;
	}
}
