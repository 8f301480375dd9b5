/*
 * Orders items descending by swapping the operands of compareTo. Channel entities compare by name,
 * and anything else is treated as a category and compared by categoryName.
 */
package com.welnerex.tvapk.common.utils;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;

import java.util.Comparator;

public class ComparatorZA<T> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        if(o1 instanceof ChannelDataEntity) {
            return ((ChannelDataEntity) o2).name.compareTo(((ChannelDataEntity)o1).name);
        }else {
            return ((CategoryDataEntity) o2).categoryName.compareTo(((CategoryDataEntity)o1).categoryName);
        }
    }

}
