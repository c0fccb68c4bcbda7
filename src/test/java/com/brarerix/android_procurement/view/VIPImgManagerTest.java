/*
 * Checks the icon URLs VIPImgManager builds. Purchase items add "_current" when the flag is true.
 * Sale items map state 0 to the plain icon, 1 to "_current", 2 to "_used" and 3 to an empty
 * string.
 */
package com.brarerix.android_procurement.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How a member page picks the icon of a plan's item: nothing in the app calls it yet. */
public class VIPImgManagerTest {

    /**
     * Folder that every non-empty icon URL starts with.
     */
    private static final String ICONS = "https://assets.procurement.example/mobileApp/FunctionalVersion/";

    @Test
    public void iconUrlsOfThePurchaseAndSaleMemberItems() {
        VIPImgManager icons = new VIPImgManager();
        assertEquals(ICONS + "PurchaseMember/icon_version_itemImg_3_current.png", icons.getPurchaseUrl(true, 3));
        assertEquals(ICONS + "PurchaseMember/icon_version_itemImg_3.png", icons.getPurchaseUrl(false, 3));
        assertEquals(ICONS + "SellMember/icon_sell_itemImg_2.png", icons.getMarketUrl(0, 2));
        assertEquals(ICONS + "SellMember/icon_sell_itemImg_2_current.png", icons.getMarketUrl(1, 2));
        assertEquals(ICONS + "SellMember/icon_sell_itemImg_2_used.png", icons.getMarketUrl(2, 2));
        assertEquals("", icons.getMarketUrl(3, 2));
    }
}
