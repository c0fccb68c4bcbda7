/*
 * Option bean for BottomNoButtonDialog. The dialog reads only name and isSwitch; position and id
 * have setters but no getters here.
 */
package com.brarerix.api_base.model;

/**
 * 底部选择弹窗的选项，isSwitch 为当前选中项
 */
public class DialogSelectedCommonBean {

    private int position;
    private String id;
    private String name;
    /**
     * The field isSwitch has accessors isSwitch()/setSwitch(), so Gson's field name and the bean
     * property name differ.
     */
    private boolean isSwitch;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }
}
