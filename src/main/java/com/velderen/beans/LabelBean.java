/*
 * Pairs a property value with its property name, with a readable toString and a two-string parcel
 * form.
 */
package com.velderen.beans;

import android.os.Parcel;

public class LabelBean extends BaseBean{
    private String propVal;
    private String propName;

    public LabelBean(){

    }

    /**
     * The value comes before the name. Both are strings, so swapped arguments silently swap the
     * two fields.
     */
    public LabelBean(String propVal,String propName){
        this.propVal = propVal;
        this.propName = propName;
    }

    public String getPropName() {
        return propName;
    }

    public String getPropVal() {
        return propVal;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setPropVal(String propVal) {
        this.propVal = propVal;
    }

    @Override
    public String toString() {
        // Prints value then name, for example propVal:1,propName:size.
        return String.format("propVal:%s,propName:%s",
                this.propVal,this.propName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value is written before the name, matching the read order in the Parcel constructor.
        dest.writeString(this.propVal);
        dest.writeString(this.propName);
    }

    protected LabelBean(Parcel in) {
        this.propVal = in.readString();
        this.propName = in.readString();
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel source) {
            return new LabelBean(source);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
