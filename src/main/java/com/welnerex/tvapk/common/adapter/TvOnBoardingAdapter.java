/*
 * Shows a list of onboarding entries as OnBoardingViewHolder rows, with TypeViewOnboarding
 * choosing both the layout and the focus styling. setDataList swaps in the caller's list and posts
 * the refresh to the host RecyclerView. onBindViewHolder then wires each row's click and focus to
 * the optional listeners. For the standard layout it also recolours the text on focus and, in
 * theme mode, resets the row background.
 */
package com.welnerex.tvapk.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.entity.Theme;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.viewholder.OnBoardingViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.interfaces.OnItemFocusListener;
import com.welnerex.tvapk.common.utils.BackgroundUtils;
import com.welnerex.tvapk.databinding.ItemOnBoardingBinding;
import com.welnerex.tvapk.databinding.ItemOnBoardingOceanBinding;

import java.util.ArrayList;
import java.util.List;

public class TvOnBoardingAdapter extends RecyclerView.Adapter<OnBoardingViewHolder> {

    private final Context context;
    /**
     * Used only to post the refresh in setDataList.
     */
    private final RecyclerView recyclerView;
    private final TypeViewOnboarding typeViewOnboarding;
    private OnItemClickListener<OnBoardingEntity> onItemClickListener;
    private OnItemFocusListener<OnBoardingEntity> onItemFocusListener;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives; setDataList replaces it with the
     * caller's list.
     */
    private List<OnBoardingEntity> boardingList = new ArrayList<>();

    public TvOnBoardingAdapter(Context context, TypeViewOnboarding typeViewOnboarding, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.typeViewOnboarding = typeViewOnboarding;
    }

    public void setOnItemClickListener(OnItemClickListener<OnBoardingEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener<OnBoardingEntity> onItemFocusListener) {
        this.onItemFocusListener = onItemFocusListener;
    }

    public void setDataList(List<OnBoardingEntity> data) {
        boardingList = data;
        // Posting queues notifyDataSetChanged on the view's message queue, so the refresh runs
        // after the current call returns rather than inside it.
        recyclerView.post(this::notifyDataSetChanged);
    }

    @Override
    public OnBoardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the ocean language type uses the ocean layout; the other two types share the
        // standard one.
        if (typeViewOnboarding == TypeViewOnboarding.ON_BOARDING_LANGUAGE_OCEAN) {
            ItemOnBoardingOceanBinding binding = ItemOnBoardingOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new OnBoardingViewHolder(binding);
        }
        ItemOnBoardingBinding binding = ItemOnBoardingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OnBoardingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OnBoardingViewHolder holder, int position) {
        holder.onBind(boardingList.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Uses the position captured when the row was bound.
            if (onItemClickListener != null && RecyclerView.NO_POSITION != position) {
                onItemClickListener.onItemClick(boardingList.get(position), position);
            }
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            OnBoardingEntity entity = boardingList.get(position);
            // Focus styling applies only to the standard layout; for the ocean layout only the
            // listener below runs.
            if (holder.getBinding() instanceof ItemOnBoardingBinding) {
                if (hasFocus) {
                    // In theme mode, the entry whose code equals the STB_EXTREME theme name gets
                    // the dark primary text colour on focus. Every other focused entry is white,
                    // and unfocused entries are grey.
                    if (typeViewOnboarding == TypeViewOnboarding.ON_BOARDING_THEME && entity.getCode().equals(Theme.STB_EXTREME.toString())) {
                        ((ItemOnBoardingBinding) holder.getBinding()).textItem.setTextColor(ContextCompat.getColor(context, R.color.stb_primary_dark));
                    } else {
                        ((ItemOnBoardingBinding) holder.getBinding()).textItem.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                } else {
                    ((ItemOnBoardingBinding) holder.getBinding()).textItem.setTextColor(ContextCompat.getColor(context, R.color.fern_grey));
                }
                // The background is reset from the entry's code on both focus gain and focus loss.
                if (typeViewOnboarding == TypeViewOnboarding.ON_BOARDING_THEME) {
                    int colorButton = BackgroundUtils.getBackgroundButtonOnboarding(entity.getCode());
                    holder.getBinding().getRoot().setBackgroundResource(colorButton);
                }
            }
            if (onItemFocusListener != null && hasFocus && RecyclerView.NO_POSITION != position) {
                onItemFocusListener.onItemFocused(boardingList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return boardingList.size();
    }
}
