package gr.gartevan.kasetophono;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: waits for what Room computes off the main thread, and runs writes off it.
 */
public final class LiveDataTestUtil {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    /**
     * Runs the main looper until the condition holds, at most 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The first value the LiveData emits once observed.
     */
    public static <T> T await(LiveData<T> liveData) throws Exception {
        final Object[] box = {null};
        final boolean[] seen = {false};
        Observer<T> observer = value -> {
            box[0] = value;
            seen[0] = true;
        };
        liveData.observeForever(observer);
        try {
            waitFor(() -> seen[0]);
        } finally {
            liveData.removeObserver(observer);
        }
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    public static void offMain(Runnable write) throws Exception {
        BACKGROUND.submit(write).get();
    }
}
