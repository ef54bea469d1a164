// Stand-in for the 4399 ad union's banner: a plain coloured strip with a word on it.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    public void loadBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 90, 170));
        view.setPadding(40, 20, 40, 20);
        listener.onBannerLoaded(view);
    }
}
