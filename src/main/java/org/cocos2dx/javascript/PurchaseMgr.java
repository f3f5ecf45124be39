/*
 * Wires in-app purchases to the JavaScript side. init registers the product IDs with
 * BillingDataSource and subscribes to consumed purchases, buySku starts a purchase, and getSkuList
 * returns prices as text. Results travel back through emitJs as __InAppPurchase.call events on the
 * GL thread. init must run first, since billingDataSource stays null until then.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import org.cocos2dx.javascript.billing.BillingDataSource;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PurchaseMgr {

    //1.99
    public static final String NO_ADS = "no_ads_1.99";

    public static final String PROP_GIFT_1 = "prop_gift_1";
    public static final String PROP_GIFT_2 = "prop_gift_2";
    public static final String PROP_GIFT_3 = "prop_gift_3";


    public static final String GOODS_1 = "goods_1";
    public static final String GOODS_2 = "goods_2";
    public static final String GOODS_3 = "goods_3";
    public static final String GOODS_4 = "goods_4";
    public static final String GOODS_5 = "goods_5";
    public static final String GOODS_6 = "goods_6";
    public static final String GOODS_7 = "goods_7";
    public static final String GOODS_8 = "goods_8";
    public static final String GOODS_9 = "goods_9";
    public static final String GOODS_10 = "goods_10";
    public static final String GOODS_11 = "goods_11";
    public static final String GOODS_12 = "goods_12";


    private static String TAG = "InAppPurchase";

    static BillingDataSource billingDataSource;


    public static void init(){
        // The same sixteen product IDs go in the first and third arrays; the middle array, marked
        // for subscriptions, is empty.
        billingDataSource = BillingDataSource.getInstance(AppActivity.app.getApplication(),
                new String[]{
                        NO_ADS,
                        PROP_GIFT_1,
                        PROP_GIFT_2,
                        PROP_GIFT_3,
                        GOODS_1,
                        GOODS_2,
                        GOODS_3,
                        GOODS_4,
                        GOODS_5,
                        GOODS_6,
                        GOODS_7,
                        GOODS_8,
                        GOODS_9,
                        GOODS_10,
                        GOODS_11,
                        GOODS_12
                },
                //subscribe
                new String[]{

                },
                new String[]{
                        NO_ADS,
                        PROP_GIFT_1,
                        PROP_GIFT_2,
                        PROP_GIFT_3,
                        GOODS_1,
                        GOODS_2,
                        GOODS_3,
                        GOODS_4,
                        GOODS_5,
                        GOODS_6,
                        GOODS_7,
                        GOODS_8,
                        GOODS_9,
                        GOODS_10,
                        GOODS_11,
                        GOODS_12
                });

        // observeForever is never removed here, so the observer lives as long as the process. Each
        // consumed SKU in a batch triggers its own call, e.g. goods_1 evaluates
        // __InAppPurchase.call("success","goods_1").
        billingDataSource.observeConsumedPurchases().observeForever((skus) -> {
            for (String sku : skus) {
                emitJs("success",sku);
            }
        });

    }


    public static void buySku(String skuType){
        billingDataSource.launchBillingFlow(AppActivity.app,skuType);
    }

    /**
     * Appends key,price,micros; for each SKU in map iteration order, e.g. goods_1,$0.99,990000;,
     * and returns an empty string when the map is empty. Every entry's details must already be
     * loaded, since a null value would throw.
     */
    public static String getSkuList(){
        String ret = "";
        for(String key : billingDataSource.skuDetailsLiveDataMap.keySet()) {
            SkuDetails sku = billingDataSource.skuDetailsLiveDataMap.get(key).getValue();
            ret += key+","+sku.getPrice()+","+sku.getPriceAmountMicros()+";";
            Log.i(TAG,sku.toString());
        }
        return ret;
    }

    public static void emitJs(String msg,String data){
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Arguments become JS string literals by wrapping them in double quotes only, so
                // they are expected to be plain SKU IDs and event names without quotes.
                String cmd = "\"" + msg + "\"";
                String payload = "\""+data+"\"";
                Log.i(TAG,"__InAppPurchase.call(" + cmd + "," + payload + ")");
                Cocos2dxJavascriptJavaBridge.evalString("__InAppPurchase.call(" + cmd + "," + payload + ")");
            }
        });
    }

}
