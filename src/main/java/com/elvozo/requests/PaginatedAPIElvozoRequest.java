/*
 * Base for paged API requests, keeping a mutable page size that starts at PAGINATION, 80.
 */
package com.elvozo.requests;

public abstract class PaginatedAPIElvozoRequest<R extends BaseResponse> extends BaseRequest<R> implements Request {
	public static final int PAGINATION = 80;
	private int numberOfItems = PAGINATION;

	/**
	 * The no-arg constructor leaves the endpoint suffix to BaseRequest's own no-arg constructor.
	 */
	public PaginatedAPIElvozoRequest(){
		
	}
	
	public PaginatedAPIElvozoRequest(String suffix) {
		super(suffix);
	}
	
	public int getNumberOfItems() {
		return numberOfItems;
	}

	public void setNumberOfItems(int numberOfItems) {
		this.numberOfItems = numberOfItems;
	}
}
