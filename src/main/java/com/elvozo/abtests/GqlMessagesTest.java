/*
 * Declares the GQL_messages_2 A/B test by passing ServerAbTest its key, a description and two
 * public variants, legacy and gql.
 */
package com.elvozo.abtests;

import com.elvozo.abtesting.ServerAbTest;
import com.elvozo.abtesting.SimpleVariant;

public class GqlMessagesTest extends ServerAbTest {

	public static final SimpleVariant legacyVariant = new SimpleVariant("legacy");
	public static final SimpleVariant gqlVariant = new SimpleVariant("gql");
	public GqlMessagesTest() {
		super("GQL_messages_2", "Use GQL for getMessages api", legacyVariant, gqlVariant);
	}

}
