// Stand-in for AdMob (an ad service, not served here): only the members that the screens call.
// This banner never loads an ad, so its listener is never called and the screens keep it hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is dropped in this stub, whereas AdMob's AdView keeps it and lays the banner out at
     * that size.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }
}
