package com.lantavik.lib_base.util.events;

/**
 * An EventBus event: a BaseEventConfig code with its payload.
 */
public class BaseEvents {

    public int code;

    /**
     * Its type depends on code; for PAY_FINISH it is serialized to JSON for the page.
     */
    public Object data;

    public BaseEvents(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
