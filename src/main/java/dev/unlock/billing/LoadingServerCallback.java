/*
 * Abstract response handler carrying a numeric tag set at construction; subclasses handle either
 * the raw response bytes or a failure.
 */
package dev.unlock.billing;

import java.io.IOException;

public abstract class LoadingServerCallback {

    public long tag;

    public LoadingServerCallback(long tag) {
        this.tag = tag;
    }

    public long getTag() {
        return tag;
    }

    public abstract void onResponse(byte[] responseBody) throws IOException;

    public abstract void onFailure(Exception e);

}
