/*
 * Declares the data-binding base for the item_data_adapter layout, which carries one bindable
 * click listener that a subclass applies to views. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_data_adapter, and every bind overload ends in
 * ViewDataBinding.bind with the same layout. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). Callers set the listener through the abstract
 * setClickListener, and getClickListener only returns the stored field.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welnerex.tvapk.R;

public abstract class ItemDataAdapterBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClickListener;

  protected ItemDataAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemDataAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the component-taking overload, so the layout id is named in only two places.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDataAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, so the result is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemDataAdapterBinding>inflateInternal(inflater, R.layout.item_data_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDataAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDataAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated tree gets no parent layout params and is not
    // attached anywhere.
    return ViewDataBinding.<ItemDataAdapterBinding>inflateInternal(inflater, R.layout.item_data_adapter, null, false, component);
  }

  public static ItemDataAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDataAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so this cast assumes the view was inflated from
    // item_data_adapter.
    return (ItemDataAdapterBinding)bind(component, view, R.layout.item_data_adapter);
  }
}
