/*
 * Mutable form data for reviewing a professional: target identity, rating, cost, email, body,
 * project month, year and address, relationship, files to upload or delete, and errors.
 */
package com.elvozo.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Class holding data for a user review.
 */
public class ReviewData {
	public String professionalUserName;
	public String professionalDisplayName;
	public boolean professionalHasRealProfileImage;
	public Image professionalProfileImage;
	public int rating;
	public String cost;
	public String email;
	public String body;
	public int projectMonth;
	public int projectYear;
	public String projectAddress;
	public String errorCode;

	public List<Error> errors;
	public ProfessionalReviewRelationship reviewRelationship;
	public String otherRelationship;
	public ArrayList<String> files;

	public List<String> deleteFromServer;
	public ArrayList<String> fileThumbUrls;

	/**
	 * Public minimum word count for a review body.
	 */
	static public final int MIN_WORDS_IN_BODY = 20;

	/**
	 * Only deleteFromServer and fileThumbUrls start as empty lists; files, errors and the other
	 * references stay null until assigned.
	 */
	public ReviewData() {
		deleteFromServer = new ArrayList<String>();
		fileThumbUrls = new ArrayList<String>();
	}
}
