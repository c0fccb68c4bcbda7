/*
 * Lets the user edit their avatar, name and gender and send the changes. On start it asks the
 * presenter for the user's info, fills the fields and caches the reply. Picking an avatar goes
 * through a camera, then storage, permission chain before one image is chosen, checked and
 * uploaded, and the uploaded path becomes the avatar. Commit checks that avatar, name and gender
 * are all set, writes them onto the user object and sends it; a true reply closes the screen with
 * RESULT_OK.
 */
package com.brarerix.android_procurement.home.fragment.mine.info;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brarerix.android_procurement.R;
import com.brarerix.api_base.common.FileModel;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.dialog.BottomNoButtonDialog;
import com.brarerix.api_base.dialog.BottomRemarkDialog;
import com.brarerix.api_base.model.BaseFileModel;
import com.brarerix.api_base.model.DialogSelectedCommonBean;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.network.HttpFailure;
import com.brarerix.api_base.select_file.SelectFile;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.DialogUtils;
import com.brarerix.api_base.utils.FrescoUtil;
import com.brarerix.api_base.utils.GsonUtils;
import com.brarerix.api_base.utils.MMKVUtils;
import com.brarerix.api_base.widget.NoDoubleClickConstraintLayout;
import com.brarerix.api_base.widget.NoDoubleClickTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人信息
 */
public class MineInfoActivity extends BaseMVPActivity<MineInfoContract.View, MineInfoPresenter> implements MineInfoContract.View {
    /**
     * Request codes for the storage and camera prompts; they only need to differ so
     * onRequestPermissionsResult can tell the two replies apart.
     */
    private static final int APPLY_STORAGE_PERMISSIONS_CODE = 963;
    private static final int APPLY_CAMERA_CODE = 964;
    //提交
    private NoDoubleClickTextView tvCommit;
    //用户头像相关
    private NoDoubleClickConstraintLayout nclLogo;
    private SimpleDraweeView ivUserLogo;
    /**
     * Avatar path to submit: loaded from the user's info, then replaced by each successful upload.
     */
    private String logoUrl;
    //姓名
    private NoDoubleClickConstraintLayout nclUserName;
    private TextView tvUserName;
    /**
     * Name to submit, set from the loaded info or from the name dialog.
     */
    private String userName;

    //性别
    private NoDoubleClickConstraintLayout nclUserSex;
    private TextView tvUserSex;
    /**
     * Gender as display text, "女" or "男", or empty when unknown; commit turns it back into 1 or 0.
     */
    private String sGender;
    //手机号
    private NoDoubleClickConstraintLayout nclUserPhone;
    private TextView tvUserPhone;
    //用户信息
    private UserInfoBean infoBean;
    //性别 0:女, 1:男
    private List<DialogSelectedCommonBean> genderList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }
    @Override
    protected void initView() {
        tvCommit = findViewById(R.id.tv_commit);

        nclLogo = findViewById(R.id.cl_logo);
        ivUserLogo = findViewById(R.id.iv_user_logo);

        nclUserName = findViewById(R.id.cl_user_name);
        tvUserName = findViewById(R.id.tv_user_name);

        nclUserSex = findViewById(R.id.cl_user_sex);
        tvUserSex = findViewById(R.id.tv_user_sex);

        nclUserPhone = findViewById(R.id.cl_user_phone);
        tvUserPhone = findViewById(R.id.tv_user_phone);
    }
    @Override
    protected void initData() {
        // The info request starts before the gender options are built; the options are only read
        // when the gender row is tapped.
        mPresenter.requestUserInfo();
        DialogSelectedCommonBean bean = new DialogSelectedCommonBean();
        // Ids mirror the 0 and 1 gender codes, but only the chosen option's name is stored and
        // later mapped back on commit.
        bean.setPosition(0);
        bean.setId("0");
        bean.setName("女");
        bean.setSwitch(false);
        genderList.add(bean);

        DialogSelectedCommonBean bean2 = new DialogSelectedCommonBean();
        bean2.setPosition(1);
        bean2.setId("1");
        bean2.setName("男");
        bean2.setSwitch(false);
        genderList.add(bean2);
    }
    @Override
    protected void initListener() {
        nclLogo.setOnClickListener(view -> {
            selectImage();
        });

        nclUserName.setOnClickListener(view -> {
            // The dialog opens with the name currently shown, trimmed.
            showNameDialog(tvUserName.getText().toString().trim(),"姓名");
        });

        nclUserSex.setOnClickListener(view -> {
            showDialog(genderList,"选择性别");
        });

        tvCommit.setOnClickListener(view -> {
            // Checks run in the order avatar, name, gender, and stop at the first missing one with
            // a toast, so nothing is sent until all three are set.
            if(TextUtils.isEmpty(logoUrl)){
                ToastUtils.showShort("请选择头像");
                return;
            }
            if(TextUtils.isEmpty(userName)){
                ToastUtils.showShort("请输入姓名");
                return;
            }
            if(TextUtils.isEmpty(sGender)){
                ToastUtils.showShort("请选择性别");
                return;
            }
            // Edits are written onto the loaded user object, so fields not edited here are sent
            // back as they were loaded. Before it loads, the cached user info stands in for it.
            if (infoBean == null) {
                infoBean = (UserInfoBean) MMKVUtils.getData("user_info", new UserInfoBean());
            }
            infoBean.setAvatar(logoUrl);
            infoBean.setName(userName);
            // sGender can only be "男" or "女" here, because an empty value is rejected above, so
            // this maps it back to 1 or 0.
            infoBean.setGender(sGender.equals("男")?1:0);
            mPresenter.requestUpdateUserInfo(infoBean);
        });
    }



    @Override
    protected String setTopBarTitle() {
        return "修改个人信息";
    }


    public void showNameDialog(String name,String title) {
        // The dialog's result replaces both the stored name and the shown text; input is required
        // and capped at 20 characters.
        new BottomRemarkDialog(MineInfoActivity.this, result -> {
            userName=result;
            tvUserName.setText(result);
        }).setTitle(title)
                //标题是否必须
                .setMust(true)
                //输入框提示语
                .setEtHintText("请输入姓名")
                //编辑框默认值
                .setEtText(name)
                //输入最大可输入文字数量
                .setEtTextCount(20)
                //是否展示数字提示
                .setCountGone(true)
                //确认按钮文字
                .setTextConfirm("确定")
                .show();
    }

    public void showDialog(final List<DialogSelectedCommonBean> list, String title) {
        // A null or empty option list opens nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        BottomNoButtonDialog dialog = new BottomNoButtonDialog(getContext());
        dialog.setTitle(title)
                .setList(list)
                .setOnclick((bean, position) -> {
                    // Only the option's name is kept; a null selection changes nothing.
                    if (bean != null) {
                        sGender=bean.getName();
                        tvUserSex.setText(sGender);
                    }
                }).show();
    }


    private void selectImage() {


        // Read storage, write storage and camera must all be granted already to go straight to the
        // picker.
        boolean hasPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);

        //有读取相机权限 才能使用选择图片
        if (hasPermission) {

            // A null pick ends here; otherwise the one file is wrapped in a list for sendFile.
            selectSinglePicture(false,model -> {
                if (model == null) {
                    return;
                }
                List<BaseFileModel> models = new ArrayList<>();
                models.add(model);

                sendFile(models);
            });

        } else {

            // Without all three, a warning explains the need and, on confirm, asks for the camera
            // only; storage is asked for after the camera is granted. The button colour is chosen
            // by the app type constant.
            DialogUtils.showWarningDialog(
                    this,
                    "为了帮您拍摄头像，我们需要申请以下权限",
                    "相机权限：用于拍摄图片做为头像内容\n存储权限：用于把拍摄的图片保存到相册并将图片上传到服务器",
                    "取消",
                    "确定",
                    ContextCompat.getColor(this, PushConstant.COMPANY_APP_TYPE == 2 ? R.color.macketColorEC2E2E : R.color.purchaColor166BFF),
                    () -> {

                        PermissionChecker.requestPermissions(this, new String[]{
                                Manifest.permission.CAMERA
                        }, APPLY_CAMERA_CODE);
                    }
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case APPLY_CAMERA_CODE: {
                // Camera granted: open the picker if storage is already held, otherwise ask for
                // both storage permissions under the storage code. A denial, or an empty result
                // from an interrupted prompt, shows the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean hadStoragePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hadStoragePermission) {
                        selectSinglePicture(false,model -> {
                            if (model == null) {
                                return;
                            }
                            List<BaseFileModel> models = new ArrayList<>();
                            models.add(model);

                            sendFile(models);
                        });

                    } else {
                        PermissionChecker.requestPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, APPLY_STORAGE_PERMISSIONS_CODE);
                    }
                } else {
                    showPermissionsDialog( "读取相机权限被拒绝");
                }
                break;
            }
            case APPLY_STORAGE_PERMISSIONS_CODE: {
                // 存储权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectSinglePicture(false,model -> {
                        if (model == null) {
                            return;
                        }
                        List<BaseFileModel> models = new ArrayList<>();
                        models.add(model);

                        sendFile(models);
                    });
                } else {
                    showPermissionsDialog(getString(R.string.picture_jurisdiction));
                }
            }
            break;
        }
    }
    /**
     * Explains a denied permission and offers the app's system settings page; back and outside
     * taps do not close it, only its buttons, and it is not shown while the activity is finishing.
     */
    protected void showPermissionsDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_commit = dialog.findViewById(R.id.btn_commit);
        btn_commit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(msg);
        btn_cancel.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }
        });
        btn_commit.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }
            // Settings open whether or not the dismiss above ran.
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }


    /**
     * 上传文件
     */
    private void sendFile(List<BaseFileModel> attachmentList) {
        // Only the first file is used; an empty list or a null first entry does nothing.
        if (CollectionUtils.isEmpty(attachmentList)) {
            return;
        }
        BaseFileModel model = attachmentList.get(0);
        if (model == null) {
            return;
        }
        String fileSuffix = SelectFile.getSuffixName(model.getAbsolutePath());
        // Files over 10 * 1024 * 1024 = 10,485,760 bytes are rejected, while a file of exactly
        // that size passes.
        if (Long.valueOf(model.getFileSize()) > 10 * 1024 * 1024) {
            ToastUtils.showShort("文件大小不能超过10M");
            return;
        }
        // Only jpg, jpeg and png suffixes are accepted, in any letter case; this runs after the
        // size check, so an oversized file of any type gets the size message.
        if (!("jpg".equalsIgnoreCase(fileSuffix) || "jpeg".equalsIgnoreCase(fileSuffix) || "png".equalsIgnoreCase(fileSuffix))) {
            ToastUtils.showShort("不支持的文件类型");
            return;
        }
        // Converts the picked file to the upload model by writing it to JSON and reading it back,
        // so fields carry over by matching names.
        FileModel fileModel = GsonUtils.toBean(GsonUtils.toString(model), FileModel.class);
        // Uploads under the "AVATAR" category; a null result keeps the previous avatar, while a
        // success makes the returned path both logoUrl and the preview.
        BaseUtils.uploadSingleFile(getContext(), getNetTag(), "AVATAR", fileModel, result -> {
            if (result == null) {
                ToastUtils.showShort("文件存在问题, 请重新选择上传");
                return;
            }
            this.logoUrl = result.getAbsolutePath();
            FrescoUtil.loadImage(ivUserLogo, result.getAbsolutePath());
        });
    }

    @Override
    public void requestUserInfoSuccess(UserInfoBean resultVO) {
        // A null reply leaves the fields as they are.
        if (resultVO == null) {
            return;
        }
        // The reply becomes the object that commit edits, and is cached under "user_info", the
        // same key commit falls back to.
        infoBean=resultVO;
        //缓存用户信息
        MMKVUtils.putData("user_info", resultVO);

        tvUserName.setText(resultVO.getName());
        userName=resultVO.getName();
        // Codes 0 and 1 map to "女" and "男"; a null or any other code leaves the text empty, which
        // blocks commit until a gender is picked.
        sGender="";
        if(resultVO.getGender()!=null) {
            switch (resultVO.getGender()){
                case 0:
                    sGender="女";
                    break;
                case 1:
                    sGender="男";
                    break;
                default:
                    sGender="";
            }
        }
        tvUserSex.setText(sGender);
        tvUserPhone.setText(resultVO.getPhone());

        // The loaded avatar counts as chosen, so commit passes the avatar check without a new
        // upload.
        logoUrl=resultVO.getAvatar();
        FrescoUtil.loadImage(ivUserLogo, resultVO.getAvatar());
    }
    @Override
    public void requestUpdateUserInfoFailure(HttpFailure httpFailure) {

    }

    @Override
    public void requestUpdateUserInfoSuccess(Boolean result) {
        // Only a true reply shows the toast, sets RESULT_OK and closes the screen; false keeps it
        // open.
        if(result){
            ToastUtils.showShort("更新用户信息成功");
            setResult(RESULT_OK);
            finish();
        }
    }


}
