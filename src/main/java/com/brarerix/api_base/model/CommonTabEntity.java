/*
 * Immutable tab entry for the FlycoTabLayout bar. It returns a title and two int icon values fixed
 * at construction.
 */
package com.brarerix.api_base.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部导航栏的一项：标题、选中与未选中图标
 */
public class CommonTabEntity implements CustomTabEntity {

    private final String title;
    /**
     * The icon ints are passed through unchanged; the tab library decides how to use them.
     */
    private final int selectedIcon;
    private final int unSelectedIcon;

    public CommonTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
