/*
 * Stand-in for the billing helper's Inventory: the products' details and the purchases owned
 * (see BillingHelper).
 */
package com.seltatra.iclubmanagerfree.helpers.inapp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Inventory {

	private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
	private final Set<String> purchases = new HashSet<String>();

	void addSkuDetails(String sku, SkuDetails details) {
		skuDetails.put(sku, details);
	}

	void addPurchase(String sku) {
		purchases.add(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return purchases.contains(sku);
	}
}
