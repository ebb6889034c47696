/*
 * Request whose reply body is parsed into a JSONObject, while the outgoing body, content type and
 * cancel handling come from JsonRequest.
 */
package com.bytedance.sdk.component.adnet.image;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;
import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.adnet.util.HttpHeaderParser;
import com.bytedance.sdk.component.adnet.err.RequestError;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.ResponseListener<JSONObject> listener) {
        // A null JSONObject becomes a null body string, which getBody turns into no body.
        this(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener);
    }

    public JsonObjectRequest(int method, String url, String requestBody,
                             Response.ResponseListener<JSONObject> listener) {
        super(method, url, requestBody, listener);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers, with PROTOCOL_CHARSET given to
            // HttpHeaderParser as the fallback.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Error code 604 marks an unsupported charset, and 605 a body that is not a valid JSON
            // object.
            return Response.error(new RequestError(e, 604));
        } catch (JSONException je) {
            return Response.error(new RequestError(je, 605));
        }
    }
}
