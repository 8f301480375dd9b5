/*
 * Shows one channel row in the archive channel list with a position-based number, the channel name
 * and its logo. The TV Ocean archive binding is used when the holder has one, and any other
 * binding is treated as the mobile layout. Both branches set the same three views.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.tvapk.databinding.ItemChannelTvArchiveOceanBinding;
import com.welnerex.tvapk.databinding.TvItemChannelTvArchiveOceanBinding;

public class ChannelTvArchiveViewHolder extends RecyclerView.ViewHolder {

    private final ViewBinding binding;
    private final Context context;

    public ChannelTvArchiveViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    public void onBind(ChannelDataEntity channel) {

        // The number is the adapter position plus one; e.g. position 0 shows 1.
        if (binding instanceof TvItemChannelTvArchiveOceanBinding) {
            ((TvItemChannelTvArchiveOceanBinding)binding).textNum.setText(String.valueOf(getBindingAdapterPosition() + 1));
            ((TvItemChannelTvArchiveOceanBinding)binding).textChannelName.setText(channel.name);
            // Glide loads the channel icon with the context cached at construction.
            Glide.with(context).load(channel.icon).into(((TvItemChannelTvArchiveOceanBinding)binding).imageLogo);
        } else {
            ((ItemChannelTvArchiveOceanBinding)binding).textNum.setText(String.valueOf(getBindingAdapterPosition() + 1));
            ((ItemChannelTvArchiveOceanBinding)binding).textChannelName.setText(channel.name);
            Glide.with(context).load(channel.icon).into(((ItemChannelTvArchiveOceanBinding)binding).imageLogo);
        }
    }
}
