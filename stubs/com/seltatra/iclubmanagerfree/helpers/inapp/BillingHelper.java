/*
 * Stand-in for the in-app billing helper over Google Play billing, which is not rebuilt here.
 * Setup always succeeds; an inventory query lists the asked products and reports no purchase;
 * every purchase is answered as not paid. Only a test's own call (markPaidForTest) can make
 * the stand-in report a product as bought.
 */
package com.seltatra.iclubmanagerfree.helpers.inapp;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {

	private static final Set<String> paidByTest = new HashSet<String>();

	public BillingHelper(Context context) {
	}

	public static void markPaidForTest(String sku) {
		paidByTest.add(sku);
	}

	public static void resetForTest() {
		paidByTest.clear();
	}

	public Inventory queryInventory(List<String> skus) {
		Inventory inventory = new Inventory();
		for (String sku : skus) {
			inventory.addSkuDetails(sku, new SkuDetails(sku.replace('_', ' '), "-", ""));
			if (paidByTest.contains(sku))
				inventory.addPurchase(sku);
		}
		return inventory;
	}

	// Returns true when the purchase has been paid
	public boolean purchase(String sku) {
		return paidByTest.contains(sku);
	}
}
