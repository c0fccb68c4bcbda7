/*
 * Tests the profile screen: it loads the user's name, sex and phone, picks and uploads an avatar,
 * edits the name and sex in dialogs, and submits. Avatar picking goes through the permission steps
 * (camera, then storage, with refusal dialogs and a link to the settings page) and then an
 * ACTION_GET_CONTENT picker whose result is fed back through pick(). Uploads are refused for size
 * or type. The submit button checks for an avatar, then a name, then a sex, and only then saves
 * and finishes with RESULT_OK. Results are checked in the fake backend's files list and user
 * record, and in toasts.
 */
package com.brarerix.android_procurement.home.fragment.mine.info;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.utils.MMKVUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

public class MineInfoActivityTest extends BackendTest {

    /**
     * Storage permissions are requested together in this order; the requested array is compared
     * exactly.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    private MineInfoActivity activity;

    @Before
    public void signInAsSeedUser() {
        // COMPANY_APP_TYPE is a static field that the home screen's sales-side test sets to 2, so
        // each test here resets it before signing in.
        PushConstant.COMPANY_APP_TYPE = 1;
        signIn();
    }

    private void launch() {
        // setup() runs create, start and resume; waiting afterwards lets the profile request
        // finish before anything is read.
        activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        waitForRequests();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap a second after the last one (the rows ignore a quick second tap). */
    private void tap(int id) {
        // Advancing the main looper's clock by one second moves this tap past the rows' quick-tap
        // window. The idle() afterwards runs work the click posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    private static String toast() {
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps the avatar row and answers the picture picker with this picture. */
    private void pick(Uri picture) {
        tap(R.id.cl_logo);
        // This takes the picker launch the tap started; the asserts require it to ask for content
        // of any image type.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The chosen picture comes back as the data of a RESULT_OK result, and waiting lets the
        // upload request complete.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        waitForRequests();
    }

    @Test
    public void opensWithTheUsersProfileAndAsksForAnAvatarFirst() {
        launch();
        assertEquals("张三", text(R.id.tv_user_name));
        assertEquals("男", text(R.id.tv_user_sex));
        assertEquals("13800000000", text(R.id.tv_user_phone));
        // The loaded profile is also cached in MMKV under user_info.
        assertEquals("张三", ((UserInfoBean) MMKVUtils.getData("user_info", new UserInfoBean())).getName());
        // the seed user has no avatar yet
        tap(R.id.tv_commit);
        assertEquals("请选择头像", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickedPictureIsUploadedAndSubmittedAsTheAvatar() throws IOException {
        // With all three permissions already granted, tapping the avatar row opens the picker
        // directly, with no warning dialog.
        shadowOf(app()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // the profile didn't load: the user fills in every field
        backend.stop();
        launch();
        startBackend();
        // a gallery hands back a content address; the bytes include a zero and 0xFF
        Uri picture = Uri.parse("content://gallery/images/7");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xFF};
        // Registering Gallery under the gallery authority lets the resolver report image/png for
        // the content URI, and the registered stream supplies the eight bytes.
        ShadowContentResolver.registerProviderInternal("gallery", new Gallery());
        shadowOf(app().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png));
        pick(picture);

        JsonArray files = backend.state.getAsJsonArray("files");
        assertEquals(1, files.size());
        JsonObject file = files.get(0).getAsJsonObject();
        assertEquals("AVATAR", file.get("bizType").getAsString());
        assertEquals("1.png", file.get("name").getAsString());
        // The stored size must equal all eight picked bytes, including the zero and 0xFF.
        assertEquals(png.length, file.get("size").getAsInt());

        // The name and sex are filled in by hand because the profile never loaded.
        tap(R.id.cl_user_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("王五");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        tap(R.id.cl_user_sex);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(R.id.tv_commit);
        waitForRequests();
        // The saved avatar is the full address built from the backend URL,
        // /api-oss/api/noToken/files/ and the uploaded file's name.
        assertEquals(backend.url() + "/api-oss/api/noToken/files/1.png", backend.user("10001").get("avatar").getAsString());
        assertEquals("王五", backend.user("10001").get("name").getAsString());
        assertEquals("更新用户信息成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** A gallery that tells the type of its pictures. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every URI reports image/png; the other provider methods return null or 0 because the
         * test reads nothing from them.
         */
        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPictureOverTenMegabytesOrOfAnotherTypeIsRefused() throws IOException {
        shadowOf(app()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        launch();
        File big = new File(app().getCacheDir(), "big.jpg");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 10 * 1024 * 1024 + 1 = 10485761 bytes, one byte over ten megabytes; setLength sizes
            // the file without writing its contents.
            f.setLength(10 * 1024 * 1024 + 1);
        }
        pick(Uri.fromFile(big));
        assertEquals("文件大小不能超过10M", toast());

        File gif = new File(app().getCacheDir(), "small.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // The file holds only a GIF header and has a .gif name, so the upload is refused by
            // type rather than by size.
            out.write("GIF89a".getBytes());
        }
        pick(Uri.fromFile(gif));
        assertEquals("不支持的文件类型", toast());
        // An empty files list shows that neither refused picture was uploaded.
        assertEquals(0, backend.state.getAsJsonArray("files").size());
    }

    @Test
    public void withoutPermissionsTheCameraIsAskedForThenStorageAndARefusalLeadsToSettings() {
        // No permissions are granted here, so tapping the avatar row shows the warning dialog
        // first.
        launch();
        tap(R.id.cl_logo);
        // the camera refused
        confirmWarning();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(964, request.requestCode);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        // Calling onRequestPermissionsResult directly stands for the user's answer to the camera
        // request, code 964.
        activity.onRequestPermissionsResult(964, new String[]{CAMERA}, new int[]{PERMISSION_DENIED});
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("读取相机权限被拒绝", ((TextView) refused.findViewById(R.id.tv_content)).getText().toString());
        refused.findViewById(R.id.btn_cancel).performClick();
        assertFalse(refused.isShowing());

        // the camera granted, storage refused
        tap(R.id.cl_logo);
        confirmWarning();
        // The grant is also made in the shadow application, so later permission checks see the
        // camera as granted. The callback then moves on to the storage request, code 963.
        shadowOf(app()).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(964, new String[]{CAMERA}, new int[]{PERMISSION_GRANTED});
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(963, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        activity.onRequestPermissionsResult(963, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        refused = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.picture_prompt), ((TextView) refused.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(activity.getString(R.string.picture_jurisdiction), ((TextView) refused.findViewById(R.id.tv_content)).getText().toString());

        // its button opens the app's settings page
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app().getPackageName()));
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.packageName = "com.android.settings";
        page.activityInfo.name = "AppDetails";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(settings, page);
        refused.findViewById(R.id.btn_commit).performClick();
        assertFalse(refused.isShowing());
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The opened page must target this app's own package URI.
        assertEquals(settings.getData(), opened.getData());
        assertEquals(0, backend.state.getAsJsonArray("files").size());
    }

    private void confirmWarning() {
        Dialog warning = ShadowDialog.getLatestDialog();
        // tv_warn_right is the button that accepts the warning and continues to the permission
        // request.
        assertEquals("为了帮您拍摄头像，我们需要申请以下权限", ((TextView) warning.findViewById(R.id.tv_warn_title)).getText().toString());
        warning.findViewById(R.id.tv_warn_right).performClick();
    }

    @Test
    public void eachEmptyFieldIsAskedForThenTheNewNameAndSexAreSaved() {
        // The avatar is already set, the name is empty and gender is null, so submitting asks for
        // the name first.
        JsonObject user = backend.user("10001");
        user.addProperty("avatar", "avatars/10001.png");
        user.addProperty("name", "");
        user.add("gender", JsonNull.INSTANCE);
        launch();
        tap(R.id.tv_commit);
        assertEquals("请输入姓名", toast());

        // the name takes 20 characters at most
        tap(R.id.cl_user_name);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.et_content);
        // The 22 typed characters (王五 plus two runs of 一 to 十) are cut to the first 20, dropping
        // the final 九十.
        name.setText("王五一二三四五六七八九十一二三四五六七八九十");
        assertEquals("王五一二三四五六七八九十一二三四五六七八", name.getText().toString());
        nameDialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("王五一二三四五六七八九十一二三四五六七八", text(R.id.tv_user_name));
        tap(R.id.tv_commit);
        assertEquals("请选择性别", toast());

        tap(R.id.cl_user_sex);
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        RecyclerView options = sexDialog.findViewById(R.id.rv_list);
        // There are exactly two options; position 0 is 女, which is saved as gender 0.
        assertEquals(2, options.getAdapter().getItemCount());
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("女", text(R.id.tv_user_sex));
        tap(R.id.tv_commit);
        waitForRequests();

        user = backend.user("10001");
        assertEquals("王五一二三四五六七八九十一二三四五六七八", user.get("name").getAsString());
        assertEquals(0, user.get("gender").getAsInt());
        // The avatar was not changed, so the stored relative path is sent back unchanged.
        assertEquals("avatars/10001.png", user.get("avatar").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
