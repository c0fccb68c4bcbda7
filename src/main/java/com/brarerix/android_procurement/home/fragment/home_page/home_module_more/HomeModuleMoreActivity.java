/*
 * Lists the home modules passed in through WeakDataHolder under "list" as a four-column grid and
 * routes each tap by menu name. Modules without an app path are dropped before display. The
 * credit, purchase-process, scan and version entries open dedicated screens. The scan entry goes
 * through a camera permission request whose answer arrives in onRequestPermissionsResult, and
 * every other entry goes to AppUtil.moduleJumpTo. On each onResume the activity asks its presenter
 * for to-do counts; the presenter calls requestModuleAgentNumSuccess, which copies the counts onto
 * matching modules and refreshes the grid.
 */
package com.brarerix.android_procurement.home.fragment.home_page.home_module_more;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.fragment.home_page.HomeModuleAdapter;
import com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentActivity;
import com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentOpenActivity;
import com.brarerix.android_procurement.home.model.HomeModuleBean;
import com.brarerix.android_procurement.home.model.request.HomeModuleAgentNumDTO;
import com.brarerix.android_procurement.home.model.result.HomeModuleAgentNumVO;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.android_procurement.home_menu.purchaser_process.list.PurchaserProcessListActivity;
import com.brarerix.android_procurement.scan.ScanActivity;
import com.brarerix.android_procurement.utils.AppUtil;
import com.brarerix.android_procurement.utils.VersionDialogUtils;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.common.WeakDataHolder;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.DialogUtils;
import com.brarerix.api_base.utils.MMKVUtils;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description:模板更多页
 */
public class HomeModuleMoreActivity extends BaseMVPActivity<HomeModuleMoreContract.View, HomeModuleMorePresenter> implements HomeModuleMoreContract.View {
    private RecyclerView mRvModule;

    /**
     * Request code that links the camera request made from the warning dialog to its answer in
     * onRequestPermissionsResult.
     */
    private static final int SCAN_PERMISSIONS_CODE = 0x03C8;

    /**
     * Filtered modules; this list is handed to the adapter, and requestModuleAgentNumSuccess later
     * updates its items with to-do counts.
     */
    private final List<HomeModuleBean> mList = new ArrayList<>();
    private HomeModuleAdapter mAdapter;

    @Override
    protected void initView() {
        mRvModule = findViewById(R.id.rv_module);
    }

    @Override
    protected void initData() {
        // The grid and adapter are built before the data is read; mList is filled afterwards.
        initAdapter();
        // When the holder returns null or an empty list, nothing is added and the grid stays
        // empty.
        Object data = WeakDataHolder.getInstance().getData("list");
        if (data != null) {
            List<HomeModuleBean> itemList = (List<HomeModuleBean>) data;
            if (!BaseUtils.isEmptyList(itemList)) {
                mList.clear();
                mList.addAll(itemList);
                Iterator<HomeModuleBean> it = mList.iterator();
                // Removal goes through the iterator, because removing from mList inside a for-each
                // loop would throw ConcurrentModificationException. An entry with a null or empty
                // app path is dropped; for example, three modules with one empty path leave two.
                while (it.hasNext()) {
                    HomeModuleBean homeModuleBean = it.next();
                    boolean isTextEmpty = TextUtils.isEmpty(homeModuleBean.getAppPath());
                    if (isTextEmpty) {
                        it.remove();
                    }
                }
            }
        }
    }

    private void initAdapter() {
        // Four cells per row.
        BaseUtils.initGridLayoutManager(this, mRvModule, 4);
        mAdapter = new HomeModuleAdapter();
        mRvModule.setAdapter(mAdapter);
        mAdapter.setNewInstance(mList);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click arriving when the adapter holds no data.
            if (BaseUtils.isEmptyList(mAdapter.getData())) {
                return;
            }
            HomeModuleBean homeModuleBean = mAdapter.getData().get(position);
            /********************信用账期*******************/
            if (TextUtils.equals("信用账期", homeModuleBean.getMenuName())) {
                // The stored flag defaults to false when it was never saved. True opens the
                // open-account credit screen; false opens the other credit screen.
                Boolean isOpenCreditPeriod = (Boolean) MMKVUtils.getData("isOpenCreditPeriod", false);
                if (isOpenCreditPeriod) {
                    startActivity(CreditPaymentOpenActivity.class);
                } else {
                    startActivity(CreditPaymentActivity.class);
                }
                return;
            }
            /********************采购流程*******************/
            if (TextUtils.equals("询价采购", homeModuleBean.getMenuName()) ||
                    TextUtils.equals("竞价采购", homeModuleBean.getMenuName()) ||
                    TextUtils.equals("电子招投标", homeModuleBean.getMenuName()) ||
                    TextUtils.equals("竞争性谈判", homeModuleBean.getMenuName())) {
                Intent intent = new Intent();
                // Each of the four names sends a fixed pair of extras to the same list screen; for
                // example, the second name sends PURCHASER_PROCESS_TYPE_2 with TYPE_ENUM "2".
                switch (homeModuleBean.getMenuName()) {
                    case "询价采购":
                        intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_1");
                        intent.putExtra("TYPE_ENUM", "0");
                        startActivity(intent, PurchaserProcessListActivity.class);
                        break;
                    case "竞价采购":
                        intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_2");
                        intent.putExtra("TYPE_ENUM", "2");
                        startActivity(intent, PurchaserProcessListActivity.class);
                        break;
                    case "竞争性谈判":
                        intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_3");
                        intent.putExtra("TYPE_ENUM", "5");
                        startActivity(intent, PurchaserProcessListActivity.class);
                        break;
                    case "电子招投标":
                        intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_4");
                        intent.putExtra("TYPE_ENUM", "6");
                        startActivity(intent, PurchaserProcessListActivity.class);
                        break;
                }
                return;
            }
            /********************扫码收货*******************/
            if (TextUtils.equals("扫码收货", homeModuleBean.getMenuName())) {
                // If camera access is already granted, the scanner opens at once. Otherwise a
                // warning dialog explains the need, and its confirm action requests the
                // permission.
                if (checkCameraPermission()) {
                    startActivity(ScanActivity.class);
                } else {
                    DialogUtils.showWarningDialog(this,
                            "为了帮您扫码，我们需要申请以下权限", "相机权限：用于扫码",
                            "取消", "确定",
                            PushConstant.COMPANY_APP_TYPE == 2 ? ContextCompat.getColor(this, R.color.macketColorEC2E2E) : ContextCompat.getColor(this, R.color.purchaColor166BFF), () -> {
                                PermissionChecker.requestPermissions(HomeModuleMoreActivity.this, new String[]{Manifest.permission.CAMERA}, SCAN_PERMISSIONS_CODE);
                            });
                }
                return;
            }
            /********************功能版本*******************/

            if (TextUtils.equals("功能版本", homeModuleBean.getMenuName())) {
                // Opened for a result so that onActivityResult can close this screen when the
                // version screen returns result code 22.
                startActivityForResult(new Intent(this, VersionSchemeNewActivity.class), 0x0B);
                return;
            }

            // Fallback for every other module; the app path check repeats the filter applied in
            // initData.
            if (homeModuleBean != null && !TextUtils.isEmpty(homeModuleBean.getAppPath())) {
                AppUtil.moduleJumpTo(this, homeModuleBean.getMenuName(), homeModuleBean.getAppPath());
            }
        });
    }

    /**
     * 是否有相机权限
     */
    private boolean checkCameraPermission() {
        return ContextCompat.checkSelfPermission(HomeModuleMoreActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the scan request is handled here. An empty result array, as happens when the
        // request is interrupted, counts as denied and shows the settings prompt.
        if (requestCode == SCAN_PERMISSIONS_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(ScanActivity.class);
            } else {
                showPermissionsDialog(getString(R.string.picture_camera));
            }
        }
    }

    protected void showPermissionsDialog(String errorMsg) {
        // Skips the dialog while the activity is finishing, since showing a window at that point
        // can fail.
        if (isFinishing()) {
            return;
        }
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        // The dialog cannot be dismissed with back or an outside touch, so the user must pick a
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(errorMsg);
        btnCancel.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }
        });
        btnCommit.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }
            // Opens the app's system settings page even when the activity is finishing; the dialog
            // is closed first only if it is not.
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ends this screen only for the version request with result code 22; all other results are
        // ignored.
        if (requestCode == 0x0B && resultCode == 22) {
            finish();
        }
    }

    /**
     * Shows the version confirm dialog. The positive button opens the version screen without
     * waiting for a result, and the negative button only closes the dialog.
     */
    private void VersionExpireDialog() {
        VersionDialogUtils versionDialogUtils = VersionDialogUtils.getInstance();
        VersionDialogUtils.showConfirmDialog(this);
        versionDialogUtils.setMonDialogButtonClickListener(new VersionDialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(AlertDialog dialog, boolean isCheck) {
                startActivity(new Intent(HomeModuleMoreActivity.this, VersionSchemeNewActivity.class));
                dialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick(AlertDialog dialog, boolean isCheck) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 查询模板待办数量
     */
    public void requestModuleAgentNum() {
        // Company app type 2 asks for SELL counts; any other type asks for PURCHASE counts.
        String type1 = PushConstant.COMPANY_APP_TYPE == 2 ? "SELL" : "PURCHASE";
        HomeModuleAgentNumDTO requestDTO = new HomeModuleAgentNumDTO();
        requestDTO.setType1(type1);
        mPresenter.requestModuleAgentNum(requestDTO);
    }

    @Override
    public void requestModuleAgentNumSuccess(List<HomeModuleAgentNumVO> resultVO) {
        // A failed or empty reply becomes an empty list, so no count changes, but the grid is
        // still refreshed.
        if (BaseUtils.isEmptyList(resultVO)) {
            resultVO = new ArrayList<>();
        }
        // Each module with a type name takes the num of the first reply entry whose type2 equals
        // that name, and modules with no match keep their previous count. For example, a module
        // with type name A and a reply entry with type2 A and num 5 ends with an agent count of 5.
        for (HomeModuleBean item : mList) {
            if (item != null && !TextUtils.isEmpty(item.getModuleTypeName())) {
                for (HomeModuleAgentNumVO itemResultVO : resultVO) {
                    if (itemResultVO != null && TextUtils.equals(item.getModuleTypeName(), itemResultVO.getType2())) {
                        item.setAgentNum(itemResultVO.getNum());
                        break;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again each time the screen returns to the foreground, such as after
        // the scanner or a module screen closes.
        requestModuleAgentNum();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_module_more;
    }

    @Override
    protected String setTopBarTitle() {
        return "其他功能";
    }
}
