/*
 * Base fragment for MVP screens. It builds the presenter by reflection from the subclass's second
 * type argument and attaches itself as the view. Setup runs in a fixed order: onCreate creates the
 * presenter and calls initBundle. onCreateView then inflates getLayoutId() and calls initView,
 * initData and initListener in turn. Teardown mirrors this: onDestroyView unregisters from
 * EventBus and cancels network calls by tag, and onDestroy detaches the presenter.
 */
package com.brarerix.api_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarerix.api_base.R;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.listener.BaseOnActivityResultListener;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.network.RetrofitManager;
import com.brarerix.api_base.utils.MMKVUtils;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMVPFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements BaseView{
    public T mPresenter;
    protected boolean isInit;
    /**
     * Object.toString() includes the class name and identity hash, so the tag differs per fragment
     * instance; getNetTag appends a counter to it.
     */
    private final String netTag = toString();
    private int netRequestCount = 0;
    private BaseOnActivityResultListener mOnActivityResultListener;
    private String[] versionList;
    /**
     * Created as a field initializer so registration happens before the fragment starts, as
     * registerForActivityResult requires. The listener fires only on RESULT_OK and is then
     * cleared; a cancelled result leaves it set until the next launch replaces it.
     */
    private final ActivityResultLauncher<Intent> mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (mOnActivityResultListener != null && result != null && result.getResultCode() == Activity.RESULT_OK) {
            mOnActivityResultListener.onResult(result.getData());
            mOnActivityResultListener = null;
        }
    });


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过泛型参数T实例化Presenter
        mPresenter = getInstance(this, 1);
        // Null when reflection fails, for example when the concrete class extends a non-generic
        // subclass instead of BaseMVPFragment directly; the fragment then runs without a
        // presenter.
        if (mPresenter != null) {
            //noinspection unchecked
            mPresenter.attachView((V) BaseMVPFragment.this);
        }
        initBundle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        isInit = true;
        initData(savedInstanceState);
        initListener();
        return view;
    }

    public boolean standardStatus(String companyName) {
        versionList = getResources().getStringArray(R.array.solution_version_name);
        int sStandardStatus = (Integer) MMKVUtils.getData("standard_status", -1);
        Integer solutionVersion = (Integer) MMKVUtils.getData("solution_version", 0);
        // Returns true only for status 0, 2 or 3 while COMPANY_APP_TYPE is not 2; every other path
        // returns false, so a missing status (-1) gives false whatever companyName is.
        if (sStandardStatus == 3 || sStandardStatus == 2 || sStandardStatus == 0) {
            return PushConstant.COMPANY_APP_TYPE != 2;
        } else if (solutionVersion == 0 && !TextUtils.isEmpty(companyName)) {
            for (int i = 0; i < versionList.length; i++) {
                if (companyName.equals(versionList[i])) {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        if(EventBus.getDefault().isRegistered(BaseMVPFragment.this)){
            EventBus.getDefault().unregister(BaseMVPFragment.this);
        }
        // Passes the base tag, without any counter suffix, to RetrofitManager once the view is
        // gone.
        RetrofitManager.getInstance().cancel(netTag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        Context context = super.getContext();
        if (context == null) context = getActivity();
        return context;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public void initBundle() {}

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    @SuppressWarnings("unchecked")
    public <T> T getInstance(Object o, int i) {
        try {
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException | ClassCastException | Fragment.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getNetTag() {
        // Pre-increments the counter, so successive calls return netTag + "1", then netTag + "2",
        // giving each request its own tag.
        return netTag + ++netRequestCount;
    }

    public void closeKeyboard() {
        // Requires an attached fragment because getActivity() is dereferenced; if the window has
        // no decor view yet, nothing is hidden.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 启动Activity
     */
    protected void startActivity(Class targetClass) {
        startActivity(new Intent(getContext(), targetClass));
    }

    /**
     * 启动Activity
     */
    public void startActivity(Intent intent, Class targetClass) {
        intent.setClass(getContext(), targetClass);
        startActivity(intent);
    }

    /**
     * 启动Activity并且获取回调
     */
    public void startActivityForResult(Class targetClass, BaseOnActivityResultListener l) {
        startActivityForResult(new Intent(), targetClass, l);
    }

    /**
     * 启动Activity并且获取回调
     */
    public void startActivityForResult(Intent intent, Class targetClass, BaseOnActivityResultListener l) {
        // A second launch before the first result arrives overwrites this listener.
        this.mOnActivityResultListener = l;
        intent.setClass(getContext(), targetClass);
        mLauncher.launch(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusMode<T> event) {

    }

}
