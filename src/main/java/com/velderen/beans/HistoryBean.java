/*
 * Records one history entry: an id, its content text, a time in milliseconds and a use count, with
 * a parcel form holding all four.
 */
package com.velderen.beans;

import android.os.Parcel;

public class HistoryBean extends BaseBean {
    private long id;
    private String content;
    private long date;
    private int count;

    /**
     * A new entry is stamped with the current time in epoch milliseconds and starts at zero uses;
     * id stays 0 until set.
     */
    public HistoryBean() {
        date = System.currentTimeMillis();
        count = 0;
    }

    /**
     * Adds one per call with no upper check, so past Integer.MAX_VALUE the count wraps to a
     * negative number.
     */
    public void addCount() {
        count++;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.content);
        dest.writeLong(this.date);
        dest.writeInt(this.count);
    }

    /**
     * Restores the written date rather than taking the current time, since this constructor does
     * not run the no-argument one.
     */
    protected HistoryBean(Parcel in) {
        this.id = in.readLong();
        this.content = in.readString();
        this.date = in.readLong();
        this.count = in.readInt();
    }

    public static final Creator<HistoryBean> CREATOR = new Creator<HistoryBean>() {
        public HistoryBean createFromParcel(Parcel source) {
            return new HistoryBean(source);
        }

        public HistoryBean[] newArray(int size) {
            return new HistoryBean[size];
        }
    };
}
