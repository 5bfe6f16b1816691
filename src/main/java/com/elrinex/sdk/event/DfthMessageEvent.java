/*
 * Built only through the create methods, since the constructor is private, and the one-argument
 * form leaves the value null. Both fields are final, so a posted event never changes.
 */
package com.elrinex.sdk.event;

/**
 * An SDK event posted on the EventBus: its name and, for some, a value.
 */
public class DfthMessageEvent {
    private final String mEventName;
    private final Object mData;

    private DfthMessageEvent(String eventName, Object data) {
        mEventName = eventName;
        mData = data;
    }

    public static DfthMessageEvent create(String eventName) {
        return new DfthMessageEvent(eventName, null);
    }

    public static DfthMessageEvent create(String eventName, Object data) {
        return new DfthMessageEvent(eventName, data);
    }

    public String getEventName() {
        return mEventName;
    }
}
