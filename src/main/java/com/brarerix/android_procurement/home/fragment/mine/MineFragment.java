/*
 * Drives the account ("mine") screen of the procurement app: it binds the layout's views, wires
 * click targets to activities, web pages or a dial sheet, and fills counts, name, avatar and
 * badges from presenter replies. Nearly every branch turns on PushConstant.COMPANY_APP_TYPE, where
 * 1 and 2 choose different labels, icons, tab indices and destinations, and any value other than 2
 * takes the non-2 path wherever the test is "== 2". onResume sets which modules are visible and
 * fires the presenter requests, and their results come back through the MineContract.View
 * callbacks below. State is shared with the rest of the app through MMKV keys: "button_set" and
 * "solution_version" are read, and "user_info" and "Ccreate" are written. All view fields are null
 * until initView runs, so the listeners, updateInfo and every callback depend on it having run
 * first.
 */
package com.brarerix.android_procurement.home.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.activity.address_book.AddressBookActivity;
import com.brarerix.android_procurement.home.activity.address_book.my_company_activity.MyCompanyActivity;
import com.brarerix.android_procurement.home.fragment.mine.function.VersionFunctionSettingsActivity;
import com.brarerix.android_procurement.home.fragment.mine.info.MineInfoActivity;
import com.brarerix.android_procurement.home.fragment.mine.settings.MineSettingsActivity;
import com.brarerix.android_procurement.home.model.result.AddressNumVO;
import com.brarerix.android_procurement.home.model.result.PurchaseCreditPeriodDetailsVO;
import com.brarerix.android_procurement.home.model.result.PurchaseOrderInfoNumVO;
import com.brarerix.android_procurement.home.model.result.PurchaseOrderNumVO;
import com.brarerix.android_procurement.home_menu.more.market_vip.MarketVipActivity;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.android_procurement.utils.VersionDialogUtils;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.mvp.BaseMVPFragment;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.FrescoUtil;
import com.brarerix.api_base.utils.GsonUtils;
import com.brarerix.api_base.utils.MMKVUtils;
import com.brarerix.api_base.widget.NoDoubleClickTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.release.alert.Alert;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseMVPFragment<MineContract.View, MinePresenter> implements MineContract.View {

    /**
     * Profile header; a tap on it opens MineInfoActivity.
     */
    private ConstraintLayout mClInfo;

    private TextView mTvName;
    private TextView mTvDept;
    private SimpleDraweeView mIvUserHeader;

    private NoDoubleClickTextView mTvOrderAll;

    /**
     * Rows of the contacts module; each one opens AddressBookActivity on a tab, or
     * MyCompanyActivity, depending on the app type.
     */
    private RelativeLayout mTvOrderModel1;
    private RelativeLayout mTvOrderModel2;
    private RelativeLayout mTvOrderModel3;
    private RelativeLayout mTvOrderModel4;
    private RelativeLayout mTvOrderModel5;
    private TextView mTvPurchaser;
    private ConstraintLayout mConsShopping;
    private ImageView ivBanner;
    private ImageView imgVerson;
    private ImageView imgMallVerson;
    private TextView tvOrganizationNum;
    private TextView tvPurchaserNum;
    private TextView tvVisitNum;
    private TextView tvHistoryNum;
    private TextView tvCompanyNum;
    private ConstraintLayout clCompany;
    private ConstraintLayout clProvider;
    private ImageView ivTop;

    private ImageView mIvSet;//设置
    private ImageView ivCustomer;//客服
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Red dot for unviewed visitors; its visibility is set only by
     * requestNotViewGuestCountSuccess.
     */
    private ImageView dragBadgeCompany;
    /**
     * Four-cell function grid (team, certification, version or membership, help); updateInfo swaps
     * its icons and labels by app type.
     */
    private NoDoubleClickTextView mTvMineModel1;
    private NoDoubleClickTextView mTvMineModel2;
    private NoDoubleClickTextView mTvMineModel3;
    private NoDoubleClickTextView mTvMineModel4;
    private TextView tvSapping;
    private ImageView ivIc1;
    private ImageView ivShareBanner;
    /**
     * Set from the latest credit-period reply and mirrored to the MMKV key "Ccreate"; it is true
     * only when that reply's period status was 1.
     */
    private boolean isOpenCreditPeriod;//是否开启信用账期 true，开启 false：关闭
    /**
     * Labels such as "公司（2）" and "供应商（12）", rebuilt by requestAddressNumSuccess.
     */
    private TextView tvCompanyNumber;
    private TextView tvProviderNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_mine;
    }

    @Override
    protected void initView(View mRootView) {
        // Binds every view field from the inflated root; any listener or callback that runs before
        // this would dereference null fields.
        mIvSet = mRootView.findViewById(R.id.iv_setting);
        mClInfo = mRootView.findViewById(R.id.cl_info);
        mTvName = mRootView.findViewById(R.id.tv_name);
        mTvDept = mRootView.findViewById(R.id.tv_dept);
        mIvUserHeader = mRootView.findViewById(R.id.iv_user_header);

        mTvOrderAll = mRootView.findViewById(R.id.tv_order_all);
        mTvOrderModel1 = mRootView.findViewById(R.id.ll_module_order_1);
        mTvOrderModel2 = mRootView.findViewById(R.id.ll_module_order_2);
        mTvOrderModel3 = mRootView.findViewById(R.id.ll_module_order_3);
        mTvOrderModel4 = mRootView.findViewById(R.id.ll_module_order_4);
        mTvOrderModel5 = mRootView.findViewById(R.id.ll_module_order_5);
        mTvMineModel1 = mRootView.findViewById(R.id.tv_module_mine_1);
        mTvMineModel2 = mRootView.findViewById(R.id.tv_module_mine_2);
        mTvMineModel3 = mRootView.findViewById(R.id.tv_module_mine_3);
        mTvMineModel4 = mRootView.findViewById(R.id.tv_module_mine_4);
        mTvPurchaser = mRootView.findViewById(R.id.tv_purchaser);
        mConsShopping = mRootView.findViewById(R.id.cons_shopping);
        ivBanner = mRootView.findViewById(R.id.iv_banner1);
        imgVerson = mRootView.findViewById(R.id.img_verson);
        imgMallVerson = mRootView.findViewById(R.id.img_mall_verson);
        tvOrganizationNum = mRootView.findViewById(R.id.tv_organization_num);
        tvPurchaserNum = mRootView.findViewById(R.id.tv_purchaser_num);
        tvVisitNum = mRootView.findViewById(R.id.tv_visitor_num);
        tvHistoryNum = mRootView.findViewById(R.id.tv_history_num);
        tvCompanyNum = mRootView.findViewById(R.id.tv_company_num);
        ivTop = mRootView.findViewById(R.id.iv_top);
        mRefreshLayout = mRootView.findViewById(R.id.refresh_layout);
        ivCustomer = mRootView.findViewById(R.id.iv_customer);
        dragBadgeCompany = mRootView.findViewById(R.id.tv_company_red);
        tvSapping = mRootView.findViewById(R.id.tv_sopping);
        ivIc1 = mRootView.findViewById(R.id.iv_ic);
        ivShareBanner = mRootView.findViewById(R.id.iv_share_banner);
        clCompany = mRootView.findViewById(R.id.cl_company);
        tvCompanyNumber = mRootView.findViewById(R.id.tv_company_number);
        clProvider = mRootView.findViewById(R.id.cl_provider);
        tvProviderNumber = mRootView.findViewById(R.id.tv_provider_number);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Type 2 loads the market banner and any other type loads the default one. CenterCrop runs
        // before RoundedCorners(24), so the corners are rounded on the already cropped bitmap and
        // stay visible at the view's edges.
        Glide.with(getContext()).load(PushConstant.COMPANY_APP_TYPE == 2 ? R.mipmap.app_ic_mine_banner_logo_new_market : R.mipmap.app_ic_mine_banner_logo_new)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(24)))
                .into(ivBanner);
        // Type 2 shows the customer-service icon here; other types show the function-settings
        // icon, which matches what the click listener below opens.
        ivCustomer.setImageResource(PushConstant.COMPANY_APP_TYPE == 2 ? R.mipmap.app_ic_kefu : R.mipmap.app_ic_mine_function_settings);
    }

    @Override
    protected void initListener() {
        mIvSet.setOnClickListener(view -> startActivity(new Intent(), MineSettingsActivity.class));//设置
        mClInfo.setOnClickListener(view -> startActivity(new Intent(), MineInfoActivity.class));//个人信息
        // For type 1 every contacts row first asks standardStatus("可点击"); when that returns true
        // the upgrade dialog opens instead of the page. Row 1 opens tab 0 for every type.
        mTvOrderModel1.setOnClickListener(view -> {
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                } else {
                    gotoAddressActivity(0);
                }
            } else {
                gotoAddressActivity(0);
            }

        });
        // Row 2 opens tab 0 for type 1 but tab 1 for other types, so the tab index depends on the
        // type as well as on the row.
        mTvOrderModel2.setOnClickListener(view -> {
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                } else {
                    gotoAddressActivity(0);
                }
            } else {
                gotoAddressActivity(1);
            }

        });
        // Row 3 opens tab 1 for type 1 and tab 2 for other types.
        mTvOrderModel3.setOnClickListener(view -> {
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                } else {
                    gotoAddressActivity(1);
                }
            } else {
                gotoAddressActivity(2);
            }
        });
        // Row 4 opens tab 2 for type 1 and tab 3 for other types.
        mTvOrderModel4.setOnClickListener(view -> {
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                } else {
                    gotoAddressActivity(2);
                }
            } else {
                gotoAddressActivity(3);
            }
        });
        // Row 5 opens tab 1 for type 1; other types leave the contacts book and open
        // MyCompanyActivity.
        mTvOrderModel5.setOnClickListener(view -> {
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                } else {
                    gotoAddressActivity(1);
                }
            } else {
                startActivity(MyCompanyActivity.class);//我的企业
            }
        });
        //我的企业
        clCompany.setOnClickListener(view -> {
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                } else {
                    gotoAddressActivity(1);
                }

            } else {
                startActivity(MyCompanyActivity.class);//我的企业
            }
        });
        // Provider block: tab 0 for type 1 behind the gate, tab 1 with no gate for other types.
        clProvider.setOnClickListener(view -> {
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                } else {
                    gotoAddressActivity(0);
                }
            } else {
                gotoAddressActivity(1);

            }
        });
        //团队
        mTvMineModel1.setOnClickListener(view -> {
            // The team cell passes "团队" instead of "可点击". Because && short-circuits,
            // standardStatus is consulted only when the type is 1; every other type goes straight
            // to the team web page.
            if (PushConstant.COMPANY_APP_TYPE == 1 && standardStatus("团队")) {
                VersionExpireDialog();
            } else {
                BaseUtils.jumpToWebView(getContext(), "pages/company_info/teamManagement/index");
            }
        });
        //企业认证
        mTvMineModel2.setOnClickListener(view -> {
            // Certification has no type check or status gate; it always opens the web page.
            BaseUtils.jumpToWebView(getContext(), "pages/company_info/companyCertification/index");
        });
        //版本
        mTvMineModel3.setOnClickListener(view -> {
            // Type 1 opens the version-scheme page and every other type opens membership, matching
            // the "版本"/"会员" label that updateInfo puts on this cell.
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                //版本
                startActivity(new Intent(getContext(), VersionSchemeNewActivity.class));
            } else {
                //会员
                startActivity(new Intent(getContext(), MarketVipActivity.class));
            }
        });
        //帮助与关于
        mTvMineModel4.setOnClickListener(view -> {
            BaseUtils.jumpToWebView(getContext(), "pages/about_my/helpCenter/index");
        });
        //客服
        ivCustomer.setOnClickListener(view -> {
            // Type 2 opens a bottom sheet with a single phone-number item. Tapping it builds an
            // ACTION_DIAL intent with a tel: URI, which opens the dialer prefilled but does not
            // place the call, so no call permission is needed.
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                new Alert(requireContext())
                        .builder(Alert.Type.BOTTOM)
                        .addItem("400-000-0000")
                        .setOnItemClickListener((view1, position1) -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + "400-000-0000");
                            intent.setData(data);
                            startActivity(intent);
                        }).show();
            } else {
                // Other types open function settings; onResume hides this icon for them unless the
                // stored button list contains "GN_PZ".
                startActivity(new Intent(getContext(), VersionFunctionSettingsActivity.class));    // 功能设置
            }
        });
        //智采
        mConsShopping.setOnClickListener(view -> {
            // This is the mirror of the customer icon: type 2 opens a web page here, and other
            // types get the dial sheet. This matches the "智采商城"/"联系客服" caption that onResume
            // writes to tvSapping.
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                BaseUtils.jumpToWebView(getContext(), "pages/about_my/zhicai_index");
            } else {
                new Alert(requireContext())
                        .builder(Alert.Type.BOTTOM)
                        .addItem("400-000-0000")
                        .setOnItemClickListener((view1, position1) -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + "400-000-0000");
                            intent.setData(data);
                            startActivity(intent);
                        }).show();
            }
        });
        //分享
        ivBanner.setOnClickListener(view -> {
            // Both branches open the share web page, but each type uses its own page path.
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                BaseUtils.jumpToWebView(getContext(), "pages/about_my/share/share");
            } else {
                BaseUtils.jumpToWebView(getContext(), "pages/about_my/share/index");
            }

        });
        //拉新
        ivShareBanner.setOnClickListener(view -> {
            // Types other than 2 open the referral page; for type 2 the click does nothing.
            if (PushConstant.COMPANY_APP_TYPE != 2) {
                BaseUtils.jumpToWebView(getContext(), "pages/about_my/laXin/index");
            }
        });

        // Pull-to-refresh reloads only the address counts. finishRefresh is called right after the
        // request is sent rather than in the reply callback, so the spinner stops before the new
        // numbers arrive.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.requestAddressNum();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * 跳转通讯录界面
     *
     * @param type 选中的页签下标
     */
    private void gotoAddressActivity(int type) {
        // "currentItem" carries the tab index; the callers above pass 0 to 3.
        Intent intent = new Intent(getActivity(), AddressBookActivity.class);
        intent.putExtra("currentItem", type);
        startActivity(intent);
    }

    /**
     * Called from outside the fragment; it writes straight into mTvDept, so it needs initView to
     * have run.
     */
    public void setDeptText(String deptText) {
        mTvDept.setText(deptText);
    }

    /**
     * 刷新状态
     */
    public void updateInfo() {
        // Public entry point that repaints everything tied to COMPANY_APP_TYPE, so a type that
        // changes after creation still shows up. Banner and customer icon repeat initData; row and
        // module visibility are left to onResume.
        Glide.with(getContext()).load(PushConstant.COMPANY_APP_TYPE == 2 ? R.mipmap.app_ic_mine_banner_logo_new_market : R.mipmap.app_ic_mine_banner_logo_new)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(24)))
                .into(ivBanner);
        ivCustomer.setImageResource(PushConstant.COMPANY_APP_TYPE == 2 ? R.mipmap.app_ic_kefu : R.mipmap.app_ic_mine_function_settings);
        // The share banner is hidden for both types, before the branch.
        ivShareBanner.setVisibility(View.GONE);
        // Type 1 labels the provider block "供应商" and uses the procurement backgrounds and icons.
        if (PushConstant.COMPANY_APP_TYPE == 1) {
            mTvPurchaser.setText("供应商");
            mTvMineModel2.setVisibility(View.VISIBLE);

            mConsShopping.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.app_ic_more_sopping_new_bg));
            ivTop.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.app_ic_state_top_mine_logo_new));

            Drawable top = ContextCompat.getDrawable(requireContext(), R.mipmap.app_ic_team_logo_new);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon
            // first gets bounds at its minimum size. The same pattern repeats for every grid icon
            // below.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            mTvMineModel1.setCompoundDrawables(null, top, null, null);
            Drawable top1 = ContextCompat.getDrawable(requireContext(), R.mipmap.app_ic_mine_certification);
            top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
            mTvMineModel2.setCompoundDrawables(null, top1, null, null);
            // The third cell becomes "版本" with the version icon; its click opens
            // VersionSchemeNewActivity for type 1.
            mTvMineModel3.setText("版本");
            Drawable top2 = ContextCompat.getDrawable(requireContext(), R.mipmap.app_ic_verson);
            top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
            mTvMineModel3.setCompoundDrawables(null, top2, null, null);

            Drawable top3 = ContextCompat.getDrawable(requireContext(), R.mipmap.app_ic_help_logo_new);
            top3.setBounds(0, 0, top3.getMinimumWidth(), top3.getMinimumHeight());
            mTvMineModel4.setCompoundDrawables(null, top3, null, null);


        } else {
            // Other types use "客户", the market artwork, and hide the version badge, which is only
            // meaningful for type 1.
            mTvPurchaser.setText("客户");
            ivTop.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.app_ic_state_top_mine_logo_market));
            mConsShopping.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.app_ic_more_kefu_new_bg));
            mTvMineModel2.setVisibility(View.VISIBLE);
            imgVerson.setVisibility(View.GONE);

            Drawable top = ContextCompat.getDrawable(requireContext(), R.mipmap.app_ic_team_logo_new_market);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            mTvMineModel1.setCompoundDrawables(null, top, null, null);

            Drawable top1 = ContextCompat.getDrawable(requireContext(), R.mipmap.app_ic_mine_certification_market);
            top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
            mTvMineModel2.setCompoundDrawables(null, top1, null, null);

            // The third cell becomes "会员"; onResume then hides it for type 2.
            mTvMineModel3.setText("会员");
            Drawable top2 = ContextCompat.getDrawable(requireContext(), R.mipmap.app_ic_vip_market);
            top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
            mTvMineModel3.setCompoundDrawables(null, top2, null, null);

            Drawable top3 = ContextCompat.getDrawable(requireContext(), R.mipmap.app_ic_about_market);
            top3.setBounds(0, 0, top3.getMinimumWidth(), top3.getMinimumHeight());
            mTvMineModel4.setCompoundDrawables(null, top3, null, null);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Boxed default passed to MMKV for "solution_version", so a missing key reads as 0.
        Integer versionVal = 0;
        // Type 2 layout: row 5 is shown while rows 1, 3 and 4 and the version cell are hidden, and
        // the customer icon is always visible.
        if (PushConstant.COMPANY_APP_TYPE == 2) {
            mTvOrderModel5.setVisibility(View.VISIBLE);
            mTvMineModel3.setVisibility(View.GONE);
            mTvOrderModel1.setVisibility(View.GONE);
            mTvOrderModel3.setVisibility(View.GONE);
            mTvOrderModel4.setVisibility(View.GONE);
            tvSapping.setText("智采商城");
            ivIc1.setImageResource(R.mipmap.app_ic_mine_company1);
            ivCustomer.setVisibility(View.VISIBLE);
        } else {
            // For other types the icon starts hidden and is shown only if the JSON list stored
            // under "button_set" contains "GN_PZ". An empty or missing list keeps it hidden.
            ivCustomer.setVisibility(View.GONE);
            List<String> list = GsonUtils.toList((String) MMKVUtils.getData("button_set", ""), String.class);
            if (!BaseUtils.isEmptyList(list)) {
                for (String s : list) {
                    if ("GN_PZ".equals(s)) {
                        ivCustomer.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The credit-period request is sent only on this non-2 path; its reply sets
            // isOpenCreditPeriod and "Ccreate".
            mPresenter.requestPurchaseCreditPeriodDetails();
            mTvMineModel3.setVisibility(View.VISIBLE);
            mTvOrderModel5.setVisibility(View.VISIBLE);
            mTvOrderModel1.setVisibility(View.GONE);
            mTvOrderModel3.setVisibility(View.GONE);
            mTvOrderModel4.setVisibility(View.GONE);
            tvSapping.setText("联系客服");
            ivIc1.setImageResource(R.mipmap.app_ic_kefu_white);
        }

        // These three requests go out on every resume for every type; results arrive in
        // requestUserInfoSuccess, requestAddressNumSuccess and requestNotViewGuestCountSuccess.
        mPresenter.requestUserInfo();
        mPresenter.requestAddressNum();
        mPresenter.queryNotViewGuestCount();//查询未查看的访客数

        // Type 1 picks the version badge from the stored "solution_version": 0 or a missing key
        // shows the free badge and -1 hides it. 1, 3 and 4 each show their own image, for example
        // 4 shows app_ic_version_y. Any other value leaves the badge as the last resume set it.
        // The (Integer) casts expect the stored value to be an Integer.
        if (PushConstant.COMPANY_APP_TYPE == 1) {
            imgMallVerson.setVisibility(View.GONE);

            // 根据方案版本显示版本标识
            if ((Integer) MMKVUtils.getData("solution_version", versionVal) == 0) {
                imgVerson.setImageResource(R.mipmap.app_ic_version_free);
                imgVerson.setVisibility(View.VISIBLE);

            } else {
                int itemVal = (Integer) MMKVUtils.getData("solution_version", versionVal);

                switch (itemVal) {
                    case -1:
                        imgVerson.setVisibility(View.GONE);
                        break;
                    case 0:
                        imgVerson.setImageResource(R.mipmap.app_ic_version_free);
                        imgVerson.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        imgVerson.setImageResource(R.mipmap.app_ic_version_max);
                        imgVerson.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        imgVerson.setImageResource(R.mipmap.icon_verson_xs_jc1);
                        imgVerson.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        imgVerson.setImageResource(R.mipmap.app_ic_version_y);
                        imgVerson.setVisibility(View.VISIBLE);
                        break;
                }
            }

        } else {
            // Other types ask whether the mall is open. Any exception thrown by the call is
            // printed and swallowed, so onResume still returns normally.
            try {
                mPresenter.requesIsOpenMall();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void requestUserInfoSuccess(UserInfoBean resultVO) {
        // A null reply leaves the current name and avatar untouched and caches nothing.
        if (resultVO == null) {
            return;
        }
        // The profile is cached under "user_info" before the views are updated.
        MMKVUtils.putData("user_info", resultVO);
        mTvName.setText(resultVO.getName());
        FrescoUtil.loadImage(mIvUserHeader, resultVO.getAvatar());
    }

    @Override
    public void requestMemberTypeSuccess(Integer vo) {
        // Maps member type to a badge image: 0 gives the basic image, 2 the standard one and 3 the
        // svip one. Null, 1 or other values keep the current image. Visibility is never changed
        // here.
        if (vo != null) {
            switch (vo) {
                case 0:
                    imgVerson.setImageResource(R.mipmap.icon_verson_xs_jc1);
                    break;
                case 2:
                    imgVerson.setImageResource(R.mipmap.icon_verson_xs_pt);
                    break;
                case 3:
                    imgVerson.setImageResource(R.mipmap.icon_verson_xs_svip);
                    break;
            }
        }
    }


    /**
     * 是否有未查看的访客
     */
    @Override
    public void requestNotViewGuestCountSuccess(Integer data) {
        // The red dot shows only for a positive count; for example, 3 shows it, while null, 0 or a
        // negative count hides it.
        if (data != null && data.intValue() > 0) {
            dragBadgeCompany.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.base_shape_bg_home_circle_ff4d4f));
            dragBadgeCompany.setVisibility(View.VISIBLE);
        } else {
            dragBadgeCompany.setVisibility(View.GONE);
        }
    }


    @Override
    public void requestAddressNumSuccess(AddressNumVO resultVO) {
        // nums carries the contacts count for the provider/customer label. For example,
        // contactsCount 12 and orgCount 2 give "公司（2）" and, for type 1, "供应商（12）". On a null reply
        // only the two labels reset to 0, and the five count fields keep their previous text.
        String nums = "0";
        if (resultVO != null) {
            tvOrganizationNum.setText(resultVO.getAddCount() + "");
            tvPurchaserNum.setText(resultVO.getContactsCount() + "");
            tvVisitNum.setText(resultVO.getSeenMeCount() + "");
            tvHistoryNum.setText(resultVO.getMySeenCount() + "");
            tvCompanyNum.setText(resultVO.getOrgCount() + "");
            tvCompanyNumber.setText("公司（" + resultVO.getOrgCount() + "）");
            nums = resultVO.getContactsCount() + "";
        } else {
            tvCompanyNumber.setText("公司（0）");
            nums = "0";
        }


        // The label wording follows the same type split as updateInfo: "供应商" for type 1, "客户" for
        // the rest.
        if (PushConstant.COMPANY_APP_TYPE == 1) {
            tvProviderNumber.setText("供应商（" + nums + "）");
        } else {
            tvProviderNumber.setText("客户（" + nums + "）");
        }

    }


    @Override
    public void requestPurchaseOrderNumSuccess(PurchaseOrderNumVO resultVO) {

    }

    @Override
    public void requestPurchaseInfoOrderNumSuccess(PurchaseOrderInfoNumVO resultVO) {

    }

    @Override
    public void requesIsOpenMallSuccess(Boolean res) {
        if (res != null) {
            if (res) {
                imgMallVerson.setVisibility(View.GONE);
            } else {
                imgMallVerson.setVisibility(View.GONE);
            }

        } else {
            imgMallVerson.setVisibility(View.GONE);
        }
    }


    @Override
    public void requestPurchaseCreditPeriodDetailsSuccess(PurchaseCreditPeriodDetailsVO purchaseCreditPeriodDetailsVO) {
        // A null reply leaves both the field and "Ccreate" unchanged. Status 1 sets both to true,
        // and a null status or any other value sets both to false.
        if (purchaseCreditPeriodDetailsVO != null) {
            if (purchaseCreditPeriodDetailsVO.getPeriodStatus() != null && purchaseCreditPeriodDetailsVO.getPeriodStatus() == 1) {
                isOpenCreditPeriod = true;
                MMKVUtils.putData("Ccreate", true);
            } else {
                isOpenCreditPeriod = false;
                MMKVUtils.putData("Ccreate", false);
            }
        }
    }

    /**
     * Shows the upgrade prompt through VersionDialogUtils and then registers this fragment's
     * button handler on the instance from getInstance. Confirm opens VersionSchemeNewActivity
     * before dismissing the dialog, and cancel only dismisses it. The isChecked flag is not used
     * by either button.
     */
    private void VersionExpireDialog() {
        final VersionDialogUtils mCustomDialogBuilder = VersionDialogUtils.getInstance();
        VersionDialogUtils.showConfirmDialog(requireContext());
        mCustomDialogBuilder.setMonDialogButtonClickListener(new VersionDialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(AlertDialog alertDialog, boolean isChecked) {
                startActivity(new Intent(requireContext(), VersionSchemeNewActivity.class));

                alertDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick(AlertDialog alertDialog, boolean isChecked) {
                alertDialog.dismiss();
            }
        });
    }

}
