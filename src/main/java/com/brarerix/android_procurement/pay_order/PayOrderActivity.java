/*
 * Runs a checkout screen. It reads what to pay from the launching Intent, lets the user pick
 * payMode 1, 2 or 3, and sends one of several pay requests through the presenter, chosen by which
 * of needPayIdsList, h5PayType and payType are set. Each pay success callback stores the returned
 * code in noCode and hands the returned url to goWxPay or goAliPay. The outcome is then confirmed
 * by requestQueryPayResult, started from the zhifubaoPay callback or from a WX_PAY_SUCCESS
 * EventBus event. A confirmed payment maps h5PayType or payType to a result code before finishing,
 * while credit pay opens a web page instead. The credit fields are filled by queries started in
 * initData and must arrive before the credit branch of the pay button can pass.
 */
package com.brarerix.android_procurement.pay_order;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.fragment.mine.credit.QueryCreditBean;
import com.brarerix.android_procurement.home_menu.more.market_vip.OpenVipPayDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.request.PurchaserOrderPayDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PayOrderResultVo;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderPayVO;
import com.brarerix.android_procurement.pay_order.request.AddCustomerPayDTO;
import com.brarerix.android_procurement.pay_order.request.PayQuotingFeeDTO;
import com.brarerix.android_procurement.pay_order.result.OpenVipPayVO;
import com.brarerix.android_procurement.pay_order.result.PayOrderIdsResultVo;
import com.brarerix.android_procurement.pay_order.result.QueryMyselfVO;
import com.brarerix.android_procurement.pay_order.result.QueryPayInfoVO;
import com.brarerix.android_procurement.utils.CanclePayDialogUtils;
import com.brarerix.android_procurement.utils.ToastUtil;
import com.brarerix.api_base.base.BaseApplication;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.BaseUtils;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付订单
 */
public class PayOrderActivity extends BaseMVPActivity<PayOrderContract.View, PayOrderPresenter> implements PayOrderContract.View {

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Starts at 1 and is overwritten by the three option listeners and by
     * requestQueryPayInfoDataSuccess when credit is offered. Every pay request copies it into its
     * DTO, and every pay success callback sends any value other than 1 down the goAliPay path.
     */
    private String payMode = "1"; //1是微信，2是支付宝,3信用支付
    /**
     * A non-empty list means an order-style payment and takes priority over payType in the pay
     * button; requestNeedPayDataSuccess can replace it with a server list.
     */
    private List<String> needPayIdsList;
    private TextView tvMoney;
    private TextView tvOrderNo;
    private TextView tvCompanyPay;
    private ConstraintLayout clWX;
    private ConstraintLayout clZFB;
    private ConstraintLayout clXYZF;
    private ImageView ivZfbSelect;
    private ImageView ivWxSelect;
    private ImageView ivXySelect;
    /**
     * Compared with OrderPay, MarketVip and VersionScheme; only OrderPay together with ids starts
     * the amount and credit queries in initData.
     */
    private String payType;
    private String money;
    private String periodStatus;
    private String recordId;
    private String orderId;
    private String purchaseCompanyId;
    private String purchasePayType;
    /**
     * Selects both the request built when ids are present and the result code set after a
     * confirmed payment; the value 1 also makes back navigation ask for confirmation.
     */
    private String h5PayType;
    /**
     * Set only by requestQueryPayInfoDataSuccess and null before that reply, so tapping pay with
     * credit selected before the reply lands in the error toast.
     */
    private String usableCredit;
    private String creditPer;
    private String orderType;
    /**
     * Code from the latest pay response, used for the result query after the SDK returns; while it
     * is empty a WX_PAY_SUCCESS event does nothing.
     */
    private String noCode;

    @Override
    public void getBundle() {
        super.getBundle();
        needPayIdsList = (List<String>) getIntent().getSerializableExtra("pay_order");
        payType = getIntent().getStringExtra("order_pay_type");
        money = getIntent().getStringExtra("pay_money");
        recordId = getIntent().getStringExtra("record_id");
        purchaseCompanyId = getIntent().getStringExtra("purchase_company_id");
        h5PayType = getIntent().getStringExtra("h5_pay_type");
        purchasePayType = getIntent().getStringExtra("purchase_pay_type");
        orderId = getIntent().getStringExtra("order_id") ;
        orderType = getIntent().getStringExtra("order_type") ;
    }

    @Override
    protected void initView() {
        tvMoney = findViewById(R.id.tv_money);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvCompanyPay = findViewById(R.id.tv_company_pay);
        clWX = findViewById(R.id.cl_wx);
        clZFB = findViewById(R.id.cl_zfb);
        clXYZF = findViewById(R.id.cl_xyf);
        ivZfbSelect = findViewById(R.id.iv_zfb_select);
        ivWxSelect = findViewById(R.id.iv_wx_select);
        ivXySelect = findViewById(R.id.iv_xyf_select);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_pay_order;
    }

    @Override
    protected void initData() {
        // Lets EventBus deliver events to this activity, where getEventBusData handles the finish
        // and pay-success types.
        EventBus.getDefault().register(this);
        getTopBarView().setTopBarViewBgColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.colorF5F5F5));

        // Switches the button background and the check icon set; the same COMPANY_APP_TYPE test
        // repeats wherever an option is marked as selected.
        if (PushConstant.COMPANY_APP_TYPE == 2) {
            tvCompanyPay.setBackground(ContextCompat.getDrawable(this, R.drawable.base_shape_bg_ec2e2e_radius_4));
            ivWxSelect.setImageResource(R.mipmap.app_ic_pay_check_market);
        } else {
            tvCompanyPay.setBackground(ContextCompat.getDrawable(this, R.drawable.base_shape_bg_166bff_radius_4));
            ivWxSelect.setImageResource(R.mipmap.app_ic_pay_check);
        }

        // Both queries run on every entry; their replies fill periodStatus and creditPer, which
        // are only sent with a credit payment.
        mPresenter.requestQueryCredit();//查询周期开通状态
        mPresenter.requestQueryCreditMyself();//查询个人信用管理状态

        // Only an OrderPay launch with ids fetches the server amount, order number and credit
        // availability; other launches show just the pay_money extra.
        if (!BaseUtils.isEmptyList(needPayIdsList) && !TextUtils.isEmpty(payType) && payType.equals("OrderPay")) {
            mPresenter.requestQueryNeedPayIds(needPayIdsList);
            mPresenter.requestQueryPayInfo(needPayIdsList);//查询支付信息
        }

        // Shown at once; requestNeedPayIdsDataSuccess overwrites it with the server amount if that
        // query runs.
        if (!TextUtils.isEmpty(money)){
            tvMoney.setText(money);
        }
    }

    @Override
    protected void initListener() {
        // Each option listener sets payMode and resets the other two icons, so exactly one option
        // appears checked after a tap.
        clZFB.setOnClickListener(v -> {
            payMode = "2";
            ivWxSelect.setImageResource(R.mipmap.app_ic_pay_uncheck);
            ivXySelect.setImageResource(R.mipmap.app_ic_pay_uncheck);
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                ivZfbSelect.setImageResource(R.mipmap.app_ic_pay_check_market);
            } else {
                ivZfbSelect.setImageResource(R.mipmap.app_ic_pay_check);
            }
        });
        clWX.setOnClickListener(v -> {
            payMode = "1";
            ivZfbSelect.setImageResource(R.mipmap.app_ic_pay_uncheck);
            ivXySelect.setImageResource(R.mipmap.app_ic_pay_uncheck);

            if (PushConstant.COMPANY_APP_TYPE == 2) {
                ivWxSelect.setImageResource(R.mipmap.app_ic_pay_check_market);
            } else {
                ivWxSelect.setImageResource(R.mipmap.app_ic_pay_check);
            }
        });
        clXYZF.setOnClickListener(v -> {
            payMode = "3";
            ivZfbSelect.setImageResource(R.mipmap.app_ic_pay_uncheck);
            ivWxSelect.setImageResource(R.mipmap.app_ic_pay_uncheck);
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                ivXySelect.setImageResource(R.mipmap.app_ic_pay_check_market);
            } else {
                ivXySelect.setImageResource(R.mipmap.app_ic_pay_check);
            }
        });
        tvCompanyPay.setOnClickListener(v -> {
            /*
             * needPayIdsList不为空（非会员支付）执行
             *payType为MarketVip（会员支付）执行
             * payType为VersionScheme（专业版本支付）执行
             */
            if (!BaseUtils.isEmptyList(needPayIdsList)) {
                //如果是信用支付
                if (payMode.equals("3") && PushConstant.COMPANY_APP_TYPE == 1){
                    //信用可用且订单类型为3
                    if ("1".equals(usableCredit) && "3".equals(orderType) && PushConstant.COMPANY_APP_TYPE == 1){
                        //执行信用支付流程
                        Map<String, Object> params = new HashMap<>();
                        // Parameters for the credit password web page; amount is the raw pay_money
                        // extra, not the server amount that may now be shown in tvMoney.
                        params.put("orderId", orderId);
                        params.put("amount", money);
                        params.put("creditPermissions", creditPer);
                        params.put("periodStatus", periodStatus);
                        params.put("needPayIds", needPayIdsList);//对应需要支付ids
                        // The callback ignores the returned data and ends this screen with result
                        // 107.
                        startActivityForResult(BaseUtils.getWebViewIntent(this, "pages_mall/pages/cart/paypwd/index",
                                params), BaseWebViewActivity.class, data -> {
                            setResult(107);
                            finish();
                        });
                    }else {
                        //否则支付异常
                        ToastUtil.toastCenterMessage("支付异常，请联系客服");
                    }
                } else if (!TextUtils.isEmpty(h5PayType) && (TextUtils.equals(h5PayType, "3") || TextUtils.equals(h5PayType, "4") || TextUtils.equals(h5PayType, "5") || TextUtils.equals(h5PayType, "7")) && !TextUtils.isEmpty(purchaseCompanyId) && !TextUtils.isEmpty(purchasePayType)) {
                    // h5PayType 3, 4, 5 or 7 with both purchase extras present builds a customer
                    // pay request for the first id only; for ids [a, b] the relation id is a.
                    AddCustomerPayDTO payDTO = new AddCustomerPayDTO();
                    payDTO.setPayMethod("0");
                    payDTO.setPayWay("4");
                    payDTO.setPayType(payMode);
                    payDTO.setPayMode("4");
                    payDTO.setType(purchasePayType);
                    payDTO.setPurchaseCompanyId(purchaseCompanyId);
                    payDTO.setRelationId(needPayIdsList.get(0));
                    mPresenter.requestAddCustomerPay(payDTO);
                } else if (TextUtils.equals(h5PayType, "6")) {
                    //h5需要缴纳报价费
                    PayQuotingFeeDTO payQuotingFeeDTO = new PayQuotingFeeDTO();
                    // Only the first id is sent as the business id; as with the other requests,
                    // payMode later picks the SDK path on reply.
                    payQuotingFeeDTO.setBusinessId("" + needPayIdsList.get(0));
                    payQuotingFeeDTO.setBusinessPayWay("8");
                    payQuotingFeeDTO.setPayType(payMode);
                    mPresenter.requestPayQuotingFee(payQuotingFeeDTO);
                } else if (TextUtils.equals(h5PayType, "0") || TextUtils.equals(h5PayType, "1") || TextUtils.equals(h5PayType, "2")) {
                    // h5PayType 0, 1 or 2 sends the whole id list. Any other h5PayType, null
                    // included, matches no branch and the tap does nothing.
                    PurchaserOrderPayDTO purchaserOrderPayDTO = new PurchaserOrderPayDTO();
                    purchaserOrderPayDTO.setNeedPayIds(needPayIdsList);
                    purchaserOrderPayDTO.setPayWay("4");
                    purchaserOrderPayDTO.setPayMethod("0");
                    purchaserOrderPayDTO.setAggregate("1");
                    purchaserOrderPayDTO.setPayType(payMode);
                    mPresenter.requestPayStrData(purchaserOrderPayDTO);
                }
            } else if (!TextUtils.isEmpty(payType) && payType.equals("MarketVip")) {
                // Without ids, payType picks a membership or version purchase. Both map payMode 2
                // to scan type 1 and pay type 2, and any other mode, credit included, to 0 and 1.
                OpenVipPayDTO openVipPayDTO = new OpenVipPayDTO();
                openVipPayDTO.setRecordId(recordId);
                openVipPayDTO.setPayMethod(0);
                openVipPayDTO.setPayWay(4);
                openVipPayDTO.setScanPaymentType(payMode.equals("2") ? 1 : 0);
                openVipPayDTO.setPayType(payMode.equals("2") ? 2 : 1);
                mPresenter.requesOpenVipPay(openVipPayDTO);
            } else if (!TextUtils.isEmpty(payType) && payType.equals("VersionScheme")) {
                // Builds the same DTO as the MarketVip branch; only the presenter method differs.
                OpenVipPayDTO openVipPayDTO = new OpenVipPayDTO();
                openVipPayDTO.setRecordId(recordId);
                openVipPayDTO.setPayMethod(0);
                openVipPayDTO.setPayWay(4);
                openVipPayDTO.setScanPaymentType(payMode.equals("2") ? 1 : 0);
                openVipPayDTO.setPayType(payMode.equals("2") ? 2 : 1);
                mPresenter.requestPurchaseRecordPay(openVipPayDTO);
            } else {
                ToastUtil.toastCenterMessage("支付异常，请联系客服");
            }
        });

        getTopBarView().leftIcon(v -> {
            // h5PayType 1 asks before leaving and returns 100 on confirm; any other value closes
            // the screen without setting a result here.
            if (!TextUtils.isEmpty(h5PayType) && h5PayType.equals("1")) {
                cancelPayDialog();
            } else {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the top bar icon and is consumed by returning
        // true, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(h5PayType) && h5PayType.equals("1")) {
                cancelPayDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消支付
     */
    private void cancelPayDialog() {
        // Shows the dialog and then attaches the listener; only the positive button acts,
        // returning 100 to the caller.
        CanclePayDialogUtils cancelPayDialogUtils = CanclePayDialogUtils.getInstance();
        cancelPayDialogUtils.showConfirmDialog(this);
        cancelPayDialogUtils.setMonDialogButtonClickListener(new CanclePayDialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(AlertDialog dialog) {
                dialog.dismiss();
                setResult(100);
                finish();
            }

            @Override
            public void onNegativeButtonClick(AlertDialog dialog) {
            }
        });
    }

    @Override
    protected String setTopBarTitle() {
        return "支付订单";
    }

    /**
     * needpayid订单支付回调
     */
    @Override
    public void requestPayDataSuccess(PurchaserOrderPayVO resultVO) {
        // A null reply does nothing. For payMode 1 an empty url skips the SDK call, while other
        // modes pass the url on without that check.
        if (resultVO != null) {
            noCode = resultVO.getCode();
            if ("1".equals(payMode)) {
                if (!TextUtils.isEmpty(resultVO.getUrl())) {
                    goWxPay(resultVO.getUrl());
                }
            } else {
                goAliPay(resultVO.getUrl());
            }
        }
    }

    /**
     * 客户支付回调
     */
    @Override
    public void requestAddCustomerPaySuccess(OpenVipPayVO resultVO) {
        // Unlike the order reply, the url goes to the SDK here without an emptiness check; a null
        // reply shows a toast instead.
        if (resultVO != null) {
            noCode = resultVO.getCode();
            //调起支付
            if ("1".equals(payMode)) {
                goWxPay(resultVO.getUrl());
            } else {
                goAliPay(resultVO.getUrl());
            }
        } else {
            ToastUtils.s(this, "调起支付失败，请联系客服");
        }
    }

    /**
     * 交报价费回调
     */
    @Override
    public void requestQuotingFeePaySuccess(OpenVipPayVO resultVO) {
        if (resultVO != null) {
            noCode = resultVO.getCode();
            // A null url is reported as a failure, but an empty url still reaches the SDK.
            if (resultVO.getUrl() != null) {
                //调起支付
                if ("1".equals(payMode)) {
                    goWxPay(resultVO.getUrl());
                } else {
                    goAliPay(resultVO.getUrl());
                }
            } else {
                ToastUtil.toastCenterMessage("支付失败，请前往PC端支付");
            }

        } else {
            ToastUtil.toastCenterMessage("支付失败，请前往PC端支付");
        }
    }

    /**
     * No callback is passed, so the result check for this path starts only from a WX_PAY_SUCCESS
     * event in getEventBusData.
     */
    private void goWxPay(String url) {
        //直接拉起 微信支付
        CPCNPay.weixinPay(this, "WX_APP_ID_PLACEHOLDER", url);
    }

    /**
     * 拉起支付宝支付
     */
    private void goAliPay(String orderStr) {
        // An exception from the SDK call is printed and shown as a failed payment.
        try {
            //支付宝支付完成回调
            CPCNPay.zhifubaoPay(this, orderStr, payResult -> {
                // Only status 9000 leads on to the server check, which alone decides success; any
                // other status, or a null result, shows a failure toast.
                if (payResult != null && payResult.getResultStatus().equals("9000")) {
                    //查询支付结果
                    mPresenter.requestQueryPayResult(TextUtils.isEmpty(noCode) ? "" : noCode);
                } else {
                    ToastUtil.toastCenterMessage("支付失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastCenterMessage("支付失败");
        }
    }

    @Override
    public void requestDataFailure() {

    }

    @Override
    public void requestQueryPayResultDataSuccess(PayOrderResultVo payOrderResultVo) {
        // h5PayType is tested before payType, so for example h5PayType 6 with payType MarketVip
        // returns 104; when nothing matches, the screen still finishes with no result set here.
        if (payOrderResultVo != null && payOrderResultVo.getPaySuccess()) {
            if (!TextUtils.isEmpty(h5PayType) && h5PayType.equals("3")) {
                setResult(101);
            } else if (!TextUtils.isEmpty(h5PayType) && h5PayType.equals("4")) {
                setResult(102);
            } else if (!TextUtils.isEmpty(h5PayType) && (h5PayType.equals("5") || h5PayType.equals("7"))) {
                setResult(103);
            } else if (!TextUtils.isEmpty(h5PayType) && (h5PayType.equals("6"))) {//h5需要缴纳报价费
                setResult(104);
            } else if (!TextUtils.isEmpty(h5PayType) && (h5PayType.equals("0") || h5PayType.equals("1") || h5PayType.equals("2"))) {
                setResult(99);
            } else if (!TextUtils.isEmpty(payType) && payType.equals("MarketVip")) {
                setResult(105);//支付会员 105
            } else if (!TextUtils.isEmpty(payType) && payType.equals("VersionScheme")) {//专业版本支付回调
                setResult(106);
            }
            finish();
        } else {
            ToastUtil.toastCenterMessage("支付失败，请联系客服");
            // On failure only h5PayType 1 leaves, returning 99, the same code as its success;
            // other cases stay on this screen.
            if (!TextUtils.isEmpty(h5PayType) && h5PayType.equals("1")) {
                setResult(99);
                finish();
            }
        }
    }

    @Override
    public void requestNeedPayDataSuccess(List<String> list) {
        // An empty list shows an error. Otherwise it replaces needPayIdsList and reruns the same
        // two queries that initData starts.
        if (BaseUtils.isEmptyList(list)) {
            ToastUtil.toastCenterMessage("获取订单异常，请到PC端支付");
        } else {
            needPayIdsList = list;
            mPresenter.requestQueryNeedPayIds(list);
            mPresenter.requestQueryPayInfo(list);//查询支付信息
        }
    }

    /**
     * 查询needPayIds对应的详情信息
     */
    @Override
    public void requestNeedPayIdsDataSuccess(PayOrderIdsResultVo payOrderIdsResultVo) {
        if (payOrderIdsResultVo != null) {
            // Replaces the pay_money text with the server amount; the order number row appears
            // only when an order object is present.
            tvMoney.setText(payOrderIdsResultVo.getNeedPay());
            if (payOrderIdsResultVo.getNeedPayOrder() != null) {
                tvOrderNo.setText("订单编号：" + payOrderIdsResultVo.getNeedPayOrder().getOrderNo());
                tvOrderNo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 查询支付信息
     */
    @Override
    public void requestQueryPayInfoDataSuccess(QueryPayInfoVO payInfoResultVo) {
        //是否显示信用支付
        clXYZF.setVisibility(View.GONE);
        // The credit row was hidden just above, so a null reply keeps it hidden and leaves
        // usableCredit unchanged.
        if (payInfoResultVo != null) {
            usableCredit = payInfoResultVo.getUsableCredit();
            //信用可用且订单类型为3时显示信用支付
            if ("1".equals(usableCredit) && "3".equals(orderType) && PushConstant.COMPANY_APP_TYPE == 1) {
                clXYZF.setVisibility(View.VISIBLE);
                clXYZF.setClickable(true);
                // When credit is offered, it becomes the preselected option in place of the
                // default payMode 1.
                payMode = "3";
                ivZfbSelect.setImageResource(R.mipmap.app_ic_pay_uncheck);
                ivWxSelect.setImageResource(R.mipmap.app_ic_pay_uncheck);

                if (PushConstant.COMPANY_APP_TYPE == 2) {
                    ivXySelect.setImageResource(R.mipmap.app_ic_pay_check_market);
                } else {
                    ivXySelect.setImageResource(R.mipmap.app_ic_pay_check);
                }
            }
        }
    }

    /**
     * 查询周期采购开通状态
     */
    @Override
    public void requestQueryCreditSuccess(QueryCreditBean resultVo) {
        // A null reply or value keeps the previous periodStatus, which starts out null.
        if (resultVo != null && resultVo.getPeriodStatus() != null) {
            periodStatus = resultVo.getPeriodStatus();
        }
    }

    /**
     * 查询个人信用管理状态
     */
    @Override
    public void requestQueryCreditMyselfSuccess(QueryMyselfVO resultVo) {
        // A null reply or value keeps the previous creditPer, which starts out null.
        if (resultVo != null && resultVo.getValue() != null) {
            creditPer = resultVo.getValue();
        }
    }

    @Override
    public void requestOpenVipPaySuccess(OpenVipPayVO resultVO) {
        // Routes the url the same way as customer pay; only the failure message differs.
        if (resultVO != null) {
            noCode = resultVO.getCode();
            //调起支付
            if ("1".equals(payMode)) {
                goWxPay(resultVO.getUrl());
            } else {
                goAliPay(resultVO.getUrl());
            }
        } else {
            ToastUtil.toastCenterMessage("会员开通失败，请联系客服");
        }
    }

    /**
     * 专业版本支付接口
     */
    @Override
    public void requespurchaseRecordPaySuccess(OpenVipPayVO resultVO) {
        // Same routing as the membership reply, with its own failure message.
        if (resultVO != null) {
            noCode = resultVO.getCode();
            //调起支付
            if ("1".equals(payMode)) {
                goWxPay(resultVO.getUrl());
            } else {
                goAliPay(resultVO.getUrl());
            }
        } else {
            ToastUtil.toastCenterMessage("专业版本开通失败，请联系客服");
        }
    }

    //EventBus
    @Override
    public void getEventBusData(EventBusMode eventBusMode) {
        super.getEventBusData(eventBusMode);
        // ORDER_PAY_FINISH2 closes the screen with 108 from any state; WX_PAY_SUCCESS runs the
        // result check only once a pay reply has set noCode.
        if (eventBusMode != null && !TextUtils.isEmpty(eventBusMode.getEventBusType())) {
            switch (eventBusMode.getEventBusType()) {
                case "ORDER_PAY_FINISH2": //结束支付页
                    setResult(108);
                    finish();
                    break;
                case "WX_PAY_SUCCESS"://微信支付成功
                    if (!TextUtils.isEmpty(noCode)) {
                        mPresenter.requestQueryPayResult(noCode);
                    }
                    break;
            }
        }
    }
}
