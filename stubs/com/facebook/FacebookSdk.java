/* Sign-in stand-in: the Facebook SDK, which starts itself with the app as the real one does. */
package com.facebook;

public final class FacebookSdk {
    public static boolean isInitialized() {
        return true;
    }
}
