/* Ad SDK stand-in: MoPub's consent manager; it holds and logs the user's consent. */
package com.mopub.common.privacy;

import android.util.Log;

public class PersonalInfoManager {
    private boolean consentGranted = false;

    public void grantConsent() {
        setConsent(true);
    }

    public void revokeConsent() {
        setConsent(false);
    }

    private void setConsent(boolean granted) {
        consentGranted = granted;
        Log.i("PersonalInfoManager", "consent granted: " + consentGranted);
    }
}
