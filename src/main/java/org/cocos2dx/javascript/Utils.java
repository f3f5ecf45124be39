/*
 * Static helpers for the game's JavaScript side, built on the activity held in AppActivity.app:
 * saving images to the gallery, reading and writing files, opening links, clipboard and toast,
 * vibration, package and channel info, and several device identifiers. Work that touches views is
 * posted to the UI thread with runOnUiThread, while emitJs posts JS evaluation to the GL thread.
 * The identifier helpers share a fallback: getUUID and getErrorUUID drop to getUniquePsuedoID when
 * READ_PHONE_STATE is missing, and getLocalMac can fall back to getMacAddress.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Utils {

    public static int REQUEST_READ_PHONE_STATE = 1;

    /**
     * Decodes the image at path and writes a PNG copy under DCIM/Camera with the same file name.
     * It then registers the bitmap with MediaStore and asks the media scanner to index the copy.
     * Example: /data/app/shot.png becomes DCIM/Camera/shot.png.
     */
    public static void savePicGallery(String path){

        Bitmap bitmap = BitmapFactory.decodeFile(path);

        String dir = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        FileOutputStream stream = null;
        File f = null;
        String fName = null;
        try {
            String[] parts = path.split("/");
            f = new File(dir, parts[parts.length-1]);
            fName = f.toString();
            stream = new FileOutputStream(fName);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);

        } catch(Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (stream != null) {
                    Log.e("wenzhang","savePicGallery3");
                    stream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        // insertImage stores its own copy of the bitmap, titled with the full path of the written
        // file.
        MediaStore.Images.Media.insertImage(AppActivity.getContext().getContentResolver(), bitmap, fName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        AppActivity.getContext().sendBroadcast(intent);

        Log.e("wenzhang","savePicGallery4");

    }

    /**
     * Posts to the UI thread and wraps the view intent in a chooser, so the user picks the app
     * that opens the link.
     */
    public static void openUrl(String url) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    Log.e("ad", "__NgadCall : " + url);
                    AppActivity.app.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        });
    }

    public static String getSystmLanguage(){
        return Locale.getDefault().getLanguage();
    }
    public static String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns null when the package lookup throws.
     */
    public static String getPackageName(){
        String packageName = null;
        try {
            // read the package name from package info
            PackageInfo packageInfo = AppActivity.app.getPackageManager().getPackageInfo(AppActivity.app.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static void vibrate(int time){
        Vibrator vibrator = (Vibrator)AppActivity.app.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    /**
     * args is pasted in raw, so callers pass JS source: emitJs("f","1,'a'") evaluates f(1,'a'),
     * and an empty args gives f().
     */
    public static void emitJs(final String method, final String args){
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e("naga",method+"("+args+")");
                Cocos2dxJavascriptJavaBridge.evalString(method+"("+args+")");
            }
        });
    }

    /**
     * Returns "Version Error" when the app's own package cannot be found.
     */
    public static String getVersion(){
        String versionName = "";
        PackageManager manager = AppActivity.app.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(AppActivity.app.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "Version Error";
            e.printStackTrace();
        }
        return versionName;
    }

    @SuppressLint("HardwareIds")
    public static String getUUID(){
        TelephonyManager tm = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(AppActivity.app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("nagaLog","no permission");
            return getUniquePsuedoID();
        }
        String tmDevice, tmSerial, androidId;
        tmDevice = tm.getDeviceId();
        tmSerial = null;
        // getDeviceId(int) exists only from API 23, hence the version check.
        if(tmDevice == null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tmSerial = tm.getDeviceId(0);
        }
        androidId = Settings.System.getString(AppActivity.app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String uuid = "";
        if(tmDevice != null){
            uuid = "i_"+tmDevice;
        }else if(tmSerial != null){
            uuid = "m_"+tmSerial;
        }else if(androidId != null){
            uuid = "a_"+androidId;
        }else{
            uuid = getUniquePsuedoID();
        }

        return uuid;
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method method = tm.getClass().getMethod("getImei", int.class);
            String imei1 = (String) method.invoke(tm, 0);
            String imei2 = (String) method.invoke(tm, 1);
            if(TextUtils.isEmpty(imei2)){
                return imei1;
            }else if(!TextUtils.isEmpty(imei1)){
                return imei1.compareTo(imei2) <= 0 ? imei1 : imei2;
            }else{
                return imei2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return tm.getDeviceId();
        }

    }

    /**
     * Builds a UUID whose high and low 64 bits are both the Android ID's hashCode, so the same
     * Android ID always yields the same string.
     */
    public static String getErrorUUID(){
        TelephonyManager tm = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(AppActivity.app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("nagaLog","no permission");
            return getUniquePsuedoID();
        }
        final String androidId;
        tm.getDeviceId();
        androidId = Settings.System.getString(AppActivity.app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), androidId.hashCode());
        String uuid = deviceUuid.toString();

        Log.e("nagaLog",uuid);
        return uuid;
    }

    /**
     * Places the text on the clipboard under the label Label, then shows a confirmation toast.
     */
    public static void copyText(String str){
        ClipboardManager clipboard = (ClipboardManager) AppActivity.app.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", str);
        clipboard.setPrimaryClip(clip);
        Log.e("nagaLog","copy:"+str);
        toast("复制成功");
    }

    /**
     * After the fixed prefix, each Build field adds one digit, its length mod 10; e.g. a MODEL of
     * Pixel 5 (7 chars) adds 7. The digit string's hashCode and the SERIAL field's hashCode form
     * the two UUID halves, so the result repeats on one device.
     */
    public static String getUniquePsuedoID() {
        // ID derived from device build properties, used when no hardware ID is available
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); // 13 digits
        String serial = null;
        try {
            // SERIAL is read by reflection; any failure leaves the literal serial as the second
            // hash input.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
        catch (Exception e) {
            serial = "serial";
        }
        // Finally, combine the values we have found by using the UUID class
        // to create a unique identifier
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * Posting to the UI thread lets callers on the GL thread show a toast.
     */
    public static void toast(final String str){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.app,str,Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static String getSdCardPath(){
        return Environment.getExternalStorageDirectory().toString();
    }

    /**
     * Creates missing directories and overwrites path/fileName. getBytes uses the platform default
     * charset, UTF-8 on Android, which matches readFileFromSdCard. Errors are printed and
     * swallowed.
     */
    public static void writeFileToSdCard(String path,String fileName,String data){
        try {
            File fd = new File(path);
            if(!fd.exists()){
                fd.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(path+"/"+fileName);
            byte [] bytes = data.getBytes();
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, decoding as UTF-8. A
     * missing or unreadable file yields an empty string rather than an exception.
     */
    public static String readFileFromSdCard(String path) throws IOException {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(path);
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * Returns an empty string unless checkStatePermission passes.
     */
    public static String getDeviceId() {
        if(checkStatePermission()){
            TelephonyManager telephonyManager = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        }
        return "";
    }

    /**
     * True only on API 23 and above with READ_PHONE_STATE granted; on older versions it returns
     * false.
     */
    public static boolean checkStatePermission() {
        //check phone state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = PermissionChecker.checkSelfPermission(AppActivity.app, Manifest.permission.READ_PHONE_STATE);
            if (result == PermissionChecker.PERMISSION_GRANTED) {
                return true;
            }
        }else{
            return false;
        }
        return false;
    }

    /**
     * Returns an empty string when there is no connection info. When Wi-Fi reports exactly
     * 02:00:00:00:00:00, the wlan0 address from getMacAddress replaces it, unless that lookup
     * comes back empty.
     */
    public static String getLocalMac() {
        String mac ="";
        //找到具体的wifi硬件地址
        WifiManager wifiMan = (WifiManager) AppActivity.app.getApplicationContext().  getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        if (wifiInfo != null) {
            mac = wifiInfo.getMacAddress();
            Log.d("mac","mac:"+mac);
            if(mac != null && TextUtils.equals(mac,"02:00:00:00:00:00")){
                String temp = getMacAddress();
                Log.d("mac","temp:"+temp);
                if(!TextUtils.isEmpty(temp)){
                    mac = temp;
                }
            }
        }
        return mac;
    }

    /**
     * Only the wlan0 interface's address is returned. Other interfaces are only logged, and an
     * empty string comes back when none matches or the lookup throws.
     */
    public static String getMacAddress(){
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while(interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }

                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, with negative bytes
                    // printed unsigned, so {0x0A, -1} gives 0A:FF once the trailing colon is
                    // deleted.
                    macBuilder.append(String.format("%02X:", b));
                }

                if (macBuilder.length() > 0) {
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                String macStr = macBuilder.toString();
                Log.d("mac", "interfaceName=" +nif.getName() +", " + "mac=" +macStr );
                if(TextUtils.equals(nif.getName(),"wlan0")){
                    return macStr;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void deleteDir(String path){
        deleteDirWihtFile(new File(path));
    }

    /**
     * Deletes depth-first: files first, subdirectories by recursion, then the directory itself,
     * which File.delete can only remove once it is empty. Null, missing or non-directory input
     * returns at once, and individual delete results are ignored.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()){
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isFile()){
                file.delete(); // 删除所有文件
            }
            else if (file.isDirectory()){
                deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Reads the channel meta-data entry from the manifest. The result is null when the key is
     * absent, and an empty string when the lookup throws, including when the application has no
     * meta-data.
     */
    public static String getChannel(){
        String str = "";
        PackageManager packageManager = AppActivity.app.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(AppActivity.app.getPackageName(), PackageManager.GET_META_DATA);
            str = appInfo.metaData.getString("channel");
            Log.d("naga","channel:"+str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }



}
