/*
 * Pairs a timer's name with its expiration time in two public, mutable fields.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

public class TimerItem {
    public String name;         // 定时器名称
    public long expirationTime; // 到期时间
    public TimerItem(String name, long expirationTime) {
        this.name = name;
        this.expirationTime = expirationTime;
    }
}
