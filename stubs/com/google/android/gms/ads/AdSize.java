// Stand-in for the mobile ads SDK's AdSize (outside code that no registry serves): an anchored banner
// size, the given width by 50 dip.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int widthDip;
    private final int heightDip;

    public AdSize(int widthDip, int heightDip) {
        this.widthDip = widthDip;
        this.heightDip = heightDip;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context ctx, int widthDip) {
        return new AdSize(widthDip, 50);
    }

    public int getWidthInPixels(Context ctx) {
        return Math.round(widthDip * ctx.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context ctx) {
        return Math.round(heightDip * ctx.getResources().getDisplayMetrics().density);
    }
}
