/*
 * Shows one bouquet row with its name and a checkbox image, either for a client bouquet or for a
 * user-profile bouquet. The two onBind overloads choose the checkbox drawable from different
 * flags: isShow on the client entity, and the pivot's lock state on the profile entity. Glide
 * loads the chosen drawable resource into the checkbox view. Only a TV Ocean bouquet binding is
 * filled.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.databinding.TvItemBouquetOceanBinding;

public class BouquetViewHolder extends RecyclerView.ViewHolder {

    private final ViewBinding binding;

    public BouquetViewHolder(ViewBinding itemView) {
        super(itemView.getRoot());
        binding = itemView;
    }

    public void onBind(ClientBouquetDataEntity bouquet) {
        if (binding instanceof TvItemBouquetOceanBinding) {
            ((TvItemBouquetOceanBinding) binding).textTitle.setText(bouquet.getBouquetName());
            // Every path assigns an image, so each bind replaces the checkbox left by a previous
            // bouquet.
            int imageId;

            if (bouquet.isShow()) {
                imageId = R.drawable.ic_unchecked;
            } else {
                imageId = R.drawable.ic_checked;
            }

            Glide.with(itemView.getContext()).load(imageId).into(((TvItemBouquetOceanBinding)binding).imageCheckbox);
        }
    }

    public void onBind(UserProfileBouquetDataEntity bouquet) {
        if (binding instanceof TvItemBouquetOceanBinding) {
            ((TvItemBouquetOceanBinding) binding).textTitle.setText(bouquet.getBouquetName());
            int imageId;

            // Locked bouquets show the checked drawable; getPivot must not return null, since it
            // is dereferenced here.
            if (bouquet.getPivot().isLocked()) {
                imageId = R.drawable.ic_checked;
            } else {
                imageId = R.drawable.ic_unchecked;
            }

            Glide.with(itemView.getContext()).load(imageId).into(((TvItemBouquetOceanBinding)binding).imageCheckbox);
        }
    }
}
