/*
 * Wraps one value and an optional list of the same type so they can cross a Bundle as a single
 * Parcelable. writeToParcel writes the value, then a presence byte for the list, then the list
 * itself. The Parcel constructor reads them back in that order, using this class's class loader
 * for app-defined types.
 */
package com.welnerex.data.entity.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a selected object and the list it was chosen from through a Bundle. Both are written
 * with Parcel.writeValue, so they must be Parcelable, Serializable (enums are) or boxed values.
 */
public class CommonEntity<T> implements Parcelable {

    private T object;

    private List<T> objectList;

    public CommonEntity() {
    }

    public CommonEntity(T object) {
        this.object = object;
    }

    public CommonEntity(T object, List<T> objectList) {
        this.object = object;
        this.objectList = objectList;
    }

    @SuppressWarnings("unchecked")
    protected CommonEntity(Parcel in) {
        // readValue and readList need a class loader that can find the app's own classes, and this
        // class's loader is the app's loader.
        ClassLoader classLoader = CommonEntity.class.getClassLoader();
        object = (T) in.readValue(classLoader);
        // The presence byte keeps null and empty apart: a null list is read back as null, and an
        // empty one comes back as an empty ArrayList.
        if (in.readByte() != 0) {
            objectList = new ArrayList<>();
            in.readList(objectList, classLoader);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(object);
        dest.writeByte((byte) (objectList != null ? 1 : 0));
        if (objectList != null) {
            dest.writeList(objectList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonEntity<?>> CREATOR = new Creator<CommonEntity<?>>() {
        @Override
        public CommonEntity<?> createFromParcel(Parcel in) {
            // Element types are not known when the parcel is read, so a CommonEntity<Object> is
            // built and the receiver casts it back.
            return new CommonEntity<Object>(in);
        }

        @Override
        public CommonEntity<?>[] newArray(int size) {
            return new CommonEntity<?>[size];
        }
    };

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public List<T> getObjectList() {
        return objectList;
    }
}
