/*
 * Binds the tv_fragment_speedtest_ocean tree, a RelativeLayout holding a back button, a spinner,
 * ping, download, IP and ISP text, and four parallel rows of views for the tiers 4k, fhd, hd, sd
 * and uhd. inflate builds the tree and always ends in bind. bind looks up 28 children in a fixed
 * order and passes them to the private constructor in that same order. The first absent ID aborts
 * with an exception naming it, so no instance exists with a null field. Callers read and update
 * the public fields directly; the class holds no other state.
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

public final class TvFragmentSpeedtestOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  /**
   * One image per tier, parallel to the text_*, wifi_quality_* and wifi_strength_* groups below. A
   * change to the tiers means adding or removing a field in each of the four groups, plus its
   * lookup in bind and its constructor parameter.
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
   * Its ID is text_4K with a capital K, unlike image_4k and the wifi_*_4k IDs. bind looks it up
   * under that exact spelling, so renaming the ID in the layout means changing that lookup too.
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
   * The wifi_quality_* views form their own per-tier row, separate from the wifi_strength_* row
   * below. Each of the ten is looked up and checked on its own in bind.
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

  /**
   * Parameters follow the order bind passes its locals. Most share the types ImageView or
   * TextView, so swapping two of them still compiles yet wires each field to the other's view.
   */
  private TvFragmentSpeedtestOceanBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Returns the root typed as RelativeLayout. It is the same object bind received, not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentSpeedtestOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no layout params from one; the caller must attach it
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentSpeedtestOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind requires. Manual
    // addView then does the attaching, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.tv_fragment_speedtest_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentSpeedtestOceanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With 28 sequential lookups, only the first gap is reported. A tree lacking both text_ping
    // and wifi_strength_uhd reports text_ping, and the second gap shows only once the first is
    // restored.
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

      // The lookup uses the mixed-case imageView_download ID; the Java field name differs from it,
      // so search by ID when matching this view to the layout.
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

      // All 28 views were found, but the root cast can still throw ClassCastException if the
      // layout's root element is not a RelativeLayout.
      return new TvFragmentSpeedtestOceanBinding((RelativeLayout) rootView, buttonBack, image4k,
          imageFhd, imageHd, imageSd, imageUhd, imageViewDownload, layoutSpeed, progressCircular,
          text4K, textDataIp, textDataIsp, textDownload, textFhd, textHd, textPing, textSd,
          textUhd, wifiQuality4k, wifiQualityFhd, wifiQualityHd, wifiQualitySd, wifiQualityUhd,
          wifiStrength4k, wifiStrengthFhd, wifiStrengthHd, wifiStrengthSd, wifiStrengthUhd);
    }
    // id keeps the last value assigned before the break. If wifi_quality_hd is the first absent
    // view, id equals R.id.wifi_quality_hd and the message ends in its package:id/wifi_quality_hd
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
