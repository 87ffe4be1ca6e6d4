// Stand-in for the ad service's SDK (com.facebook.ads), which no registry serves: a banner that is a plain,
// empty View and loads nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
