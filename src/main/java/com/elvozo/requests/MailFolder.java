/*
 * Mail folder choices, each holding a fixed string returned by toGqlName, plus a lookup from text.
 */
package com.elvozo.requests;

public enum MailFolder
{
    inbox("INBOX"), all("ALL"), sent("SENT"), deleted("DELETED");

    private final String gqlName;

    private MailFolder(String gqlName)
    {
	this.gqlName = gqlName;
    }

    public String toGqlName()
    {
	return gqlName;
    }

    public static MailFolder fromString(String str)
    {
	for (MailFolder tag : MailFolder.values())
	{
	    // Compares against the constant name, not gqlName, and ignores case, so "Sent" and "SENT"
	    // both give sent. No match, or a null str, gives null.
	    if (tag.toString().equalsIgnoreCase(str))
	    {
		return tag;
	    }
	}
	return null;
    }
}
