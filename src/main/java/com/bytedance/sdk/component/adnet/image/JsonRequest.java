/*
 * Base for requests that send a JSON string body in utf-8 and hand the parsed reply to one
 * listener. cancel clears the listener under a lock, and deliverResponse reads it under the same
 * lock. A reply delivered after cancel finds no listener and is dropped.
 */
package com.bytedance.sdk.component.adnet.image;

import com.bytedance.sdk.component.adnet.core.Logger;
import com.bytedance.sdk.component.adnet.core.Request;
import com.bytedance.sdk.component.adnet.core.Response;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T> {

    /** Default charset for JSON request. */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /** Content type for request. */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Object lock = new Object();

    /**
     * Not final because cancel sets it to null; it is guarded by lock.
     */
    private Response.ResponseListener<T> listener;

    private final String requestBody;


    public JsonRequest(int method, String url, String requestBody, Response.ResponseListener<T> listener) {
        super(method, url, listener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public void deliverResponse(Response<T> response) {
        Response.ResponseListener<T> local;
        synchronized (lock) {
            local = listener;
        }
        if (local != null) {
            local.onResponse(response);
        }
    }

    @Override
    @Deprecated
    public byte[] getPostBody() {
        // Delegates to getBody, so both return the same bytes.
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }


    @Override
    public byte[] getBody() {
        try {
            // A null body string yields null, meaning no body; otherwise the string is encoded in
            // utf-8.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            Logger.warn( "Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, PROTOCOL_CHARSET);
            // An unsupported charset is logged and null is returned instead of throwing.
            return null;
        }
    }

}
