/*
 * Snapshots a Gallery into flat public fields for history storage and rebuilds a lightweight
 * Gallery from them. load copies scalar fields, picks one thumbnail path and records where it came
 * from, and copies the creator's names. restore reverses this and puts the single thumbnail back
 * into the collection named by urlSource. Any Gallery field not copied here comes back as new
 * Gallery() leaves it.
 */
package com.elvozo.app.history.records;

import com.elvozo.domain.Gallery;
import com.elvozo.domain.Image;
import com.elvozo.domain.Space;
import com.elvozo.domain.Thumb;
import com.elvozo.domain.User;
import com.elvozo.lists.EntryList;
import com.elvozo.thumbs.ThumbSizedImageSource;
import com.elvozo.utils.JsonKeeper;

import java.util.ArrayList;
import java.util.List;

@JsonKeeper
public class GalleryHistoryRecord extends HistoryEnabledObject<Gallery> {

	public String Id;

	public Long Featured;

	public String ThemeType;

	public String Title;

	public int CommentCount;

	public int Likes;

	public String ThumbUrl;

	public String UserDisplayName;

	public String UserName;

	public Long Modified;

	/**
	 * Null when load found no thumbnail, in which case restore builds no image at all.
	 */
	public ImageSource urlSource;

	public String DisplayName;

	private enum ImageSource {
		CoverImage, SpaceImage, GallerySpaceImage
	}

	@Override
	public void load(Gallery entry) {
		Id = entry.getId();
		Featured = entry.Featured;
		ThemeType = entry.ThemeType;
		Title = entry.Title;
		CommentCount = entry.CommentCount;
		Likes = entry.Likes;
		// A non-null descriptor with null or empty CoverImages is recorded as SpaceImage; with no
		// descriptor, the first gallery space's image is the fallback.
		if (entry.image1Descriptor() != null) {
			ThumbUrl = ((ThumbSizedImageSource) entry.image1Descriptor())
					.getPath();
			if (entry.CoverImages != null && entry.CoverImages.size() > 0) {
				urlSource = ImageSource.CoverImage;
			} else {
				urlSource = ImageSource.SpaceImage;
			}
		} else if (entry.getGallerySpaces() != null && entry.getGallerySpaces().size() > 0 && entry.getGallerySpaces().get(0).image1Descriptor() != null) {
			ThumbUrl = ((ThumbSizedImageSource) entry.getGallerySpaces().get(0).image1Descriptor()).getPath();
			urlSource = ImageSource.GallerySpaceImage;
		}
		// CreatedBy is dereferenced without a check, so load needs a gallery with a creator.
		DisplayName = entry.CreatedBy.DisplayName;
		UserDisplayName = entry.CreatedBy.DisplayName;
		UserName = entry.CreatedBy.UserName;
		Modified = entry.Modified;
	}

	@Override
	public Gallery restore() {
		Gallery gallery = new Gallery();
		gallery.Id = Id;
		gallery.Featured = Featured;
		gallery.ThemeType = ThemeType;
		gallery.Title = Title;
		gallery.CommentCount = CommentCount;
		gallery.Likes = Likes;
		if (ThumbUrl != null && urlSource != null) {
			Thumb thumb = new Thumb();
			thumb.Url = ThumbUrl;
			Space space = new Space();
			Image image = new Image(thumb);
			if (space.Images == null) {
				space.Images = new ArrayList<Image>();
			}
			List<Image> spaceImages = space.Images;
			spaceImages.add(image);
			// For example, CoverImage makes the one-image list the cover list, while SpaceImage
			// wraps the holder Space in FirstPhotos.
			switch (urlSource) {
			case CoverImage:
				gallery.CoverImages = spaceImages;
				break;
			case SpaceImage:
				gallery.FirstPhotos = new EntryList<Space>();
				gallery.FirstPhotos.add(space);
				break;
			case GallerySpaceImage:
				EntryList<Space> spaces = new EntryList<Space>();
				spaces.addEntry(space);
				gallery.setGallerySpaces(spaces);
				break;
			default:
				break;
			}
		}
		User user = new User();
		user.DisplayName = DisplayName;
		user.DisplayName = UserDisplayName;
		user.UserName = UserName;
		gallery.CreatedBy = user;
		gallery.Modified = Modified;
		return gallery;
	}
	

}
