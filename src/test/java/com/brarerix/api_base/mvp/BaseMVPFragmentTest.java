package com.brarerix.api_base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.R;
import com.brarerix.api_base.common.BaseUrl;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.brarerix.api_base.utils.MMKVUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseMVPFragmentTest extends BackendTest {

    public static class TestPresenter extends BasePresenterImpl<BaseView> {
    }

    public static class TestFragment extends BaseMVPFragment<BaseView, TestPresenter> {
        @Override
        protected int getLayoutId() {
            return R.layout.base_activity_blank;
        }

        @Override
        protected void initView(View view) {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected void initListener() {
        }
    }

    private FragmentActivity activity;
    private TestFragment fragment;

    @Before
    public void addFragment() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new TestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void presenterIsCreatedFromTheTypeArgumentAndAttached() {
        assertSame(fragment, fragment.mPresenter.mView);
    }

    @Test
    public void leavingTheScreenCancelsItsRequests() {
        List<Object> answers = new ArrayList<>();
        HttpClient.request(fragment.getNetTag(), Response.class, (request, response) -> answers.add(response))
                .url(BaseUrl.GET_DICT_DATA).post(new Object());
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        letTheBackendAnswer();
        assertTrue(answers.isEmpty());
    }

    @Test
    public void resultListenerRunsOnlyOnResultOk() {
        List<Intent> results = new ArrayList<>();
        ShadowActivity shadow = shadowOf(activity);
        fragment.startActivityForResult(Activity.class, results::add);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(started, Activity.RESULT_CANCELED, null);
        assertTrue(results.isEmpty());
        fragment.startActivityForResult(Activity.class, results::add);
        started = shadow.getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("k", "v");
        shadow.receiveResult(started, Activity.RESULT_OK, data);
        assertEquals("v", results.get(0).getStringExtra("k"));
    }

    @Test
    public void standardStatusClosesOnThePurchaseSideForUnpaidStatuses() {
        for (int status : new int[]{0, 2, 3}) {
            MMKVUtils.putData("standard_status", status);
            assertTrue(fragment.standardStatus("团队"));
        }
        MMKVUtils.putData("standard_status", 1);
        assertFalse(fragment.standardStatus("团队"));
        MMKVUtils.putData("standard_status", 0);
        PushConstant.COMPANY_APP_TYPE = 2;
        assertFalse(fragment.standardStatus("团队"));
        PushConstant.COMPANY_APP_TYPE = 0;
    }
}
