/*
 * Base page for the MVP screens. onCreate builds the presenter by reflection and attaches this
 * page as its view, then runs the subclass hooks in a fixed order. Every request tag comes from
 * getNetTag as one per-page prefix plus a counter, so onDestroy can cancel them all with a single
 * prefix match. Two result launchers are registered while the object is built. Each keeps one
 * pending listener, which is cleared before it is called.
 */
package com.brarerix.api_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.brarerix.api_base.listener.BaseOnActivityResultListener;
import com.brarerix.api_base.model.BaseFileModel;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.network.RetrofitManager;
import com.brarerix.api_base.widget.TopBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base activity: presenter from the second type argument of the direct generic superclass, then
 * getBundle → content under the top bar → initView → initData → initListener. EventBus is not
 * registered here (subclasses register themselves) but is unregistered on destroy.
 */
public abstract class BaseMVPActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends AppCompatActivity implements BaseView {

    /**
     * Gets a BaseFileModel made from the cached copy's path, or null when the pick was cancelled.
     */
    public interface OnSelectPictureListener {
        void onSelect(BaseFileModel media);
    }

    /**
     * Gets the picked content Uri, or null when the pick was cancelled or returned no data.
     */
    public interface OnSelectFileListener {
        void onSelect(Uri uri);
    }

    /**
     * Set in onCreate and null when getInstance cannot build one, so subclasses must check it
     * before use.
     */
    public P mPresenter;
    /**
     * Fixed once per instance. getNetTag appends a counter to it, and onDestroy cancels every tag
     * that starts with it.
     */
    private final String netTag = toString();
    /**
     * Pre-incremented, so with prefix "T" the tags run "T1", "T2", and so on.
     */
    private int netRequestCount = 0;
    private TopBarView mTopBarView;
    /**
     * Only one request can be pending at a time: a second startActivityForResult call before a
     * result replaces the first listener.
     */
    private BaseOnActivityResultListener mOnActivityResultListener;
    private OnSelectFileListener mOnSelectFileListener;

    /**
     * Registered in a field initializer because androidx requires registration before the activity
     * is started. The listener is cleared before it is called, so the callback may start another
     * request.
     */
    private final ActivityResultLauncher<Intent> mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (mOnActivityResultListener != null && result.getResultCode() == Activity.RESULT_OK) {
            BaseOnActivityResultListener listener = mOnActivityResultListener;
            mOnActivityResultListener = null;
            listener.onResult(result.getData());
        }
    });

    /**
     * The stored listener is always consumed, and it gets null unless the result is RESULT_OK and
     * carries data.
     */
    private final ActivityResultLauncher<Intent> mPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        OnSelectFileListener listener = mOnSelectFileListener;
        mOnSelectFileListener = null;
        if (listener != null) {
            listener.onSelect(result.getResultCode() == Activity.RESULT_OK && result.getData() != null ? result.getData().getData() : null);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before getBundle and the init hooks, so all of them can use
        // mPresenter.
        mPresenter = getInstance();
        if (mPresenter != null) {
            //noinspection unchecked
            mPresenter.attachView((V) this);
        }
        // Runs before setTopBarTitle and before any view exists, so extras read here can decide
        // the title.
        getBundle();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopBarView = new TopBarView(this);
        mTopBarView.title(setTopBarTitle());
        root.addView(mTopBarView);
        // Height 0 with weight 1 gives the content all the height left under the top bar.
        root.addView(getLayoutInflater().inflate(getLayoutId(), root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initView();
        initData();
        initListener();
    }

    /**
     * The presenter type is the second type argument of the nearest parameterized superclass
     * (a page that extends another page inherits its presenter); none for a raw subclass.
     */
    @SuppressWarnings("unchecked")
    private P getInstance() {
        // Walks up through plain Class superclasses until a parameterized one is found. For
        // SubPage extends MyPage extends BaseMVPActivity<V, P>, it reads P from MyPage's
        // declaration.
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class && type != BaseMVPActivity.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        try {
            // Fails with ClassCastException, and so returns null, when no parameterized superclass
            // exists or the argument is not a plain Class. For example,
            // BasePresenterImpl<BaseView> in BaseBlankActivity is parameterized, so no presenter
            // is made there. P also needs an accessible no-arg constructor.
            return ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[1]).newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Called once, in onCreate, after getBundle.
     */
    protected abstract String setTopBarTitle();

    /**
     * Hook for reading intent extras. The default does nothing.
     */
    public void getBundle() {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Null until onCreate has run.
     */
    public TopBarView getTopBarView() {
        return mTopBarView;
    }

    @Override
    public String getNetTag() {
        // Each call returns a new tag, so every request can be tracked and removed on its own.
        return netTag + ++netRequestCount;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void startActivity(Class targetClass) {
        startActivity(new Intent(this, targetClass));
    }

    public void startActivity(Intent intent, Class targetClass) {
        // setClass replaces any component already on the intent but keeps its extras and action.
        intent.setClass(this, targetClass);
        startActivity(intent);
    }

    /**
     * 启动Activity并且获取回调，只在 RESULT_OK 时回调
     */
    public void startActivityForResult(Intent intent, Class targetClass, BaseOnActivityResultListener l) {
        // The listener is stored before launch, so the launcher's callback always finds it.
        mOnActivityResultListener = l;
        intent.setClass(this, targetClass);
        mLauncher.launch(intent);
    }

    /**
     * 选择一张图片，取消时回调 null
     */
    public void selectSinglePicture(boolean isCamera, OnSelectPictureListener listener) {
        // isCamera is not read. The copy to the cache is made inside the result callback, before
        // the listener runs.
        pick("image/*", uri -> listener.onSelect(uri == null ? null : new BaseFileModel(copyToCache(uri))));
    }

    /**
     * 为网页选择附件，取消时回调 null
     */
    public void selectAttachmentForWebView(OnSelectFileListener listener) {
        pick("*/*", listener);
    }

    private void pick(String type, OnSelectFileListener listener) {
        // A second pick before the first returns replaces the earlier listener.
        mOnSelectFileListener = listener;
        // CATEGORY_OPENABLE limits the choice to content that openInputStream can read.
        mPickLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE));
    }

    private String copyToCache(Uri uri) {
        // A file Uri already has a path on disk, so it is used as is, without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // the copy keeps the picked type's suffix: callers check the file type by it
        String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The name is pick_<millis> plus the type's extension, for example image/png gives
        // pick_<millis>.png. With no known extension, there is no suffix.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + (suffix == null ? "" : "." + suffix));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusMode<P> event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first because subclasses decide for themselves whether to register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Prefix match, so every tag ever produced by getNetTag is cancelled.
        RetrofitManager.getInstance().cancel(netTag);
        if (mPresenter != null) {
            // Drops the presenter's reference to this destroyed page.
            mPresenter.detachView();
        }
    }
}
