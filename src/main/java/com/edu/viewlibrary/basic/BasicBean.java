/*
 * Parcelable and cloneable base for data beans; subclasses write their own fields, and
 * describeContents reports no special contents.
 */
package com.edu.viewlibrary.basic;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BasicBean implements Parcelable, Cloneable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);
}
