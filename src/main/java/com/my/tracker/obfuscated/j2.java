/*
 * Single shared billing-client purchase-updates listener whose callback ignores the billing result
 * and the purchase list it receives.
 */
package com.my.tracker.obfuscated;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class j2 implements PurchasesUpdatedListener {
    public static final j2 a = new j2();

    private j2() {}

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    }
}
