/*
 * Data holder for a gallery's id, title and its downloaded spaces.
 */
package com.elvozo.domain;

import java.util.ArrayList;

public class DownloadedGallery {
	public String Id;
	public String Title;
	public ArrayList<DownloadedSpace> downloadedSpaces;
}
