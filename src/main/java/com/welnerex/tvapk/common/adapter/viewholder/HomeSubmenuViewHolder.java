/*
 * Shows a category name in a set-top-box submenu row and recolours the title as the row gains or
 * loses focus. The focus listener is installed once per holder in the constructor, so it stays in
 * place when the holder is rebound to other categories.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.databinding.ItemHomeSubmenuStbBinding;

public class HomeSubmenuViewHolder extends RecyclerView.ViewHolder {
    private final ItemHomeSubmenuStbBinding binding;

    public HomeSubmenuViewHolder(ItemHomeSubmenuStbBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Captured once so the listener can resolve colour resources without looking up the
        // context again.
        Context context = binding.getRoot().getContext();
        // onBind never sets the title colour, so the colour always follows the focus state set
        // here.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.stb_primary_dark));
            } else {
                binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        });
    }

    public void onBind(CategoryDataEntity card) {
        binding.textTitle.setText(card.categoryName);
    }

}
