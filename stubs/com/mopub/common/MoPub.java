/* Ad SDK stand-in: MoPub. Its start is answered on the main thread; its consent manager is there once it has started. */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static PersonalInfoManager personalInfoManager;

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     SdkInitializationListener listener) {
        Log.i("MoPub", "initializeSdk: " + sdkConfiguration.adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            personalInfoManager = new PersonalInfoManager();
            listener.onInitializationFinished();
        });
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
