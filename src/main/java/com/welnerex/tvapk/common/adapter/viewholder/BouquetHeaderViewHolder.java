/*
 * Shows a bouquet name as a section header, through two onBind overloads that differ only in the
 * entity type: client bouquets or user-profile bouquets. Only a TV Ocean header binding is filled;
 * any other binding is left untouched.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.tvapk.databinding.TvItemBoquetHeaderOceanBinding;

public class BouquetHeaderViewHolder extends RecyclerView.ViewHolder {

    private final ViewBinding binding;

    public BouquetHeaderViewHolder(ViewBinding itemView) {
        super(itemView.getRoot());
        binding = itemView;
    }

    public void onBind(ClientBouquetDataEntity bouquet) {
        if (binding instanceof TvItemBoquetHeaderOceanBinding) {
            ((TvItemBoquetHeaderOceanBinding)binding).textTitle.setText(bouquet.getBouquetName());
        }
    }

    public void onBind(UserProfileBouquetDataEntity bouquet) {
        if (binding instanceof TvItemBoquetHeaderOceanBinding) {
            ((TvItemBoquetHeaderOceanBinding)binding).textTitle.setText(bouquet.getBouquetName());
        }
    }
}
