// Stand-in for the Google Mobile Ads SDK: no ad service can be reached here. A plain app-install ad: no price, no video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd() {
        super("app-install", 0xFF4CAF50);
    }

    public Image getIcon() {
        return new Image(0xFF1B5E20);
    }

    public CharSequence getPrice() {
        return null;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
