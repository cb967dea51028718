/*
 * Read-only attachment record: an id, a display name and the numeric type code, with getters only
 * and no setters.
 */
package com.velderen.beans;

/**
 * 消息附件: 0 图片, 1 文档, 2 微课, 3 优课
 */
public class MessageAttachmentBean {
    private String resourceId;
    private String resourceName;
    private int resourceType;

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }
}
