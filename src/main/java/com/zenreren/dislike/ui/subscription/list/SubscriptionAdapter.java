/*
 * Drives a RecyclerView whose single backing list mixes two kinds of rows: native ad objects and
 * Subscription items. getItemViewType looks at the runtime class of each element, so
 * onCreateViewHolder inflates a small ad layout for type 1 and a subscription row for type 2.
 * onBindViewHolder then casts the element at that position to match. Clicks on a subscription row,
 * or on its follow button, go back through SubscriptionClickListener with the Subscription at the
 * clicked position. The list reference is kept as given, so inserting into it from outside and
 * then notifying the adapter changes which rows are shown.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zenreren.dislike.R;
import com.zenreren.dislike.db.models.Subscription;

import java.util.List;

import timber.log.Timber;
import unnamed.ImageUrlUtils;
import unnamed.NativeAdViewHolder;
import unnamed.ResourceUtils;
import unnamed.ViewBackgroundHelper;

public class SubscriptionAdapter extends RecyclerView.Adapter {

  /**
   * Raw list because ads and subscriptions share it. An element's class decides its view type, so
   * any element that is not a native ad is treated as a Subscription.
   */
  private List subscriptions;
  private Context context;

  private final SubscriptionClickListener callback;

  public interface SubscriptionClickListener {
    void onClick(Subscription subscription);
  }

  public SubscriptionAdapter(List<Subscription> subscriptions, Context context,
      SubscriptionClickListener callback) {
    this.subscriptions = subscriptions;
    this.context = context;
    this.callback = callback;
  }

  /**
   * Populates a {@link UnifiedNativeAdView} object with data from a given
   * {@link UnifiedNativeAd} object.
   *
   * @param nativeAd the object containing the ad's assets
   * @param adView the view to be populated
   */
  private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    TextView headView = (TextView) adView.getHeadlineView();
    headView.setText(nativeAd.getHeadline());
    TextView bodyView = (TextView) adView.getBodyView();
    bodyView.setText(nativeAd.getBody());
    // Associate the native view with the UnifiedNativeAd object once the ad is populated.
    adView.setNativeAd(nativeAd);
  }

  public class SubscriptionViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    TextView subscribedBadge;
    TextView titleView;

    ImageView imageView;
    TextView descriptionView;
    TextView followButton;

    public SubscriptionViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.subscription_item_title);
      imageView = itemView.findViewById(R.id.subscription_item_img);
      descriptionView = itemView.findViewById(R.id.subscription_item_description);
      followButton = itemView.findViewById(R.id.subscription_item_follow_button);
      followButton.setOnClickListener(this);
      itemView.setOnClickListener(this);
      subscribedBadge = itemView.findViewById(R.id.subscribed_badge);
    }

    /**
     * The row and the follow button share this handler, so both report the same Subscription.
     * getAdapterPosition returns NO_POSITION while the item is being removed or laid out again,
     * and the early return keeps that -1 from reaching subscriptions.get.
     */
    @Override public void onClick(View view) {
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      Timber.d("subscription onclick %s", subscriptions.get(position));
      getCallback().onClick((Subscription) subscriptions.get(position));
    }
  }

  public SubscriptionClickListener getCallback() {
    return callback;
  }

  /**
   * Example: for [subA, subB, ad, subC], position 2 gives type 1 and every other position gives
   * type 2.
   */
  @Override public int getItemViewType(int position) {
    Object currentObject = subscriptions.get(position);

    int type = 1;
    if (currentObject instanceof UnifiedNativeAd) {
      type = 1;
    } else {
      type = 2;
    }

    return type;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;

    switch (viewType) {
      case 1:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.native_container_small, parent, false);

        return new NativeAdViewHolder(view);
      case 2:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.subscription_list_item, parent, false);
        return new SubscriptionViewHolder(view);
    }

    return null;
  }

  @Override public int getItemCount() {
    return subscriptions == null ? 0 : subscriptions.size();
  }

  /**
   * The view type is worked out again from the element, so the holder cast below matches the
   * holder that onCreateViewHolder built for that same type.
   */
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    switch (viewType) {
      case 1:
        UnifiedNativeAd nativeAd = (UnifiedNativeAd) subscriptions.get(position);

        UnifiedNativeAdView adView = ((NativeAdViewHolder) holder).getAdView();

        populateNativeAdView(nativeAd, adView);
        break;
      case 2:
        SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder) holder;
        Subscription subscription = (Subscription) subscriptions.get(position);

        subscriptionViewHolder.titleView.setText(subscription.getSubscriptionTitle());

        // The image URL is rewritten by ImageUrlUtils with a processing parameter string before
        // Glide loads it. The timeout is given in milliseconds, so 600 * 1000 allows 600 seconds.
        Glide.with(context)
            .load(ImageUrlUtils.clipPictureWithQiniuApi(
                subscription.getSubscriptionImageUrl(),
                "imageView2/1/w/200/h/200/format/jpg/q/75|imageslim"))
            .apply(RequestOptions.timeoutOf(600 * 1000))
            .into(subscriptionViewHolder.imageView);

        subscriptionViewHolder.descriptionView.setText(subscription.getSubscriptionDescription());

        // Both branches set the badge, background, text and text color, because holders are
        // recycled. Leaving any one unset would let a row show a stale subscribed state from an
        // earlier item. The background helper is used so that changing the drawable keeps the
        // button's padding.
        if (subscription.getUserSubscribed() == Subscription.SUBSCRIBED_STATUS) {
          subscriptionViewHolder.subscribedBadge.setVisibility(View.VISIBLE);
          ViewBackgroundHelper.setBackgroundKeepingPadding(subscriptionViewHolder.followButton,
              R.drawable.subscription_button_reply);
          subscriptionViewHolder.followButton.setText(
              context.getResources().getString(R.string.subscription_detail_subscribed));
          subscriptionViewHolder.followButton.setTextColor(ResourceUtils.getColor( R.color.colorGray4));
        } else {
          subscriptionViewHolder.subscribedBadge.setVisibility(View.GONE);
          ViewBackgroundHelper.setBackgroundKeepingPadding(subscriptionViewHolder.followButton,
              R.drawable.subscription_button);
          subscriptionViewHolder.followButton.setText(
              context.getResources().getString(R.string.subscription_detail_subscribe));
          subscriptionViewHolder.followButton.setTextColor(ResourceUtils.getColor(R.color.colorGray1));
        }
        break;
    }
}
}
