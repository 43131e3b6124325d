/*
 * Wraps one shared Play Billing client for the single in-app premium product. It connects on
 * demand, launches the purchase flow, restores past purchases and records premium locally in
 * Memory. Every request goes through sendRequestToGooglePlay, which runs the work at once if the
 * client is ready and otherwise only after a successful connection. Purchases reported by the
 * client's update listener and by a restore query both go through handlePurchase. handlePurchase
 * acknowledges the purchase, marks the user premium, adds the bonus points and notifies the one
 * static listener. Each successful connection also reconciles Play's premium state with the
 * locally stored one.
 */
package com.melnero.premium;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.melnero.Constantes;
import com.melnero.Memory;
import com.melnero.R;
import com.melnero.Toolbox;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class PremiumBilling {

    public interface Listener {
        void onPremiumPurchased();
        void onNoItemToRestore();
    }
    private static final String TAG = "PremiumBilling";
    /**
     * This id is both the product queried for the purchase flow and the value matched against a
     * purchase's first SKU.
     */
    private static final String PREMIUM_ID = "premium_mot_juste";

    /**
     * Created lazily by getBillingClient with the first context passed and reused afterwards. Its
     * update listener keeps that first context for every later purchase.
     */
    private static BillingClient billingClient; // Singleton
    /**
     * Holds at most one listener, and setListener replaces it, so only the latest caller is
     * notified.
     */
    private static Listener listener;

    /**
     * On a failed setup the toast is shown and the runnable never runs, so the pending request is
     * dropped. Disconnects are ignored here, but later calls to sendRequestToGooglePlay reconnect
     * whenever the client reports that it is not ready.
     */
    public static void connectToGooglePlay(final Activity activity, final Runnable runnable) {
        getBillingClient(activity).startConnection(new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    // Sync the local premium state with the one known by Google Play
                    Boolean isPremiumOnGooglePlayServer = isUserPremium(activity);
                    // A null result means the Play query failed, and local state is then left
                    // unchanged. If Play says premium but local storage does not, the purchases
                    // are restored through handlePurchase. If Play says not premium while local
                    // storage says premium, the local flag is cleared.
                    if (isPremiumOnGooglePlayServer != null &&
                            isPremiumOnGooglePlayServer != Memory.isUserPremium(activity)) {
                        if (isPremiumOnGooglePlayServer) {
                            // The client is ready at this point, so requestPurchases queries
                            // straight away instead of connecting again. The query is asynchronous
                            // and may finish after the runnable below.
                            requestPurchases(activity);
                        } else {
                            Memory.setUserPremium(activity, isPremiumOnGooglePlayServer);
                        }
                    }

                    if(runnable != null) {
                        runnable.run();
                    }
                } else {
                    // Problème...
                    Toolbox.displayToast(activity, activity.getString(R.string.connection_impossible_google_play), Toast.LENGTH_SHORT);
                }
            }

            @Override public void onBillingServiceDisconnected() {
            }
        });
    }

    public static void requestPremiumProduct(final Activity activity) {

        sendRequestToGooglePlay(activity, new Runnable() {
            @Override
            public void run() {
                List<String> skuList = new ArrayList<>();
                skuList.add(PREMIUM_ID);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                // The purchase flow is launched from inside the details callback, because
                // launchBillingFlow needs the SkuDetails that this query returns.
                getBillingClient(activity).querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Response codes other than these two are ignored silently, so the
                                // user gets no feedback for them.
                                switch (billingResult.getResponseCode()) {
                                    case BillingClient.BillingResponseCode.OK:
                                        // A billing flow is launched for each details entry that
                                        // comes back. The result reaches the client's
                                        // PurchasesUpdatedListener, not this callback.
                                        for (SkuDetails details : skuDetailsList) {
                                            BillingFlowParams flowParams =
                                                    BillingFlowParams.newBuilder()
                                                            .setSkuDetails(details)
                                                            .build();
                                            BillingResult launchResult =
                                                    getBillingClient(activity)
                                                            .launchBillingFlow(activity, flowParams);
                                            System.out.println(launchResult.getResponseCode());
                                        }
                                        break;
                                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                                        Toolbox.displayToast(activity, activity.getString(R.string.devez_etre_connecte_a_internet), Toast.LENGTH_SHORT);
                                        break;
                                }
                            }
                        });
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Restauration des achats
    ///////////////////////////////////////////////////////////////////////////
    public static void requestPurchases(final Activity activity) {

        sendRequestToGooglePlay(activity, new Runnable() {
            @Override public void run() {
                PurchasesResponseListener listener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                                                         List<Purchase> purchases) {
                        final BillingResult finalBillingResult = billingResult;
                        final List<Purchase> finalPurchases = purchases;
                        // Switches to the UI thread so that handlePurchase's toast and the
                        // listener callbacks run there.
                        activity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (finalBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    for(Purchase purchase: finalPurchases) {
                                        handlePurchase(activity, purchase);
                                    }
                                    // onNoItemToRestore fires only when the list is empty. A list
                                    // holding only pending or other purchases triggers neither
                                    // callback.
                                    if(PremiumBilling.listener != null && finalPurchases.isEmpty()) {
                                        PremiumBilling.listener.onNoItemToRestore();
                                    }
                                } else {
                                    Log.e(TAG, "Got an error response trying to query purchases");
                                }
                            }
                        });
                    }
                };
                // Only in-app purchases are queried, matching the one-time premium product.
                getBillingClient(activity).queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Gestion de listeners
    ///////////////////////////////////////////////////////////////////////////
    public static void setListener(Listener listener) {
        // Passing null removes the current listener.
        PremiumBilling.listener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private
    ///////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private static Boolean isUserPremium(Activity activity) {
        // A synchronous query, returning a three-state result. It gives true if any purchase has
        // the premium id as its first SKU and is in the purchased state, false if the query
        // succeeds with no such purchase, and null when the query fails.
        Purchase.PurchasesResult result = getBillingClient(activity).queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : result.getPurchasesList()) {
                // Only the first SKU of each purchase is compared.
                if (PREMIUM_ID.equals(purchase.getSkus().get(0))
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    return true;
                }
            }
            return false;
        } else {
            return null; // Une erreur a eut lieu
        }
    }

    @SuppressWarnings("SameParameterValue")
    private static void sendRequestToGooglePlay(final Activity activity, final Runnable runnable) {
        // Skips connecting when the shared client is already connected, so repeated requests reuse
        // one connection.
        if(getBillingClient(activity).isReady()) {
            runnable.run();
        } else {
            connectToGooglePlay(activity, runnable);
        }
    }

    // Gestion de la création du billing client
    private static BillingClient getBillingClient(final Context context) {
        if(billingClient == null) {
            billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    // A non-OK result, such as a cancelled flow, or a null list records nothing.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(context, purchase);
                        }
                    }
                }
            }).enablePendingPurchases().build();
        }
        return billingClient;
    }

    private static void handlePurchase(Context context, Purchase purchase) {
        // A pending purchase fails the state check, so nothing is stored until Play reports it as
        // purchased.
        if(PREMIUM_ID.equals(purchase.getSkus().get(0))
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledgement is requested only once per purchase. A failed acknowledgement is
            // only logged, and premium is still set below.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                getBillingClient(context).acknowledgePurchase(acknowledgeParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    Log.e(TAG, "Got an error response trying to acknowledge purchase");
                                }
                            }
                        });
            }
            // Premium is stored without waiting for the asynchronous acknowledgement to finish.
            Memory.setUserPremium(context, true);
            Toolbox.displayToast(context, "Vous êtes désormais premium !", Toast.LENGTH_LONG);

            // Simply ajout des bonus de points
            Memory memory = new Memory(context);
            // The bonus is added on each call that matches the premium purchase, and that includes
            // restores and the sync done on connection.
            memory.saveAddPoints(Constantes.BONUS_POINTS_PREMIUM);

            // The listener is notified last, after storage and points are updated, so an activity
            // it closes sees the new state.
            if(listener != null) {
                listener.onPremiumPurchased();
            }
        }
    }

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private PremiumBilling() {
    }
}
