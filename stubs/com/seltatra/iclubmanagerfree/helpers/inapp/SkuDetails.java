/*
 * Stand-in for the billing helper's SkuDetails: what the store says of a product (see BillingHelper).
 */
package com.seltatra.iclubmanagerfree.helpers.inapp;

public class SkuDetails {

	private final String title;
	private final String price;
	private final String description;

	SkuDetails(String title, String price, String description) {
		this.title = title;
		this.price = price;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}
}
