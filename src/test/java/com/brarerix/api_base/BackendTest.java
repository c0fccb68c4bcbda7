package com.brarerix.api_base;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarerix.api_base.network.RetrofitManager;
import com.brarerix.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in for each test and points the app's network layer at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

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

    /** Waits until no request is pending. */
    public static void waitForRequests() {
        waitFor(() -> pending().isEmpty());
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
