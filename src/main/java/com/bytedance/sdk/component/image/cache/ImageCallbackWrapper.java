/*
 * Wraps the caller's callback for one ImageRequest. On success, it first puts a bitmap result into
 * the request's view, then passes the result on. In MAIN thread mode, results go to the delegate
 * through the main handler; in any other mode the delegate is called directly on the current
 * thread. onFailure uses the same rule.
 */
package com.bytedance.sdk.component.image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.ThreadMode;

public class ImageCallbackWrapper implements ImageCallback {
    public ImageCallback delegate;
    public final ImageRequest request;

    /**
     * Static accessor that the posted runnables use to read the delegate at the moment they run.
     */
    public static ImageCallback getDelegate(ImageCallbackWrapper wrapper) {
        return wrapper.delegate;
    }

    public ImageCallbackWrapper(ImageRequest request, ImageCallback delegate) {
        this.request = request;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(ImageResponse response) {
        // This is a WeakReference, so get() returns null once the view has been collected.
        ImageView imageView = (ImageView) ImageRequest.getImageViewRef(this.request).get();
        // The bitmap is posted only for a live view whose tag still matches, and only for the
        // BITMAP result type, which is what makes the Bitmap cast safe. In MAIN mode it is posted
        // to the same handler before the delegate runnable, so the view is updated before the
        // callback runs.
        if (!(imageView == null || ImageRequest.getResultType(this.request) != ResultType.BITMAP || !isTagMatching(imageView))) {
            ImageRequest.getMainHandler(this.request).post(new SetBitmapRunnable(this, imageView, (Bitmap) response.getResult()));
        }
        if (ImageRequest.getThreadMode(this.request) == ThreadMode.MAIN) {
            ImageRequest.getMainHandler(this.request).post(new DelegateSuccessRunnable(this, response));
        } else if (this.delegate != null) {
            this.delegate.onSuccess(response);
        }
    }

    // True only while the view still carries this request's key, so a reused view is not overwritten.
    public final boolean isTagMatching(ImageView imageView) {
        Object tag;
        // A null key never matches, because a null view tag returns false first and
        // tag.equals(null) is false.
        if (imageView == null || (tag = imageView.getTag(1094453505)) == null || !tag.equals(ImageRequest.getRequestKey(this.request))) {
            return false;
        }
        return true;
    }

    @Override
    public void onFailure(int code, String message, Throwable e) {
        if (ImageRequest.getThreadMode(this.request) == ThreadMode.MAIN) {
            ImageRequest.getMainHandler(this.request).post(new DelegateFailureRunnable(this, code, message, e));
        } else if (this.delegate != null) {
            this.delegate.onFailure(code, message, e);
        }
    }
}
