// Stand-in for AdMob (an ad service, not served here): only the members that the screens call.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
