/*
 * Plain public-field holder for one subtitle's text, orientation, size, color, repeat count, alpha
 * and flags.
 */
package com.velderen.beans;

/**
 * 字幕类
 */

public class SubtitleParam {



    public String mText;
    public int mOrient;
    public int mFontSize;
    public int mColor;
    public int mTimes;    //播放次数
    public int mAlpha;    //透明度
    public boolean isMove;  //是否移动
    public boolean isZOnTop;


}
