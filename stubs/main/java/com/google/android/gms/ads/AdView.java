// Stand-in for the ad service's banner AdView: no ad service can be had here. A plain view that,
// once loaded, shows a solid grey placeholder of its ad size; only what MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize = AdSize.SMART_BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.GRAY);
        setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        setContentDescription("Ad " + adUnitId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getSuggestedMinimumHeight());
    }
}
