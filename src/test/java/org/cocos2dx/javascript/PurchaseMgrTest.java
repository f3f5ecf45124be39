/*
 * Exercises PurchaseMgr over the billing stub. SKU details come from the stub's catalog, and a
 * bought good reaches the game as a success script only when the stub is set to pay.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseMgrTest {
    private static final String GOODS_1_BOUGHT = "__InAppPurchase.call(\"success\",\"goods_1\")";

    @Before
    public void startApp() {
        GameJs.startApp();
        // Idles so the billing connection and the SKU queries answer before each test.
        GameJs.received();
    }

    @After
    public void stopPaying() {
        // The paid flag is static and outlives a test, so it is reset after each one.
        BillingClient.setPaid(false);
    }

    @Test
    public void aGoodIsBoughtOnlyWhenPaid() {
        String skuList = PurchaseMgr.getSkuList();
        // Entries are separated by ';' and take the form sku,price,micros. For example, 1.99 ×
        // 1,000,000 gives 1990000.
        assertEquals(16, skuList.split(";").length);
        assertTrue(skuList.contains("no_ads_1.99,$1.99,1990000;"));

        PurchaseMgr.buySku("goods_1");
        // Unpaid purchases come back as cancelled, so no success script is sent.
        assertFalse(GameJs.received().contains(GOODS_1_BOUGHT));

        BillingClient.setPaid(true);
        PurchaseMgr.buySku("goods_1");
        assertTrue(GameJs.received().contains(GOODS_1_BOUGHT));
    }

    @Test
    public void aSkuWithoutDetailsLaunchesNothing() {
        BillingClient.setPaid(true);
        PurchaseMgr.buySku("goods_99");

        assertTrue(GameJs.received().isEmpty());
        // goods_99 has no details, so the flow is never launched and only a log remains.
        assertEquals("SkuDetails not found for: goods_99", ShadowLog.getLogsForTag("BillingDataSource").get(0).msg);
    }
}
