/*
 * Orders items ascending with case-sensitive String.compareTo. The first argument's runtime type
 * picks the key: channel name, category name, or the item itself cast to String. Both arguments
 * must share that type.
 */
package com.welnerex.tvapk.common.utils;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;

import java.util.Comparator;

public class ComparatorAZ<T> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        if(o1 instanceof ChannelDataEntity) {
            return ((ChannelDataEntity) o1).name.compareTo(((ChannelDataEntity) o2).name);
        }else if(o1 instanceof CategoryDataEntity) {
            return ((CategoryDataEntity) o1).categoryName.compareTo(((CategoryDataEntity) o2).categoryName);
        }else {
            return ((String) o1).compareTo((String) o2);
        }
    }

}
