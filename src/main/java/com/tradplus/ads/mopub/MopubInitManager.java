/*
 * Starts the MoPub SDK at most once for the ad-source key taken from RequestUtils, using the
 * placementId from the server parameters, and reports the outcome through the inherited
 * TPInitMediation callbacks. initSDK returns early through isInited or hasInit. Otherwise
 * MoPub.initializeSdk runs, and its completion listener first applies consent through suportGDPR
 * and then calls sendResult.
 */
package com.tradplus.ads.mopub;

import android.content.Context;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.pushcenter.utils.RequestUtils;

import java.util.Map;

public class MopubInitManager extends TPInitMediation {
    private static MopubInitManager mInstance;
    private static final String TAG = "Mopub";

    /**
     * Lazily creates the single shared instance; synchronized so two concurrent first calls cannot
     * each build one.
     */
    public synchronized static MopubInitManager getInstance() {
        if (mInstance == null) {
            mInstance = new MopubInitManager();
        }
        return mInstance;
    }


    @Override
    public void initSDK(Context context, Map<String, Object> localParams, Map<String, String> serverParams, InitCallback initCallback) {

        // Stays empty when serverParams is null or empty; if the map lacks the placementId key,
        // get returns null instead.
        String placementid = "";
        final String as = RequestUtils.getInstance().getCustomAs("3");
        if (serverParams != null && serverParams.size() > 0) {
            placementid = serverParams.get("placementId");
        }
        // Already initialised for this key: report success at once without restarting the SDK.
        if (isInited(as)) {
            initCallback.onSuccess();
            return;
        }
        // hasInit receives the callback, and when it returns true no second initializeSdk call is
        // started.
        if (hasInit(as, initCallback)) {
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(placementid).build();

        Log.d("InitNetworkSDK","initSDK: placement :" + placementid);
        MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.i(TAG,"onInitializationFinished: ");
                // Consent is applied once the SDK has started, since its consent manager is null
                // before that.
                suportGDPR(context,localParams);
                // Called after suportGDPR, so consent is already set when the success result for
                // this key is sent.
                sendResult(as, true);
            }
        });
    }

    @Override
    public void suportGDPR(Context context,Map<String,Object> localExtras) {
        // Both keys must be present, gdpr_consent must hold an Integer and isue a Boolean, or the
        // casts throw. Example: gdpr_consent 0 grants consent and 1 revokes it. isue is only
        // logged, and nothing happens while MoPub returns no manager.
        if(localExtras !=null && localExtras.size() > 0 && localExtras.containsKey("gdpr_consent") && localExtras.containsKey("isue")){
            boolean canConsent = ((Integer) localExtras.get("gdpr_consent")) == 0;
            Log.i("gdpr","suportGDPR: " + canConsent +":isUe:" + (boolean)localExtras.get("isue"));
            PersonalInfoManager manager = MoPub.getPersonalInformationManager();
            if (manager != null) {
                if (canConsent) {
                    manager.grantConsent();
                }else{
                    manager.revokeConsent();
                }
            }
        }
    }
}
