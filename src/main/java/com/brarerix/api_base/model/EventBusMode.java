/*
 * Event payload keyed by a type string given at construction, with loose slots for an object, an
 * int, a string and a flag.
 */
package com.brarerix.api_base.model;

/**
 * EventBus 事件，eventBusType 取 EventBusType 中的值
 */
public class EventBusMode<T> {

    private String eventBusType;
    /**
     * Untyped, so receivers cast mode themselves and choose the type by eventBusType.
     */
    private Object mode;
    /**
     * tempInt and flag default to 0 and false, so an unset value looks the same as a real one.
     */
    private int tempInt;
    private String tempStr;
    private boolean flag;

    public EventBusMode(String eventBusType) {
        this.eventBusType = eventBusType;
    }

    public String getEventBusType() {
        return eventBusType;
    }

    public Object getMode() {
        return mode;
    }

    public void setMode(Object mode) {
        this.mode = mode;
    }

    public int getTempInt() {
        return tempInt;
    }

    public void setTempInt(int tempInt) {
        this.tempInt = tempInt;
    }

    public String getTempStr() {
        return tempStr;
    }

    public void setTempStr(String tempStr) {
        this.tempStr = tempStr;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
