// Stand-in for Tencent GDT's GDTAction (ads conversion analytics, vendor download only): records nothing.
package com.qq.gdt.action;

import org.json.JSONObject;

public class GDTAction {
    public static void logAction(String actionType, JSONObject actionParam) {
    }
}
