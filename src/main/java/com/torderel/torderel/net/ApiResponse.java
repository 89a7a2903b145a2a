/*
 * Wraps one HTTP response and reads its entity as text or JSON. Read failures leave as
 * ResponseException: readBody throws it unchecked through sneakyThrow, readJson declares it, and
 * asJSONObject converts it to the http package's ResponseException with the same message.
 */
package com.torderel.torderel.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    private final HttpResponse response;

    public ApiResponse(HttpResponse resp) {
        response = resp;
    }

    public String readBody() {
        String body;
        try {
            body = EntityUtils.toString(response.getEntity());
        }
        catch (ParseException e) {
            throw sneakyThrow(new ResponseException(e.getMessage(), e));
        }
        catch (IOException e) {
            throw sneakyThrow(new ResponseException(e.getMessage(), e));
        }
        return body;
    }

    public JSONObject readJson() throws ResponseException {
        String body = readBody();
        try {
            return new JSONObject(body);
        }
        catch (JSONException e) {
            // The body is appended so a reply that is not JSON, such as an HTML error page, shows
            // in the message.
            throw new ResponseException(e.getMessage() + ":" + body, e);
        }
    }

    /**
     * readJson for the legacy callers, failing with http.ResponseException.
     */
    public JSONObject asJSONObject() throws com.torderel.torderel.http.ResponseException {
        try {
            return readJson();
        } catch (ResponseException e) {
            throw new com.torderel.torderel.http.ResponseException(e.getMessage(), e);
        }
    }

    // 不声明即抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler lets a checked
        // throwable through undeclared; the return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
