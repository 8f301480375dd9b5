/*
 * Holds typed references to the views of the fragment_speedtest_ocean layout, so callers do not
 * repeat id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind can also be called directly on a tree inflated elsewhere. It resolves twenty-eight child
 * views in a fixed order and hands them to the private constructor. The root must be a
 * LinearLayout and every listed id must be present; otherwise bind throws instead of returning a
 * partly filled binding. All fields are final, so a binding never changes once built.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

/**
 * Instances come only from bind, since the constructor is private. Implementing ViewBinding lets
 * generic code reach the root through getRoot.
 */
public final class FragmentSpeedtestOceanBinding implements ViewBinding {
  /**
   * The exact view that was passed to bind, narrowed by a cast there; getRoot is the only way to
   * read it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so without a cast only RelativeLayout and View methods are available
   * on it.
   */
  @NonNull
  public final RelativeLayout buttonBack;

  /**
   * First of five ImageViews, one per tier named 4k, Fhd, Hd, Sd and Uhd. The text, wifiQuality
   * and wifiStrength fields below repeat the same five tiers, so a change to one tier usually
   * touches four fields.
   */
  @NonNull
  public final ImageView image4k;

  @NonNull
  public final ImageView imageFhd;

  @NonNull
  public final ImageView imageHd;

  @NonNull
  public final ImageView imageSd;

  @NonNull
  public final ImageView imageUhd;

  @NonNull
  public final ImageView imageViewDownload;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * The capital K follows the id text_4K, unlike image4k, wifiQuality4k and wifiStrength4k, which
   * follow lower-case ids. Renaming the id renames this field and breaks every caller.
   */
  @NonNull
  public final TextView text4K;

  @NonNull
  public final TextView textDataIp;

  @NonNull
  public final TextView textDataIsp;

  @NonNull
  public final TextView textDownload;

  @NonNull
  public final TextView textFhd;

  @NonNull
  public final TextView textHd;

  @NonNull
  public final TextView textPing;

  @NonNull
  public final TextView textSd;

  @NonNull
  public final TextView textUhd;

  /**
   * Five per-tier ImageViews in the same 4k, Fhd, Hd, Sd, Uhd order as the image fields above.
   */
  @NonNull
  public final ImageView wifiQuality4k;

  @NonNull
  public final ImageView wifiQualityFhd;

  @NonNull
  public final ImageView wifiQualityHd;

  @NonNull
  public final ImageView wifiQualitySd;

  @NonNull
  public final ImageView wifiQualityUhd;

  /**
   * A second per-tier set of ImageViews, separate from the wifiQuality set. Each tier therefore
   * has two icons bound to it.
   */
  @NonNull
  public final ImageView wifiStrength4k;

  @NonNull
  public final ImageView wifiStrengthFhd;

  @NonNull
  public final ImageView wifiStrengthHd;

  @NonNull
  public final ImageView wifiStrengthSd;

  @NonNull
  public final ImageView wifiStrengthUhd;

  private FragmentSpeedtestOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ImageView image4k, @NonNull ImageView imageFhd,
      @NonNull ImageView imageHd, @NonNull ImageView imageSd, @NonNull ImageView imageUhd,
      @NonNull ImageView imageViewDownload, @NonNull LinearLayout layoutSpeed,
      @NonNull ProgressBar progressCircular, @NonNull TextView text4K, @NonNull TextView textDataIp,
      @NonNull TextView textDataIsp, @NonNull TextView textDownload, @NonNull TextView textFhd,
      @NonNull TextView textHd, @NonNull TextView textPing, @NonNull TextView textSd,
      @NonNull TextView textUhd, @NonNull ImageView wifiQuality4k,
      @NonNull ImageView wifiQualityFhd, @NonNull ImageView wifiQualityHd,
      @NonNull ImageView wifiQualitySd, @NonNull ImageView wifiQualityUhd,
      @NonNull ImageView wifiStrength4k, @NonNull ImageView wifiStrengthFhd,
      @NonNull ImageView wifiStrengthHd, @NonNull ImageView wifiStrengthSd,
      @NonNull ImageView wifiStrengthUhd) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.image4k = image4k;
    this.imageFhd = imageFhd;
    this.imageHd = imageHd;
    this.imageSd = imageSd;
    this.imageUhd = imageUhd;
    this.imageViewDownload = imageViewDownload;
    this.layoutSpeed = layoutSpeed;
    this.progressCircular = progressCircular;
    this.text4K = text4K;
    this.textDataIp = textDataIp;
    this.textDataIsp = textDataIsp;
    this.textDownload = textDownload;
    this.textFhd = textFhd;
    this.textHd = textHd;
    this.textPing = textPing;
    this.textSd = textSd;
    this.textUhd = textUhd;
    this.wifiQuality4k = wifiQuality4k;
    this.wifiQualityFhd = wifiQualityFhd;
    this.wifiQualityHd = wifiQualityHd;
    this.wifiQualitySd = wifiQualitySd;
    this.wifiQualityUhd = wifiQualityUhd;
    this.wifiStrength4k = wifiStrength4k;
    this.wifiStrengthFhd = wifiStrengthFhd;
    this.wifiStrengthHd = wifiStrengthHd;
    this.wifiStrengthSd = wifiStrengthSd;
    this.wifiStrengthUhd = wifiStrengthUhd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received; it is never a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentSpeedtestOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root of the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedtestOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout parameters that fit it, but always with attach
    // false. If attach were true, LayoutInflater would return the parent instead of the inflated
    // root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_speedtest_ocean, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as a direct bind call.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout and which contains all twenty-eight ids,
   * not only one made by inflate.
   */
  @NonNull
  public static FragmentSpeedtestOceanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in constructor order and stop at the first gap. For example, if button_back and
    // image_4k are found but image_fhd is not, id still holds R.id.image_fhd at the break. None of
    // the later views are looked up.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.image_4k;
      ImageView image4k = ViewBindings.findChildViewById(rootView, id);
      if (image4k == null) {
        break missingId;
      }

      id = R.id.image_fhd;
      ImageView imageFhd = ViewBindings.findChildViewById(rootView, id);
      if (imageFhd == null) {
        break missingId;
      }

      id = R.id.image_hd;
      ImageView imageHd = ViewBindings.findChildViewById(rootView, id);
      if (imageHd == null) {
        break missingId;
      }

      id = R.id.image_sd;
      ImageView imageSd = ViewBindings.findChildViewById(rootView, id);
      if (imageSd == null) {
        break missingId;
      }

      id = R.id.image_uhd;
      ImageView imageUhd = ViewBindings.findChildViewById(rootView, id);
      if (imageUhd == null) {
        break missingId;
      }

      id = R.id.imageView_download;
      ImageView imageViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownload == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_4K;
      TextView text4K = ViewBindings.findChildViewById(rootView, id);
      if (text4K == null) {
        break missingId;
      }

      id = R.id.text_data_ip;
      TextView textDataIp = ViewBindings.findChildViewById(rootView, id);
      if (textDataIp == null) {
        break missingId;
      }

      id = R.id.text_data_isp;
      TextView textDataIsp = ViewBindings.findChildViewById(rootView, id);
      if (textDataIsp == null) {
        break missingId;
      }

      id = R.id.text_download;
      TextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = R.id.text_fhd;
      TextView textFhd = ViewBindings.findChildViewById(rootView, id);
      if (textFhd == null) {
        break missingId;
      }

      id = R.id.text_hd;
      TextView textHd = ViewBindings.findChildViewById(rootView, id);
      if (textHd == null) {
        break missingId;
      }

      id = R.id.text_ping;
      TextView textPing = ViewBindings.findChildViewById(rootView, id);
      if (textPing == null) {
        break missingId;
      }

      id = R.id.text_sd;
      TextView textSd = ViewBindings.findChildViewById(rootView, id);
      if (textSd == null) {
        break missingId;
      }

      id = R.id.text_uhd;
      TextView textUhd = ViewBindings.findChildViewById(rootView, id);
      if (textUhd == null) {
        break missingId;
      }

      id = R.id.wifi_quality_4k;
      ImageView wifiQuality4k = ViewBindings.findChildViewById(rootView, id);
      if (wifiQuality4k == null) {
        break missingId;
      }

      id = R.id.wifi_quality_fhd;
      ImageView wifiQualityFhd = ViewBindings.findChildViewById(rootView, id);
      if (wifiQualityFhd == null) {
        break missingId;
      }

      id = R.id.wifi_quality_hd;
      ImageView wifiQualityHd = ViewBindings.findChildViewById(rootView, id);
      if (wifiQualityHd == null) {
        break missingId;
      }

      id = R.id.wifi_quality_sd;
      ImageView wifiQualitySd = ViewBindings.findChildViewById(rootView, id);
      if (wifiQualitySd == null) {
        break missingId;
      }

      id = R.id.wifi_quality_uhd;
      ImageView wifiQualityUhd = ViewBindings.findChildViewById(rootView, id);
      if (wifiQualityUhd == null) {
        break missingId;
      }

      id = R.id.wifi_strength_4k;
      ImageView wifiStrength4k = ViewBindings.findChildViewById(rootView, id);
      if (wifiStrength4k == null) {
        break missingId;
      }

      id = R.id.wifi_strength_fhd;
      ImageView wifiStrengthFhd = ViewBindings.findChildViewById(rootView, id);
      if (wifiStrengthFhd == null) {
        break missingId;
      }

      id = R.id.wifi_strength_hd;
      ImageView wifiStrengthHd = ViewBindings.findChildViewById(rootView, id);
      if (wifiStrengthHd == null) {
        break missingId;
      }

      id = R.id.wifi_strength_sd;
      ImageView wifiStrengthSd = ViewBindings.findChildViewById(rootView, id);
      if (wifiStrengthSd == null) {
        break missingId;
      }

      id = R.id.wifi_strength_uhd;
      ImageView wifiStrengthUhd = ViewBindings.findChildViewById(rootView, id);
      if (wifiStrengthUhd == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentSpeedtestOceanBinding((LinearLayout) rootView, buttonBack, image4k,
          imageFhd, imageHd, imageSd, imageUhd, imageViewDownload, layoutSpeed, progressCircular,
          text4K, textDataIp, textDataIsp, textDownload, textFhd, textHd, textPing, textSd, textUhd,
          wifiQuality4k, wifiQualityFhd, wifiQualityHd, wifiQualitySd, wifiQualityUhd,
          wifiStrength4k, wifiStrengthFhd, wifiStrengthHd, wifiStrengthSd, wifiStrengthUhd);
    }
    // Reached only through a break, so id names the first missing view. getResourceName turns the
    // int into its package:type/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
