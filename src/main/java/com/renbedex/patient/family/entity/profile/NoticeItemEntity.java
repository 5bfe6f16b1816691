/*
 * Serializable public-field record of one notice: consumer and producer ids, creation and
 * modification times, type, text, read and popup flags, terminal, and route.
 */
package com.renbedex.patient.family.entity.profile;

import java.io.Serializable;

/**
 * 告知
 */
public class NoticeItemEntity implements Serializable {

    public String id;
    public String consumerId;
    public long createdTime;
    public long lastModifiedTime;
    public int type;
    public String title;
    public String content;
    public boolean isRead;
    public boolean isPopup;
    public String producerId;
    public String producerPhoto;
    public int terminal;
    public String route;
}
