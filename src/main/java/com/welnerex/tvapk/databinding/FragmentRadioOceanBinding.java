/*
 * Binds the fragment_radio_ocean layout to three typed views: a search EditText, a circular
 * ProgressBar and a RecyclerView. inflate inflates the layout and hands its root to bind, which
 * looks up the three children in order. bind returns a binding only when all three exist and
 * otherwise throws with the name of the first missing ID. The root is cast to RelativeLayout.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentRadioOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recycleViewRadio;

  private FragmentRadioOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTextSearch, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recycleViewRadio) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.progressCircular = progressCircular;
    this.recycleViewRadio = recycleViewRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is always the layout
    // root needed by bind.
    View root = inflater.inflate(R.layout.fragment_radio_ocean, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioOceanBinding bind(@NonNull View rootView) {
    int id;
    // A break from any of the three lookups skips construction; id then still names the lookup
    // that failed, such as edit_text_search if the search field is absent.
    missingId: {
      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycle_view_radio;
      RecyclerView recycleViewRadio = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewRadio == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; another root type throws ClassCastException.
      return new FragmentRadioOceanBinding((RelativeLayout) rootView, editTextSearch,
          progressCircular, recycleViewRadio);
    }
    // The failing ID is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
