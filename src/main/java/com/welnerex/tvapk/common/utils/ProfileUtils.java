/*
 * Builds the fixed set of nine profile avatars, ids 0 to 8, each paired with its drawable, and
 * marks the one matching a given id as selected. getProfileAvatar reuses that list to map an id
 * straight to its drawable, relying on each avatar's id being equal to its position in the list.
 */
package com.welnerex.tvapk.common.utils;

import com.welnerex.data.entity.AvatarDataEntity;
import com.welnerex.tvapk.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileUtils {
    /**
     * Returns a new list on every call, so callers can change selection flags without affecting
     * each other. Entries are added in id order, so index i holds id i. At most one entry is
     * selected, and none is when selectedAvatar is outside 0 to 8, for example -1.
     */
    public static List<AvatarDataEntity> getAvatarList(int selectedAvatar){
        List<AvatarDataEntity> avatarEntityList = new ArrayList<>();

        AvatarDataEntity avatar0=new AvatarDataEntity();
        avatar0.setId(0);
        avatar0.setDrawable(R.drawable.ic_avatar_0);
        avatar0.setSelected(selectedAvatar==0);
        avatarEntityList.add(avatar0);

        AvatarDataEntity avatar1=new AvatarDataEntity();
        avatar1.setId(1);
        avatar1.setDrawable(R.drawable.ic_avatar_1);
        avatar1.setSelected(selectedAvatar==1);
        avatarEntityList.add(avatar1);

        AvatarDataEntity avatar2=new AvatarDataEntity();
        avatar2.setId(2);
        avatar2.setDrawable(R.drawable.ic_avatar_2);
        avatar2.setSelected(selectedAvatar==2);
        avatarEntityList.add(avatar2);

        AvatarDataEntity avatar3=new AvatarDataEntity();
        avatar3.setId(3);
        avatar3.setDrawable(R.drawable.ic_avatar_3);
        avatar3.setSelected(selectedAvatar==3);
        avatarEntityList.add(avatar3);

        AvatarDataEntity avatar4=new AvatarDataEntity();
        avatar4.setId(4);
        avatar4.setDrawable(R.drawable.ic_avatar_4);
        avatar4.setSelected(selectedAvatar==4);
        avatarEntityList.add(avatar4);

        AvatarDataEntity avatar5=new AvatarDataEntity();
        avatar5.setId(5);
        avatar5.setDrawable(R.drawable.ic_avatar_5);
        avatar5.setSelected(selectedAvatar==5);
        avatarEntityList.add(avatar5);

        AvatarDataEntity avatar6=new AvatarDataEntity();
        avatar6.setId(6);
        avatar6.setDrawable(R.drawable.ic_avatar_6);
        avatar6.setSelected(selectedAvatar==6);
        avatarEntityList.add(avatar6);

        AvatarDataEntity avatar7=new AvatarDataEntity();
        avatar7.setId(7);
        avatar7.setDrawable(R.drawable.ic_avatar_7);
        avatar7.setSelected(selectedAvatar==7);
        avatarEntityList.add(avatar7);

        AvatarDataEntity avatar8=new AvatarDataEntity();
        avatar8.setId(8);
        avatar8.setDrawable(R.drawable.ic_avatar_8);
        avatar8.setSelected(selectedAvatar==8);
        avatarEntityList.add(avatar8);
        return avatarEntityList;
    }

    public static int getProfileAvatar(int avatarId){
        // Indexes by avatarId, so ids 0 to 8 give their drawable; for example, 4 gives
        // ic_avatar_4. Any other value makes get throw IndexOutOfBoundsException. The selection
        // flag plays no part in the result.
        return ProfileUtils.getAvatarList(avatarId).get(avatarId).getDrawable();
    }
}
