// Stands in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
// generates for each app and DataBindingUtil loads at run time. It maps the app's one data-binding
// layout, item_data_adapter, whose root the compiler tags "layout/item_data_adapter_0", to
// ItemDataAdapterBindingImpl; its single variable, clickListener, is BR id 1.
package androidx.databinding;

import android.view.View;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.databinding.ItemDataAdapterBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String TAG_ITEM_DATA_ADAPTER = "layout/item_data_adapter_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.item_data_adapter) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (TAG_ITEM_DATA_ADAPTER.equals(tag)) {
      return new ItemDataAdapterBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for item_data_adapter is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // item_data_adapter has a single root, never a <merge>.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return TAG_ITEM_DATA_ADAPTER.equals(tag) ? R.layout.item_data_adapter : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case 0:
        return "_all";
      case 1:
        return "clickListener";
      default:
        return null;
    }
  }
}
