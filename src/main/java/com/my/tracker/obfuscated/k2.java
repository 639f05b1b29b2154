/*
 * Billing-client SKU-details listener whose constructor keeps nothing from its argument and whose
 * callback ignores the result and the list.
 */
package com.my.tracker.obfuscated;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class k2 implements SkuDetailsResponseListener {

    public k2(m0_2 owner) {}

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
    }
}
