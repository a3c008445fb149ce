// Stand-in for the Google Mobile Ads SDK: no ad service can be reached here. A plain content ad.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    public NativeContentAd() {
        super("content", 0xFF9C27B0);
    }

    public CharSequence getAdvertiser() {
        return "Stand-in advertiser";
    }

    public Image getLogo() {
        return new Image(0xFF4A148C);
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
