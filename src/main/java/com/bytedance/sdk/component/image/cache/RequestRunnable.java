/*
 * Runs one request's steps on an executor thread. It takes them from the queue in order, sends
 * listener start and end events around each, and stops when the queue is empty or the request is
 * canceled. Cancellation is reported as failure 1003, and anything a step throws is reported as
 * failure 2000.
 */
package com.bytedance.sdk.component.image.cache;

import com.bytedance.sdk.component.image.task.ImageTask;

public class RequestRunnable implements Runnable {
    public final ImageRequest request;

    public RequestRunnable(ImageRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            while (true) {
                if (!ImageRequest.isCanceled(this.request)) {
                    // Steps added through enqueue while this loop runs are taken in the same run.
                    ImageTask task = (ImageTask) ImageRequest.getPendingTasks(this.request).poll();
                    if (task == null) {
                        break;
                    }
                    if (ImageRequest.getListener(this.request) != null) {
                        ImageRequest.getListener(this.request).onTaskStart(task.getName(), this.request);
                    }
                    task.execute(this.request);
                    if (ImageRequest.getListener(this.request) != null) {
                        ImageRequest.getListener(this.request).onTaskEnd(task.getName(), this.request);
                    }
                } else {
                    break;
                }
            }
            // This is checked after the loop, so a cancel during the last step still reports 1003
            // even when the loop ended on an empty queue.
            if (ImageRequest.isCanceled(this.request)) {
                ImageRequest.reportFailure(this.request, 1003, "canceled", (Throwable) null);
            }
        } catch (Throwable e) {
            ImageRequest.reportFailure(this.request, 2000, e.getMessage(), e);
            if (ImageRequest.getListener(this.request) != null) {
                ImageRequest.getListener(this.request).onTaskEnd("exception", this.request);
            }
        }
    }
}
