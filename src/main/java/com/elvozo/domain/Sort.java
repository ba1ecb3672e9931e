/*
 * A sort option whose Value is its id and whose Name is its title.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Sort extends BaseEntry{
     public String Name;
     
     public String Value;
     
     public Sort() {
	}
     
     /**
      * Note the argument order: the value comes first, then the name.
      */
     public Sort(String value,String name) {
		Value=value;
		Name=name;
	}

    @Override
    public String getTitle() {
        return Name;
    }

	@Override
	public String getId() {
		return Value;
	}
     
     
}
