/*
 * Base class for beans sorted by a sortLetters string that is set through the setter and is not
 * serialized. compareTo puts "@" first, "#" last and everything else in String order.
 */
package com.velderen.beans;

public abstract class PinyinComparatorBean extends BaseBean implements Comparable<PinyinComparatorBean> {

    private transient String sortLetters;  //显示数据拼音的首字母

    @Override
    public int compareTo(PinyinComparatorBean another) {
        // For example, "@" vs "A" gives -1, "#" vs "A" gives 1, and "#" vs "#" gives 0 at this
        // check.
        if (this.getSortLetters().equals(another.getSortLetters())) {
            return 0;
        } else if (this.getSortLetters().equals("@") || another.getSortLetters().equals("#")) {
            return -1;
        } else if (this.getSortLetters().equals("#") || another.getSortLetters().equals("@")) {
            return 1;
        } else {
            return this.getSortLetters().compareTo(another.getSortLetters());
        }
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
