/*
 * A choice row whose look comes only from focus: focused shows the chosen icon and white text,
 * unfocused hides the icon and uses the light grey color. onBind sets only the title, so icon and
 * color change just when focus changes.
 */
package com.welnerex.tvapk.television.ui.dialog.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.utils.Card;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.databinding.TvItemSingleChoiceBinding;

public class TvSingleChoiceViewHolder extends RecyclerView.ViewHolder {
    private final TvItemSingleChoiceBinding binding;

    public TvSingleChoiceViewHolder(@NonNull TvItemSingleChoiceBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        // Set once per holder, so it stays in place when the adapter rebinds a recycled row to
        // another entry.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            binding.iconChosen.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

            if (hasFocus) {
                binding.textChoice.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white));
            } else {
                binding.textChoice.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.fern_grey_light));
            }
        });
    }

    public void onBind(Card<?> card) {
        binding.textChoice.setText(card.getTitle());
    }
}
