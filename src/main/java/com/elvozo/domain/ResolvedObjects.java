/*
 * Holds one EntryList per resolved object kind under short field names. Topic3 appears in three
 * lists and Space in two; each field stays null until assigned.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

public class ResolvedObjects {

	
	public EntryList<Gallery> g;
	
	public EntryList<Topic3> tp;
	
	public EntryList<Space> h;

	public EntryList<User> u;
	
	public EntryList<General> ud;
	
	public EntryList<Project> pj;

	public EntryList<Question> q;
	
	public EntryList<Topic3> tpf;
	
	public EntryList<Sale> slp;
	
	public EntryList<Space> v;
	
	public EntryList<Review> r;
	
	public EntryList<Topic3> hct;

	public EntryList<Answer> a;
}
