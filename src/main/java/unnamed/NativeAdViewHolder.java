package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zenreren.dislike.R;

/**
 * Row holding a native ad, in the subscription list and in the Today timeline (view type 4).
 * The row's layout has a UnifiedNativeAdView (R.id.ad_view, the root itself or a child) with TextViews R.id.ad_headline and R.id.ad_body;
 * they are registered on the ad view here, so binding only has to fill in the texts.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    private final UnifiedNativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        // findViewById also matches the view itself, so the ad view may be the layout's root.
        adView = view.findViewById(R.id.ad_view);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
