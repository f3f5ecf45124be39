/*
 * getInstance builds the single BillingDataSource, and the first call's SKU arrays decide
 * everything. The constructor makes an empty LiveData per known SKU and starts the connection. A
 * successful setup queries details, and each answer fills the matching LiveData. launchBillingFlow
 * can only buy a SKU whose details have already arrived; any earlier call just logs. Purchase
 * results come back through onPurchasesUpdated, which consumes the fully auto-consumed purchases
 * and publishes their SKUs once each consume succeeds.
 */
package org.cocos2dx.javascript.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One per process: connects the BillingClient, keeps the details of every known SKU, launches
 * purchases and consumes the auto-consumed ones, whose SKUs then go to observeConsumedPurchases().
 * Billing answers on the main thread, so the LiveData are set there.
 */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "BillingDataSource";
    /**
     * Set by the first getInstance call and never replaced.
     */
    private static BillingDataSource sInstance;

    /**
     * Keys are fixed at construction. A value stays null until the details query answers for that
     * SKU. A SKU listed both as in-app and as subscription keeps only the LiveData put last.
     */
    public final Map<String, MutableLiveData<SkuDetails>> skuDetailsLiveDataMap = new HashMap<>();
    /**
     * setValue replaces the list, so an observer that is not active when two consumes finish sees
     * only the latest SKUs.
     */
    private final MutableLiveData<List<String>> consumedPurchases = new MutableLiveData<>();
    private final List<String> knownInappSkus;
    private final List<String> knownSubscriptionSkus;
    private final List<String> autoConsumeSkus;
    private final BillingClient billingClient;

    /**
     * Synchronized so concurrent first calls cannot build two clients. Arguments of later calls
     * are ignored.
     */
    public static synchronized BillingDataSource getInstance(Application application, String[] knownInappSkus,
                                                             String[] knownSubscriptionSkus, String[] autoConsumeSkus) {
        if (sInstance == null) {
            sInstance = new BillingDataSource(application, knownInappSkus, knownSubscriptionSkus, autoConsumeSkus);
        }
        return sInstance;
    }

    private BillingDataSource(Application application, String[] knownInappSkus, String[] knownSubscriptionSkus,
                              String[] autoConsumeSkus) {
        // Arrays.asList wraps the caller's arrays without copying, giving fixed-size lists.
        this.knownInappSkus = Arrays.asList(knownInappSkus);
        this.knownSubscriptionSkus = Arrays.asList(knownSubscriptionSkus);
        this.autoConsumeSkus = Arrays.asList(autoConsumeSkus);
        for (String sku : this.knownInappSkus) {
            skuDetailsLiveDataMap.put(sku, new MutableLiveData<>());
        }
        for (String sku : this.knownSubscriptionSkus) {
            skuDetailsLiveDataMap.put(sku, new MutableLiveData<>());
        }
        // This object receives purchase updates. startConnection reports back through
        // onBillingSetupFinished.
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // On a failed setup no details are queried, so every LiveData stays null and
        // launchBillingFlow only logs.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        querySkuDetails(BillingClient.SkuType.INAPP, knownInappSkus);
        // The subscription query is skipped when there are no subscription SKUs. The in-app query
        // is always made.
        if (!knownSubscriptionSkus.isEmpty()) {
            querySkuDetails(BillingClient.SkuType.SUBS, knownSubscriptionSkus);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.e(TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails(String skuType, List<String> skus) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // An error or a null list leaves every LiveData as it was.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                Log.e(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                // Details for a SKU that is not a key in the map are dropped.
                MutableLiveData<SkuDetails> liveData = skuDetailsLiveDataMap.get(skuDetails.getSku());
                if (liveData != null) {
                    // setValue, not postValue, so observers see the value at once. This needs the
                    // callback to run on the main thread.
                    liveData.setValue(skuDetails);
                }
            }
        });
    }

    public LiveData<List<String>> observeConsumedPurchases() {
        return consumedPurchases;
    }

    public void launchBillingFlow(Activity activity, String sku) {
        MutableLiveData<SkuDetails> liveData = skuDetailsLiveDataMap.get(sku);
        // A SKU that is unknown, or whose details have not arrived yet, gives null and the
        // purchase is not started.
        SkuDetails skuDetails = liveData == null ? null : liveData.getValue();
        if (skuDetails == null) {
            Log.e(TAG, "SkuDetails not found for: " + sku);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        // OK here means only that the flow started. The outcome arrives later in
        // onPurchasesUpdated.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "launchBillingFlow: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // OK with a null list matches neither of the first two branches and is logged as an error
        // with code 0.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                consumeIfAutoConsumed(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated: user canceled the purchase");
        } else {
            Log.e(TAG, "onPurchasesUpdated: " + responseCode + " " + billingResult.getDebugMessage());
        }
    }

    private void consumeIfAutoConsumed(Purchase purchase) {
        // Pending purchases are skipped. containsAll means every SKU of a multi-SKU purchase must
        // be auto-consumed, otherwise the purchase is neither consumed nor reported.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || !autoConsumeSkus.containsAll(purchase.getSkus())) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Publishes the SKUs of the purchase captured by the lambda, and only after Play
                // confirms the consume.
                consumedPurchases.setValue(purchase.getSkus());
            } else {
                Log.e(TAG, "onConsumeResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        });
    }
}
