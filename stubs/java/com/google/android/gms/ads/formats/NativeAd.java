// Stand-in for the Google Mobile Ads SDK: no ad service can be reached here.
// A plain native ad: a headline, a body, a call to action and one plain colour image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    private final String kind;
    private final int colour;

    NativeAd(String kind, int colour) {
        this.kind = kind;
        this.colour = colour;
    }

    public CharSequence getHeadline() {
        return "Plain " + kind + " ad";
    }

    public CharSequence getBody() {
        return "A stand-in " + kind + " ad: no ad service is reached.";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(colour));
    }

    public static class Image {
        private final int colour;

        Image(int colour) {
            this.colour = colour;
        }

        public Drawable getDrawable() {
            return new ColorDrawable(colour);
        }
    }
}
