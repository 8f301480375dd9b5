/*
 * Shows a theme name on an onboarding item for either of two layout bindings, and moves focus to
 * the first item when it is bound. getBinding hands the binding to callers that need its views.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.tvapk.databinding.ItemOnBoardingBinding;
import com.welnerex.tvapk.databinding.ItemOnBoardingOceanBinding;

public class OnBoardingViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;

    public OnBoardingViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void onBind(OnBoardingEntity theme) {
        // A binding of any other type gets no text but still runs the focus step below.
        if (binding instanceof ItemOnBoardingBinding) {
            ((ItemOnBoardingBinding) binding).textItem.setText(theme.getName());
        } else if (binding instanceof ItemOnBoardingOceanBinding) {
            ((ItemOnBoardingOceanBinding) binding).textItem.setText(theme.getName());
        }

        // getBindingAdapterPosition returns -1 when the holder has no adapter position, so only
        // the row at index 0 asks for focus.
        if (getBindingAdapterPosition() == 0) binding.getRoot().requestFocus();
    }

    public ViewBinding getBinding() {
        return binding;
    }
}
