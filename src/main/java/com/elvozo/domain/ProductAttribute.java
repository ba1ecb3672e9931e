/*
 * A named product attribute whose raw Value and Unit strings become a Value object when onDone
 * runs. Its id and title both come from Name.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.urldesc.UrlDescriptor;

public class ProductAttribute extends BaseEntry {
    public String Name;
    public String Value;
    public String Key;
    public String Unit;
    public ProductAttribute(){
    }
    
	@Override
	public String getId() {
		return Name;
	}

	@Override
	public String getTitle() {
		return Name;
	}
	
	/**
	 * This field shares its name with the Value type, so the type is written fully qualified; the
	 * public String Value is the raw text.
	 */
	private com.elvozo.domain.Value value;
	
	/**
	 * Must run, or setValue must be called, before toString, because toString dereferences this
	 * object.
	 */
	public void onDone() {
		value = new com.elvozo.domain.Value(Value, Unit);
	}
	
	public void setValue(Value value) {
		this.value = value;
	}
	
	/**
	 * Produces the Name, an equals sign, then the text of the built Value object.
	 */
	public String toString() {
		return Name + "=" + value.toString();		
	}

    private UrlDescriptor urlDescriptor;
    private String link;
    private Integer count;
    public void setUrlDescriptor(UrlDescriptor descriptor) {
        urlDescriptor = descriptor;
        
    }
    public void setLink(String link) {
        this.link = link;
    }
    public void setCount(Integer count) {
        this.count = count;
        
    }   
}
