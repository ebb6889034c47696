/*
 * A single image load, which is also the RequestHandle returned to the caller. It holds the
 * options copied from the builder, a queue of ImageTask steps and a cancel flag. The constructor
 * wraps the caller's callback and queues a StartTask. execute submits a RequestRunnable, which
 * takes and runs steps until the queue is empty or the request is canceled. Steps can add more
 * steps through enqueue. notifyFailure runs a FailureTask and drops every queued step.
 */
package com.bytedance.sdk.component.image.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.RequestHandle;
import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.TaskListener;
import com.bytedance.sdk.component.image.ThreadMode;
import com.bytedance.sdk.component.image.base.Decoder;
import com.bytedance.sdk.component.image.cache.store.CachePolicy;
import com.bytedance.sdk.component.image.task.FailureTask;
import com.bytedance.sdk.component.image.task.ImageTask;
import com.bytedance.sdk.component.image.task.StartTask;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageRequest implements RequestHandle {
    /**
     * Bound to the main looper, so posted runnables always run on the UI thread, whichever thread
     * built the request.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CachePolicy cachePolicy;
    public ImageCallback callback;
    public Bitmap.Config config;
    public Decoder decoder;
    public int height;
    public String key;
    public TaskListener listener;
    public String name;
    public int width;
    public ResultType resultType;
    public ThreadMode threadMode;
    public String tag;
    public ImageView.ScaleType scaleType;
    /**
     * Holds the view weakly so that a pending load does not keep it alive. The reference itself is
     * set in the constructor, even when the view is null.
     */
    public WeakReference<ImageView> imageViewRef;
    public boolean memoryCacheEnabled;
    public boolean diskCacheEnabled;
    public Future<?> future;
    /**
     * Volatile, so a write from another thread is seen by RequestRunnable's loop and by enqueue,
     * which read it without locking.
     */
    public volatile boolean canceled;
    public boolean active = true;
    /**
     * A LinkedBlockingQueue, so adding, polling and clearing from different threads do not corrupt
     * it. It starts with a single StartTask.
     */
    public Queue<ImageTask> pendingTasks = new LinkedBlockingQueue();

    public static void reportFailure(ImageRequest request, int code, String message, Throwable e) {
        request.notifyFailure(code, message, e);
    }

    public static boolean isCanceled(ImageRequest request) {
        return request.canceled;
    }

    public static Queue getPendingTasks(ImageRequest request) {
        return request.pendingTasks;
    }

    public static TaskListener getListener(ImageRequest request) {
        return request.listener;
    }

    public static RequestHandle startRequest(ImageRequest request) {
        return request.execute();
    }

    public static WeakReference getImageViewRef(ImageRequest request) {
        return request.imageViewRef;
    }

    public static ResultType getResultType(ImageRequest request) {
        return request.resultType;
    }

    public static Handler getMainHandler(ImageRequest request) {
        return request.mainHandler;
    }

    public static ThreadMode getThreadMode(ImageRequest request) {
        return request.threadMode;
    }

    public static String getRequestKey(ImageRequest request) {
        return request.key;
    }

    ImageRequest(ImageRequestBuilder builder) {
        this.name = ImageRequestBuilder.getName(builder);
        // The wrapper is created even when the builder has no callback. Its delegate is then null,
        // and only the view binding has any effect.
        this.callback = new ImageCallbackWrapper(this, ImageRequestBuilder.getCallback(builder));
        this.imageViewRef = new WeakReference<>(ImageRequestBuilder.getImageView(builder));
        // Null builder values fall back to the default cache policy, the BITMAP result type and
        // MAIN thread mode.
        this.cachePolicy = ImageRequestBuilder.getCachePolicy(builder) == null ? CachePolicy.getDefault() : ImageRequestBuilder.getCachePolicy(builder);
        this.scaleType = ImageRequestBuilder.getScaleType(builder);
        this.config = ImageRequestBuilder.getConfig(builder);
        this.width = ImageRequestBuilder.getWidth(builder);
        this.height = ImageRequestBuilder.getHeight(builder);
        this.resultType = ImageRequestBuilder.getResultType(builder) == null ? ResultType.BITMAP : ImageRequestBuilder.getResultType(builder);
        this.threadMode = ImageRequestBuilder.getThreadMode(builder) == null ? ThreadMode.MAIN : ImageRequestBuilder.getThreadMode(builder);
        this.listener = ImageRequestBuilder.getListener(builder);
        // The tag is used as both key and tag only when it is non-empty. setKey runs after
        // imageViewRef is assigned, so it can stamp the view. Otherwise the key stays null at this
        // point.
        if (!TextUtils.isEmpty(ImageRequestBuilder.getTag(builder))) {
            setKey(ImageRequestBuilder.getTag(builder));
            setTag(ImageRequestBuilder.getTag(builder));
        }
        this.memoryCacheEnabled = ImageRequestBuilder.isMemoryCacheEnabled(builder);
        this.diskCacheEnabled = ImageRequestBuilder.isDiskCacheEnabled(builder);
        // Every request starts with a StartTask queued, so the runnable always has a first step.
        this.pendingTasks.add(new StartTask());
    }

    public String getName() {
        return this.name;
    }

    public CachePolicy getCachePolicy() {
        return this.cachePolicy;
    }

    public ImageCallback getCallback() {
        return this.callback;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getKey() {
        return this.key;
    }

    // Marks the target view with this key; results are only applied to a view still carrying it.
    public void setKey(String key) {
        if (!(this.imageViewRef == null || this.imageViewRef.get() == null)) {
            this.imageViewRef.get().setTag(1094453505, key);
        }
        this.key = key;
    }

    public ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    public Bitmap.Config getConfig() {
        return this.config;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public ResultType getResultType() {
        return this.resultType;
    }

    public boolean isMemoryCacheEnabled() {
        return this.memoryCacheEnabled;
    }

    public boolean isDiskCacheEnabled() {
        return this.diskCacheEnabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public Decoder getDecoder() {
        return this.decoder;
    }

    public void setDecoder(Decoder decoder) {
        this.decoder = decoder;
    }

    /**
     * Once canceled, this returns false without queuing. Otherwise it returns the result of add,
     * which is true for this unbounded queue.
     */
    public boolean enqueue(ImageTask task) {
        if (this.canceled) {
            return false;
        }
        return this.pendingTasks.add(task);
    }

    /**
     * Submits on every call. If the executor is null or submission throws, nothing runs and the
     * failure reaches the callback; the handle is still returned.
     */
    public final RequestHandle execute() {
        try {
            // getInstance throws NullPointerException if init never ran. The catch below turns
            // that into a failure with code 2000 instead of letting it escape.
            ExecutorService executor = ImageFactory.getInstance().getExecutor();
            if (executor != null) {
                this.future = executor.submit(new RequestRunnable(this));
            } else {
                notifyFailure(2000, "no executor", null);
            }
        } catch (Exception e) {
            Log.e("ImageRequest", e.getMessage());
            ImageLogger.logError(e.getMessage());
            notifyFailure(2000, e.getMessage(), e);
        }
        return this;
    }

    /**
     * The FailureTask is run with this request, then the queue is cleared, so a loop that is
     * running polls null on its next step and stops.
     */
    public final void notifyFailure(int code, String message, Throwable e) {
        new FailureTask(code, message, e).execute(this);
        this.pendingTasks.clear();
    }
}
