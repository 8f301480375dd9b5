/*
 * Binds a VOD category header. It shows the category name, with three exact, case-sensitive server
 * names swapped for string resources, and hides the content-count text. For movie and series
 * category lists it turns off focusable-in-touch-mode on the row root. Only the
 * ItemVodCategoryOceanBinding layout is handled; any other binding leaves the row untouched.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.databinding.ItemVodCategoryOceanBinding;

public class VodCategoryViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;
    private final Context context;

    public VodCategoryViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void onBind(CategoryDataEntity category, ListAdapter.Type type) {
        if (this.binding instanceof ItemVodCategoryOceanBinding) {
            // Any name other than the three literals below is shown as received. A null
            // categoryName would throw here.
            if (category.categoryName.equals("Nedavno gledano")) {
                ((ItemVodCategoryOceanBinding) this.binding).textVodCategoryTitle.setText(this.context.getString(R.string.vod_category_title_recently_watched));
            } else if (category.categoryName.equals("Omiljeni filmovi")) {
                ((ItemVodCategoryOceanBinding) this.binding).textVodCategoryTitle.setText(this.context.getString(R.string.vod_category_title_movie_favourite));
            } else if (category.categoryName.equals("Omiljene serije")) {
                ((ItemVodCategoryOceanBinding) this.binding).textVodCategoryTitle.setText(this.context.getString(R.string.vod_category_title_series_favourite));
            } else {
                ((ItemVodCategoryOceanBinding) this.binding).textVodCategoryTitle.setText(category.categoryName);
            }
            ((ItemVodCategoryOceanBinding) this.binding).textNumVodContent.setVisibility(View.GONE);
            // Other list types leave the root's focusable-in-touch-mode as the layout or a
            // previous bind set it.
            if (type == ListAdapter.Type.VOD_MOVIE_CATEGORY_OCEAN || type == ListAdapter.Type.VOD_SERIES_CATEGORY_OCEAN) {
                this.binding.getRoot().setFocusableInTouchMode(false);
            }
        }
    }
}
