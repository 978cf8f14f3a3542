// Stand-in for AdMob (an ad service, not served here): only the members that the screens call.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
