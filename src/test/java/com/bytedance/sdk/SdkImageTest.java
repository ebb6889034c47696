/*
 * Checks two image loaders against the local ImageServer: the adnet ImageLoader must merge
 * simultaneous requests for one URL into a single fetch and then answer from memory, and the image
 * pipeline must deliver to a callback and to a view and report a missing file and a cancelled
 * request by code. Heard and Result record listener calls in thread-visible fields so the test
 * thread can poll them with TestEnv.await. A fresh server per test starts each hit count at zero.
 */
package com.bytedance.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.adnet.core.RequestQueue;
import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.adnet.image.ImageContainer;
import com.bytedance.sdk.component.adnet.image.ImageListener;
import com.bytedance.sdk.component.adnet.image.ImageLoader;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageConfig;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.cache.ImageFactory;
import com.bytedance.sdk.component.image.cache.ImageRequest;
import com.bytedance.sdk.component.image.cache.ImageRequestBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dev.unlock.billing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class SdkImageTest {
    ImageServer server;

    @Before
    public void setUp() throws Exception {
        server = new ImageServer();
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    /** Records what an adnet ImageListener hears. */
    static class Heard implements ImageListener {
        /**
         * One isImmediate flag per onResponse, so the test can count deliveries and see whether
         * each came from cache; copy-on-write because writes and reads may happen on different
         * threads.
         */
        final List<Boolean> immediate = new CopyOnWriteArrayList<>();
        Bitmap bitmap;
        volatile boolean error;

        public void onStart() {
        }

        public void onResponse(ImageContainer c, boolean isImmediate) {
            bitmap = c.getBitmap();
            immediate.add(isImmediate);
        }

        public void onFinish() {
        }

        public boolean shouldKeepBytes(byte[] bytes) {
            return true;
        }

        public void onResponse(Response<Bitmap> response) {
        }

        public void onError(Response<Bitmap> response) {
            error = true;
        }
    }

    @Test
    public void imageLoaderSharesOneFetchThenServesTheCache() {
        ImageLoader loader = new ImageLoader(new RequestQueue(), null);
        Heard first = new Heard(), second = new Heard(), third = new Heard(), missing = new Heard();
        loader.load(server.url("/img.png"), first);
        loader.load(server.url("/img.png"), second);
        // Both loads are issued before either finishes, so a hit count of one shows the second
        // joined the first fetch; the width of 24 checks the bitmap was decoded from the served
        // file, and the first delivery is not immediate because it came over the network.
        TestEnv.await(() -> first.immediate.size() == 1 && second.immediate.size() == 1);
        assertEquals(1, server.hits.get());
        assertEquals(24, first.bitmap.getWidth());
        assertFalse(first.immediate.get(0));
        // A load after completion is answered from the loader's cache: delivered as immediate,
        // with the hit count still one.
        loader.load(server.url("/img.png"), third);
        TestEnv.await(() -> third.immediate.size() == 1);
        assertTrue(third.immediate.get(0));
        assertEquals(1, server.hits.get());
        // Any path other than /img.png is answered 404, which must reach onError.
        loader.load(server.url("/none.png"), missing);
        TestEnv.await(() -> missing.error);
    }

    static class Result implements ImageCallback {
        volatile Object bitmap;
        volatile int code;

        public void onSuccess(ImageResponse response) {
            bitmap = response.getResult();
        }

        public void onFailure(int code, String message, Throwable e) {
            this.code = code;
        }
    }

    @Test
    public void imagePipelineDeliversDecodesAndReportsCancelAndFailure() throws Exception {
        ExecutorService one = Executors.newSingleThreadExecutor();
        ImageConfig config = new ImageConfig();
        // One single-threaded executor runs all pipeline work, which later lets the test block the
        // pipeline.
        config.executor = one;
        ImageFactory.init(RuntimeEnvironment.getApplication(), config);

        Result ok = new Result();
        new ImageRequestBuilder().setName(server.url("/img.png")).intoCallback(ok);
        TestEnv.await(() -> ok.bitmap != null);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new ImageRequestBuilder().setName(server.url("/img.png")).intoView(view);
        TestEnv.await(() -> view.getDrawable() != null);

        Result missing = new Result();
        new ImageRequestBuilder().setName(server.url("/none.png")).intoCallback(missing);
        TestEnv.await(() -> missing.code != 0);
        // A 404 must come back as failure code 1002.
        assertEquals(1002, missing.code);

        // The executor's only thread is parked on the latch, so the next request waits in the
        // queue; it is marked canceled while queued, and releasing the latch lets it run and
        // report code 1003.
        CountDownLatch hold = new CountDownLatch(1);
        one.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        Result canceled = new Result();
        ImageRequest request = (ImageRequest) new ImageRequestBuilder().setName(server.url("/img.png")).intoCallback(canceled);
        request.canceled = true;
        hold.countDown();
        TestEnv.await(() -> canceled.code != 0);
        assertEquals(1003, canceled.code);
        assertNotNull(ok.bitmap);
    }
}
