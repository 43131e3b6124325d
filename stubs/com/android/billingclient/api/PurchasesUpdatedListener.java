/*
 * Stand-in for Google Play's billing library (version 4 API) and the Play Store behind it, which no
 * machine here has: only the members that the app calls. See BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
