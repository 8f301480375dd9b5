/*
 * Holds typed references to the views of the update_dialog_progress layout: one ProgressBar and
 * two TextViews under a LinearLayout root. Both inflate overloads end in bind, which finds the
 * three views by id and returns an instance only when all are present, so callers can update the
 * bar and texts through the fields without null checks.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class UpdateDialogProgressBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the cast in bind makes a non-LinearLayout root fail
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarFTPDownload;

  @NonNull
  public final TextView textViewFTPProgress;

  @NonNull
  public final TextView textViewFileName;

  /**
   * Private: bind is the only caller, after all three lookups have succeeded.
   */
  private UpdateDialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarFTPDownload, @NonNull TextView textViewFTPProgress,
      @NonNull TextView textViewFileName) {
    this.rootView = rootView;
    this.progressBarFTPDownload = progressBarFTPDownload;
    this.textViewFTPProgress = textViewFTPProgress;
    this.textViewFileName = textViewFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind expects
    // rather than the parent.
    View root = inflater.inflate(R.layout.update_dialog_progress, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogProgressBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first absent view: if textViewFileName is missing, the bar and progress
    // text are found, id holds R.id.textViewFileName, and the break skips the constructor.
    missingId: {
      id = R.id.progressBarFTPDownload;
      ProgressBar progressBarFTPDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFTPDownload == null) {
        break missingId;
      }

      id = R.id.textViewFTPProgress;
      TextView textViewFTPProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewFTPProgress == null) {
        break missingId;
      }

      id = R.id.textViewFileName;
      TextView textViewFileName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileName == null) {
        break missingId;
      }

      return new UpdateDialogProgressBinding((LinearLayout) rootView, progressBarFTPDownload,
          textViewFTPProgress, textViewFileName);
    }
    // Produces a package:type/entry name, e.g. one ending in id/textViewFileName, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
