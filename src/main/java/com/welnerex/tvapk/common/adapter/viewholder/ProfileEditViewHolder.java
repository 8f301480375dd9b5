/*
 * Binds a user profile into an editable row for one of three theme layouts, showing its name and
 * deciding whether its delete button appears. That decision reads the signed-in user's profile
 * from stored preferences on every bind: the master profile's own row and any kids profile never
 * show delete. Taps are passed to the listener given at construction, together with the position
 * at tap time. On non-TV devices the buttons are kept from taking focus in touch mode.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.common.adapter.UserProfileListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.databinding.ItemProfileEditFernBinding;
import com.welnerex.tvapk.databinding.ItemProfileEditOceanBinding;
import com.welnerex.tvapk.databinding.ItemProfileEditStbBinding;

public class ProfileEditViewHolder extends RecyclerView.ViewHolder {
    /**
     * May be null; every click handler checks it, so a holder built without a listener ignores
     * taps.
     */
    private final OnItemClickListener<UserProfileDataEntity> onItemClickListener;
    private final ViewBinding binding;

    public ProfileEditViewHolder(ViewBinding binding,
                                 OnItemClickListener<UserProfileDataEntity> onItemClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only the ocean layout reads viewType, and isTV only controls touch-mode focus. A binding of
     * any other type leaves the row untouched.
     */
    public void onBind(UserProfileDataEntity profile, boolean isTV, int viewType) {
        if (binding instanceof ItemProfileEditStbBinding) {
            ((ItemProfileEditStbBinding) binding).textProfileTitle.setText(profile.getProfileName());
            // Delete is hidden when the signed-in profile is master and this row has the same id,
            // or when this row's type string equals KIDS. A non-kids profile with a different id
            // keeps delete visible.
            if ((SharedPrefUtils.getUserInfo().getProfile().isMaster() &&
                    profile.getId() == SharedPrefUtils.getUserInfo().getProfile().getId())
                    || profile.getType().equals(UserProfileDataEntity.Type.KIDS.toString())) {
                ((ItemProfileEditStbBinding) binding).buttonDelete.setVisibility(View.GONE);
            } else {
                ((ItemProfileEditStbBinding) binding).buttonDelete.setVisibility(View.VISIBLE);
            }

            ((ItemProfileEditStbBinding) binding).buttonDelete.setOnClickListener(view -> {
                // The position is read when the tap happens, not at bind time, so it reflects
                // moves since binding. It can be -1 if the item has already left the adapter.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(profile, getBindingAdapterPosition());
                }
            });

            // Without touch-mode focus, a tap on a touch screen clicks at once instead of first
            // moving focus to the button.
            if (!isTV) {
                ((ItemProfileEditStbBinding) binding).buttonDelete.setFocusableInTouchMode(false);
            }

        } else if (binding instanceof ItemProfileEditOceanBinding) {
            ((ItemProfileEditOceanBinding) binding).textProfileTitle.setText(profile.getProfileName());
            // This uses the same hide rule as the first layout but reads the fields directly. The
            // auto-login check below applies only to rows that pass this rule.
            if ((SharedPrefUtils.getUserInfo().profile.master &&
                    profile.id == SharedPrefUtils.getUserInfo().profile.id)
                    || profile.type.equals(UserProfileDataEntity.Type.KIDS.toString())) {
                ((ItemProfileEditOceanBinding) binding).buttonDelete.setVisibility(View.GONE);
            } else {
                // The auto-login view type hides delete even for profiles that could otherwise be
                // deleted.
                if (viewType == UserProfileListAdapter.VIEW_TYPE_AUTO_LOGIN) {
                    ((ItemProfileEditOceanBinding) binding).buttonDelete.setVisibility(View.GONE);
                } else {
                    ((ItemProfileEditOceanBinding) binding).buttonDelete.setVisibility(View.VISIBLE);
                }
            }

            ((ItemProfileEditOceanBinding) binding).buttonDelete.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(profile, getBindingAdapterPosition());
                }
            });

            ((ItemProfileEditOceanBinding) binding).buttonRoot.setOnClickListener(view -> {
                // Tapping anywhere on the row fires the same callback with the same arguments as
                // delete, so the listener cannot tell the two taps apart.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(profile, getBindingAdapterPosition());
                }
            });

            // Both the delete button and the row root lose touch-mode focus, so a single tap on
            // either one clicks.
            if (!isTV) {
                ((ItemProfileEditOceanBinding) binding).buttonDelete.setFocusableInTouchMode(false);
                ((ItemProfileEditOceanBinding) binding).buttonRoot.setFocusableInTouchMode(false);
            }

        } else if (binding instanceof ItemProfileEditFernBinding) {
            ((ItemProfileEditFernBinding) binding).textProfileTitle.setText(profile.getProfileName());
            // This layout repeats the first layout's rules and has only a delete handler, with no
            // click handler on the row.
            if ((SharedPrefUtils.getUserInfo().getProfile().isMaster() &&
                    profile.getId() == SharedPrefUtils.getUserInfo().getProfile().getId())
                    || profile.getType().equals(UserProfileDataEntity.Type.KIDS.toString())) {
                ((ItemProfileEditFernBinding) binding).buttonDelete.setVisibility(View.GONE);
            } else {
                ((ItemProfileEditFernBinding) binding).buttonDelete.setVisibility(View.VISIBLE);
            }

            ((ItemProfileEditFernBinding) binding).buttonDelete.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(profile, getBindingAdapterPosition());
                }
            });

            if (!isTV) {
                ((ItemProfileEditFernBinding) binding).buttonDelete.setFocusableInTouchMode(false);
            }

        }
    }
}
