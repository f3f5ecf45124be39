/* Ad SDK stand-in: hears MoPub finish starting. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
