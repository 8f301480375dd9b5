/*
 * Feeds a RecyclerView with user profiles and picks each row's layout from the adapter-wide mode
 * and the theme code saved in preferences. In VIEW_TYPE_EDIT or VIEW_TYPE_AUTO_LOGIN mode every
 * row is an edit row. In any other mode a row shows a profile, or the add footer when its list
 * entry is null. onCreateViewHolder inflates the layout for the type and wraps it in
 * ProfileViewHolder or ProfileEditViewHolder, and onBindViewHolder hands that holder the entry at
 * its position. Both kinds of holder report clicks to the one listener field, but they reach it at
 * different times.
 */
package com.welnerex.tvapk.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.common.adapter.viewholder.ProfileEditViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.ProfileViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ItemProfileAddBinding;
import com.welnerex.tvapk.databinding.ItemProfileEditFernBinding;
import com.welnerex.tvapk.databinding.ItemProfileEditOceanBinding;
import com.welnerex.tvapk.databinding.ItemProfileEditStbBinding;
import com.welnerex.tvapk.databinding.ItemProfileFernBinding;
import com.welnerex.tvapk.databinding.ItemProfileOceanBinding;
import com.welnerex.tvapk.databinding.ItemProfileStbBinding;

import java.util.ArrayList;
import java.util.List;

public class UserProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType; VIEW_TYPE_EDIT and VIEW_TYPE_AUTO_LOGIN are also
     * accepted as the constructor mode, and then every row has that type.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_FOOTER = 2;
    public static final int VIEW_TYPE_EDIT = 3;
    public static final int VIEW_TYPE_AUTO_LOGIN = 4;

    /**
     * Adapter-wide mode set once in the constructor; it is also passed to
     * ProfileEditViewHolder.onBind for every edit row.
     */
    private final int viewType;
    /**
     * Replaced as a whole by setProfileList; in item mode a null entry is allowed and becomes a
     * footer row.
     */
    private List<UserProfileDataEntity> profileList;
    /**
     * When false, rows are made not focusable in touch mode.
     */
    private final boolean isTV;
    private OnItemClickListener<UserProfileDataEntity> onItemClickListener;

    /**
     * Edit rows only see a listener that is set before they are created, because
     * ProfileEditViewHolder receives the reference at construction; profile rows read this field
     * at click time and so see later changes.
     */
    public void setOnItemClickListener(OnItemClickListener<UserProfileDataEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts with an empty list, so getItemCount returns 0 until setProfileList is called.
     */
    public UserProfileListAdapter(boolean isTV, int viewType) {
        this.isTV = isTV;
        this.viewType = viewType;
        this.profileList = new ArrayList<>();
    }

    /**
     * Keeps the given list without copying it and redraws all rows; the list must not be null,
     * since getItemCount calls size on it.
     */
    public void setProfileList(List<UserProfileDataEntity> profileList) {
        this.profileList = profileList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The mode is checked before the entry, so in edit or auto-login mode entries never change
        // the type; e.g. [profile, null] in VIEW_TYPE_EDIT mode gives two edit rows.
        if (VIEW_TYPE_EDIT == viewType) {
            return VIEW_TYPE_EDIT;
        } else if (VIEW_TYPE_AUTO_LOGIN == viewType) {
            return VIEW_TYPE_AUTO_LOGIN;
        } else  if (profileList.get(position) != null) {
            return VIEW_TYPE_ITEM;
        } else {
            // A null entry stands for the "add profile" footer
            return VIEW_TYPE_FOOTER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                ViewBinding profileBinding;
                // The theme code is read from preferences each time a holder is created; any code
                // other than the two named themes falls back to the Fern layouts.
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                    profileBinding = ItemProfileStbBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    // Off TV, the row is kept from taking focus on touch, so a single tap performs
                    // the click.
                    if (!isTV) {
                        profileBinding.getRoot().setFocusableInTouchMode(false);
                    }
                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    profileBinding = ItemProfileOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    if (!isTV) {
                        profileBinding.getRoot().setFocusableInTouchMode(false);
                    }
                } else {
                    profileBinding = ItemProfileFernBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    if (!isTV) {
                        profileBinding.getRoot().setFocusableInTouchMode(false);
                    }
                }

                return new ProfileViewHolder(profileBinding);

            case VIEW_TYPE_FOOTER:
                // The add footer uses the same layout for every theme.
                ViewBinding footerBinding = ItemProfileAddBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                if (!isTV) {
                    footerBinding.getRoot().setFocusableInTouchMode(false);
                }
                return new ProfileViewHolder(footerBinding);

            case VIEW_TYPE_EDIT:
            // Both modes share the theme-specific edit layouts; the mode itself reaches the holder
            // later, in onBindViewHolder.
            case VIEW_TYPE_AUTO_LOGIN:
                ViewBinding editBinding;
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                    editBinding = ItemProfileEditStbBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    if (!isTV) {
                        editBinding.getRoot().setFocusableInTouchMode(false);
                    }
                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    editBinding = ItemProfileEditOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                } else {
                    editBinding = ItemProfileEditFernBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                }
                return new ProfileEditViewHolder(editBinding, onItemClickListener);
        }

        // Reached only for a type that none of the cases above handles.
        throw new IllegalArgumentException("Invalid view type: " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, not the view type; a footer's ProfileViewHolder is bound
        // with the null entry.
        if (holder instanceof ProfileViewHolder) {
            ProfileViewHolder holderProfile = (ProfileViewHolder) holder;
            holderProfile.onBind(profileList.get(position));
            // The click listener is replaced on every bind, checks the listener field at click
            // time, and passes the entry and the position from this bind.
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(profileList.get(position), position);
                }
            });
        } else if (holder instanceof ProfileEditViewHolder) {
            ProfileEditViewHolder holderEdit = (ProfileEditViewHolder) holder;
            holderEdit.onBind(profileList.get(position), isTV, viewType);
        }
    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }
}
