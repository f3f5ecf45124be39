/*
 * Tests Utils helpers against Robolectric's shadowed Android services. It covers script calls to
 * the game, app info, device identifiers with and without READ_PHONE_STATE, and IMEI and MAC
 * lookup. It also covers the clipboard, URL intents, vibration, file storage and gallery saving.
 * Each test starts AppActivity first, and results posted to the main looper are checked after
 * received() idles it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private AppActivity app;

    @Before
    public void startApp() {
        app = GameJs.startApp();
    }

    private void grantPhoneState() {
        // Grants the permission and sets the device id the telephony service returns.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
    }

    @Test
    public void emitJsRunsTheCallInTheGame() {
        Utils.emitJs("cc.game.onNews", "\"a\"");

        // Built as name + "(" + argument + ")", giving cc.game.onNews("a").
        assertEquals("cc.game.onNews(\"a\")", GameJs.received().get(0));
    }

    @Test
    public void appInfoComesFromTheManifest() {
        assertEquals("org.cocos2dx.javascript", Utils.getPackageName());
        assertEquals("1.0", Utils.getVersion());
        assertEquals("google", Utils.getChannel());
        assertEquals(Locale.getDefault().getLanguage(), Utils.getSystmLanguage());
        assertEquals(Build.VERSION.RELEASE, Utils.getSystemVersion());
    }

    @Test
    public void identifiersWithoutPhoneStateFallBackToThePseudoId() {
        // Without the permission, both UUIDs fall back to the pseudo id, and the device id is ""
        // rather than null.
        String pseudoId = Utils.getUniquePsuedoID();

        assertFalse(Utils.checkStatePermission());
        assertEquals(pseudoId, Utils.getUUID());
        assertEquals(pseudoId, Utils.getErrorUUID());
        assertEquals("", Utils.getDeviceId());
    }

    @Test
    public void identifiersWithPhoneStateUseTheDevice() {
        grantPhoneState();

        assertTrue(Utils.checkStatePermission());
        // With the permission the UUID is "i_" + device id, giving i_358240051111110.
        assertEquals("i_358240051111110", Utils.getUUID());
        assertEquals("358240051111110", Utils.getDeviceId());
    }

    @Test
    public void imeiOfTwoSlotsIsTheSmaller() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei(0, "862222222222222");
        shadowOf(tm).setImei(1, "861111111111111");

        // Slot 1's value is chosen because it is the smaller one, even though slot 0 was set
        // first.
        assertEquals("861111111111111", Utils.getIMEI(app));
    }

    @Test
    public void localMacIsTheWifiAddress() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("3C:5A:B4:01:02:03");
        // The shadow Wi-Fi connection info supplies the address getLocalMac returns.
        shadowOf((WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        assertEquals("3C:5A:B4:01:02:03", Utils.getLocalMac());
    }

    @Test
    public void copyTextFillsTheClipboardAndToasts() {
        Utils.copyText("invite-42");
        // Runs the work copyText posted to the main looper before the clipboard and toast are
        // read.
        GameJs.received();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openUrlStartsAChooserForTheUrl() {
        Utils.openUrl("https://example.com/news");
        GameJs.received();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The URL is wrapped in a chooser, and the VIEW intent inside EXTRA_INTENT carries it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("https://example.com/news"), view.getData());
    }

    @Test
    public void vibrateLastsTheGivenTime() {
        Utils.vibrate(300);

        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void filesAreWrittenReadAndDeleted() throws Exception {
        String dir = Utils.getSdCardPath() + "/game/save";
        // No directory is made beforehand, so the write must create game/save itself.
        Utils.writeFileToSdCard(dir, "slot1.json", "{\"level\":3}");

        assertEquals("{\"level\":3}", Utils.readFileFromSdCard(dir + "/slot1.json"));
        // A missing file reads as an empty string instead of throwing.
        assertEquals("", Utils.readFileFromSdCard(dir + "/missing.json"));

        // Deleting the parent folder also removes the nested save folder and its file.
        Utils.deleteDir(Utils.getSdCardPath() + "/game");
        assertFalse(new File(Utils.getSdCardPath() + "/game").exists());
    }

    @Test
    public void savePicGalleryCopiesToTheCameraFolderAndScansIt() throws Exception {
        File picture = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4×4 PNG gives a real, non-empty image. PNG is lossless, so the quality 90 has no
            // effect.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        File camera = new File(Utils.getSdCardPath() + "/DCIM/Camera");
        // The camera folder is created here, so savePicGallery is checked only with it present.
        camera.mkdirs();

        Utils.savePicGallery(picture.getPath());

        File copy = new File(camera, "shot.png");
        // The copy keeps the source file name.
        assertTrue(copy.length() > 0);
        // The first broadcast must be the media scan for the copy's file URI.
        Intent scan = shadowOf(app.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());
    }
}
