/*
 * Pair of an id and a display name. toString returns the name, so widgets that render items
 * through toString show the name.
 */
package com.brarerix.api_base.model;

/**
 * 字典项 / 筛选项：id 与显示名称
 */
public class TypeModel {

    private String id;
    private String name;

    public TypeModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Only name can change; id keeps its value from construction.
        this.name = name;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
