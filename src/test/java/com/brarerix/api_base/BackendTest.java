package com.brarerix.api_base;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.network.RetrofitManager;
import com.brarerix.api_base.utils.MMKVUtils;
import com.brarerix.stubs.backend.BackendServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.rong.imlib.RongIMClient;

/**
 * Starts the backend stand-in for each test and points the app's network layer at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    /** Records every EventBusMode posted while a test runs. */
    public static class Events {
        final List<EventBusMode<?>> all = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(EventBusMode<?> event) {
            all.add(event);
        }

        public List<EventBusMode<?>> of(String type) {
            synchronized (all) {
                return all.stream().filter(e -> type.equals(e.getEventBusType())).collect(Collectors.toList());
            }
        }

        public EventBusMode<?> last(String type) {
            List<EventBusMode<?>> list = of(type);
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        RetrofitManager.getInstance().cancelAll();
        backend.stop();
        System.clearProperty("backend.url");
    }

    /** What the H5 login stores for the seed user (StartTest.SEED_LOGIN), with a fresh IM. */
    public static void signIn() {
        RongIMClient.reload();
        MMKVUtils.putData("user_token", "token-10001");
        MMKVUtils.putData("user_id", "10001");
        MMKVUtils.putData("business_type", "0");
    }

    /** Runs the main looper until the condition holds (the IO threads answer meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives a request that was cancelled time to have answered, then runs what the main looper holds. */
    public static void letTheBackendAnswer() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no request is pending, also none that the answers' callbacks started. */
    public static void waitForRequests() {
        do {
            waitFor(() -> pending().isEmpty());
        } while (!pending().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> pending() {
        try {
            Field field = RetrofitManager.class.getDeclaredField("disposables");
            field.setAccessible(true);
            return (Map<String, ?>) field.get(RetrofitManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
