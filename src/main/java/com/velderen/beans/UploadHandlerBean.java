/*
 * Plain result holder, not Parcelable, pairing an int code with a visit path and a real path for
 * one finished upload step.
 */
package com.velderen.beans;

/**
 * 当前处理完毕的bean
 */

public class UploadHandlerBean {
    private int code;
    private String visitUrl;//访问路径
    private String realUrl;//真实路径


    public UploadHandlerBean(){}

    /**
     * Fills all three fields at once; the no-argument constructor leaves code at 0 and both paths
     * null.
     */
    public UploadHandlerBean(int code,String visitUrl,String realUrl){
        this.code = code;
        this.visitUrl = visitUrl;
        this.realUrl = realUrl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }
}
