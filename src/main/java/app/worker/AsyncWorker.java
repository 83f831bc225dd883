package app.worker;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import base.BaseWorker;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncWorker extends BaseWorker {
    public final Object lock = new Object();

    /**
     * At most four tasks run at once, on threads from WorkerThreadFactory.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public volatile Handler handler;

    public AsyncWorker() {
        super(0);
    }

    /**
     * Creates a {@link Handler} for the given looper whose messages are asynchronous where possible,
     * falling back to a plain {@link Handler} otherwise.
     *
     * @param looper The {@link Looper} for the thread.
     */
    @SuppressLint("PrivateApi")
    public static Handler createHandler(Looper looper) {
        // API 28 and later provide the public Handler.createAsync.
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        try {
            // Older versions reach the hidden (Looper, Callback, boolean async) constructor by
            // reflection with async set to true. Any reflective failure falls through to a plain
            // synchronous Handler.
            return Handler.class.getDeclaredConstructor(
                    Looper.class, Handler.Callback.class, boolean.class
            ).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException ignored) {
        } catch (InstantiationException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (InvocationTargetException ignored) {
        }

        return new Handler(looper);
    }

    /**
     * A separate class keeps the API 28 call out of createHandler itself, so older runtimes only
     * meet it on the guarded path.
     */
    public static final class HandlerApi28 {
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
