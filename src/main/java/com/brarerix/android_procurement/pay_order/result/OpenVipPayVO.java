package com.brarerix.android_procurement.pay_order.result;

import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderPayVO;

/**
 * 支付下单结果（会员、报价费、客户付款）：与订单支付相同的支付码和拉起支付的地址
 */
public class OpenVipPayVO extends PurchaserOrderPayVO {
}
