/*
 * Room of a 3D sketch shown as a list entry: its id and title come from Id and Name, and its image
 * comes from the Preview space. Its tiles can be looked up by combo id.
 */
package com.elvozo.domain.sketch3d;

import com.elvozo.domain.Space;
import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

import java.util.List;

public class Room extends BaseEntry {
	public String Name;
	public String Id;
	public List<Light> Lights;
	public List<Tile> Tiles;
	public Mesh Mesh;
	public CameraConfig Camera;
	public Space Preview;
	public int version;

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public String getTitle() {
		return Name;
	}

	@Override
	public ImageSource image1Descriptor() {
		// Returns null when there is no preview.
		if (Preview != null) {
			return Preview.image1Descriptor();
		}
		return null;
	}

	public Tile findTileByComboId(String vComboId) {
		// Linear scan that returns the first tile in list order with an equal ComboId, or null
		// when none matches. Because equals is called on the argument, tiles with a null ComboId
		// never match.
		for (Tile tile : Tiles) {
			if (vComboId.equals(tile.ComboId)) {
				return tile;
			}
		}
		return null;
	}
}
