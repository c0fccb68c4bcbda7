/*
 * Builds icon image URLs for membership levels by joining a fixed asset folder, a file-name
 * prefix, the item position and a state suffix; purchase icons have two states and sales icons
 * three.
 */
package com.brarerix.android_procurement.view;

public class VIPImgManager {
    private String purchaseUrl = "https://assets.procurement.example/mobileApp/FunctionalVersion/PurchaseMember/";
    private String marketUrl = "https://assets.procurement.example/mobileApp/FunctionalVersion/SellMember/";

    /**
     * 获取采购会员icon地址
     */
    public String getPurchaseUrl(boolean isCurrent, int position) {
        // Example: getPurchaseUrl(true, 3) gives the purchase folder plus
        // icon_version_itemImg_3_current.png, and passing false drops the _current suffix.
        if (isCurrent) {
            return purchaseUrl + "icon_version_itemImg_" + position + "_current.png";
        } else {
            return purchaseUrl + "icon_version_itemImg_" + position + ".png";
        }
    }

    /**
     * 获取销售会员icon地址，type 为 0、1、2 以外时返回空字符串
     */
    public String getMarketUrl(int type, int position) {
        // Type 0 gives the plain icon, 1 adds _current and 2 adds _used; the position is inserted
        // as given, with no range check.
        if (type == 0) {
            return marketUrl + "icon_sell_itemImg_" + position + ".png";
        } else if (type == 1) {
            return marketUrl + "icon_sell_itemImg_" + position + "_current.png";
        } else if (type == 2) {
            return marketUrl + "icon_sell_itemImg_" + position + "_used.png";
        }else
            return "";
    }
}
