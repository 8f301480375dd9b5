/*
 * Binds the item_profile_ocean layout: a LinearLayout root holding a profile ImageView, a
 * RelativeLayout container and a profile TextView. inflate builds the view tree and hands it to
 * bind, which resolves the three required children in turn. Only when all three are found is the
 * binding built; otherwise a NullPointerException names the missing resource.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemProfileOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageProfile;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final TextView textProfile;

  private ItemProfileOceanBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageProfile,
      @NonNull RelativeLayout layoutProfile, @NonNull TextView textProfile) {
    this.rootView = rootView;
    this.imageProfile = imageProfile;
    this.layoutProfile = layoutProfile;
    this.textProfile = textProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, so bind always
    // receives the inflated layout root itself.
    View root = inflater.inflate(R.layout.item_profile_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileOceanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three checks share one id variable. If image_profile is found but layout_profile is
      // not, the break happens with id equal to R.id.layout_profile, and text_profile is never
      // searched.
      id = R.id.image_profile;
      ImageView imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      RelativeLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      return new ItemProfileOceanBinding((LinearLayout) rootView, imageProfile, layoutProfile,
          textProfile);
    }
    // getResourceName converts the int id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
