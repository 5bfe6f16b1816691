/*
 * Read-only dialog request holding a title, body text and button label. There are no setters, so
 * the values come only from outside the class.
 */
package com.torsavel.commonlib.entity.web;

/**
 * 弹出弹框协议js对象
 */
public class JSDialogEntity {

    private String title;

    private String content;

    private String btnText;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBtnText() {
        return btnText;
    }
}
