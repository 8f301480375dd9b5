/*
 * Shows one announcement's title and message, and marks unread ones with a new-message icon. Only
 * the TV Ocean binding is filled; with any other binding, onBind changes nothing.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.tvapk.databinding.TvItemAnnounceOceanBinding;

public class AnnounceViewHolder extends RecyclerView.ViewHolder {

    private final ViewBinding binding;

    public AnnounceViewHolder(ViewBinding itemView) {
        super(itemView.getRoot());
        binding = itemView;
    }

    public void onBind(AnnounceDataEntity announce) {
        if (binding instanceof TvItemAnnounceOceanBinding) {
            TvItemAnnounceOceanBinding bindingOceanTv = (TvItemAnnounceOceanBinding) binding;
            bindingOceanTv.textAnnounceTitle.setText(announce.title);
            bindingOceanTv.textAnnounceDesc.setText(announce.message);

            // INVISIBLE keeps the icon's space, so read and unread rows keep the same layout.
            if (announce.read) {
                bindingOceanTv.imageNewMessage.setVisibility(View.INVISIBLE);
            } else {
                bindingOceanTv.imageNewMessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
