package com.elvozo.domain;

import java.io.Serializable;

/**
 * The user account behind a professional profile.
 */
public class ProfessionalUser implements Serializable {
	public String UserName;
	public String DisplayName;
}
