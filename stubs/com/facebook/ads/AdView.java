/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here. It uses no network:
 * every load succeeds at once and no ad is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that shows nothing. */
public class AdView extends View implements Ad {
    private AdListener listener;

    /**
     * The placement id and size are ignored here; the real SDK uses them to request that
     * placement's banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
