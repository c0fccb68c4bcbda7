package com.brarerix.api_base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.brarerix.android_procurement.home.fragment.mine.settings.MineSettingsActivity;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.base.BaseApplication;
import com.brarerix.api_base.common.BaseUrl;
import com.brarerix.api_base.model.result.DictDataVO;
import com.brarerix.api_base.network.callback.CustomSubscriber;
import com.brarerix.api_base.network.request.Request;
import com.brarerix.api_base.network.response.Response;
import com.brarerix.api_base.utils.GsonUtils;
import com.brarerix.api_base.utils.MMKVUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HttpClientTest extends BackendTest {

    private final List<Object> successes = new ArrayList<>();
    private final List<HttpFailure> failures = new ArrayList<>();

    private <T> Request<T> request() {
        return HttpClient.<T>request("test-tag", Response.class, (request, response) -> successes.add(response))
                .onFailure(failures::add);
    }

    @Test
    public void successParsesTheDataIntoTheTypeWithALoadingDialogMeanwhile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpClient.request("test-tag", new TypeToken<Response<List<DictDataVO>>>() {}.getType(),
                        (request, response) -> successes.add(response.getData()))
                .showProgress(activity)
                .url(BaseUrl.GET_DICT_DATA)
                .post(new Object());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitForRequests();
        assertFalse(loading.isShowing());
        List<DictDataVO> dicts = (List<DictDataVO>) successes.get(0);
        assertTrue(dicts.get(0) instanceof DictDataVO);
        assertTrue(GsonUtils.toString(dicts).contains("\"code\":\"TimeEnum\""));
    }

    @Test
    public void anotherCodeToastsItsMessageAndCallsTheFailureListener() {
        MMKVUtils.putData("user_token", "token-10001");
        request().url("https://api.supply-platform.example/api-org/api/userCurrentTeam/change").get("team-x");
        waitForRequests();
        assertTrue(successes.isEmpty());
        assertEquals(500, failures.get(0).getCode());
        assertEquals(failures.get(0).getMsg(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrNullMessagesAreNotToasted() {
        CustomSubscriber<Object> subscriber = new CustomSubscriber<>(request(), Response.class);
        subscriber.onNext("{\"code\":500,\"message\":null}");
        subscriber = new CustomSubscriber<>(request(), Response.class);
        subscriber.onNext("{\"code\":501,\"message\":\"\"}");
        assertEquals(2, failures.size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutTokenTheBackendAnswers401AndTheUserIsSignedOut() {
        MMKVUtils.putData("user_id", "10001");
        request().url("https://api.supply-platform.example/api-org/api/userCurrentTeam/queryInfo").get();
        waitForRequests();
        assertTrue(failures.isEmpty());
        assertEquals("您的账号已在别处登录，如不是您本人操作，请及时登录修改密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", MMKVUtils.getData("user_id", ""));
        assertEquals("com.brarerix.android_procurement.splash.SplashActivity",
                shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void code600SignsOutWithoutToast() {
        new CustomSubscriber<>(request(), Response.class).onNext("{\"code\":600,\"message\":\"x\"}");
        assertNull(ShadowToast.getLatestToast());
        assertTrue(failures.isEmpty());
        assertEquals("com.brarerix.android_procurement.splash.SplashActivity",
                shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void httpErrorGivesTheCodeAndMessageOfItsJsonBody() {
        request().url("https://api.procurement.example/api-none/nothing").post(new Object());
        waitForRequests();
        assertEquals(404, failures.get(0).getCode());
        assertEquals("接口不存在：/api-none/nothing", failures.get(0).getMsg());
        // a gateway's HTML error page still ends the request
        new CustomSubscriber<>(request(), Response.class).onError(new retrofit2.HttpException(retrofit2.Response.error(502,
                okhttp3.ResponseBody.create(okhttp3.MediaType.get("text/html"), "<html>Bad Gateway</html>"))));
        assertEquals(1005, failures.get(1).getCode());
    }

    @Test
    public void bodyThatDoesNotParseGives1001() {
        request().url("https://api.supply-platform.example/api-manage/api/noToken/sysVersion/download").get("1.7.0");
        waitForRequests();
        assertEquals(1001, failures.get(0).getCode());
    }

    @Test
    public void leavingAPageCancelsItsRequests() {
        ActivityController<MineSettingsActivity> page = Robolectric.buildActivity(MineSettingsActivity.class).setup();
        HttpClient.request(page.get().getNetTag(), Response.class, (request, response) -> successes.add(response))
                .url(BaseUrl.GET_DICT_DATA).post(new Object());
        page.pause().stop().destroy();
        letTheBackendAnswer();
        assertTrue(successes.isEmpty());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void backendDownGives1002() {
        backend.stop();
        request().url("https://api.procurement.example/api-dict/api/dict/system").post(new Object());
        waitForRequests();
        assertEquals(1002, failures.get(0).getCode());
    }
}
