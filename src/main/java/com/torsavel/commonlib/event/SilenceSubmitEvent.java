package com.torsavel.commonlib.event;

/**
 * 假提交事件
 */
public class SilenceSubmitEvent {
}
