/*
 * Gives JavaScript running in a QuickJS context a set of native functions: blocking HTTP calls on
 * the shared OkHttp client, query-string building, logging, Base64, URL encoding, MD5 and JSON
 * stringification. The context field must be set through setJSContext before request or post runs
 * with options, since option properties are read through it. fetch and post both end in request,
 * which turns a JS options object into an OkHttp request and returns the body text. Each exposed
 * function catches its own errors and returns a fallback value instead of throwing into
 * JavaScript.
 */
package com.github.ralmelia.crawler.js;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.base.Logger;
import androidx.base.AppUtils;
import androidx.base.Http;

import com.whl.quickjs.wrapper.ContextSetter;
import com.whl.quickjs.wrapper.Function;
import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.JSUtils;
import com.whl.quickjs.wrapper.QuickJSContext;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DrpyRuntime - native helpers exposed to drpy JavaScript spiders running in QuickJS.
 *
 * Provides OkHttp-based request functions and small string utilities.
 */
public class DrpyRuntime {

    public final ExecutorService executor;
    /**
     * Set by setJSContext; request and post dereference it whenever options are given, so it must
     * be assigned before those calls.
     */
    public QuickJSContext context;

    public DrpyRuntime(ExecutorService executor) {
        this.executor = executor;
    }

    // ==================== HTTP Request (blocking) ====================

    public final String request(String url, JSObject options) {
        try {
            // A null or empty URL returns "" at once without touching the network.
            if (TextUtils.isEmpty(url)) return "";
            String method = "GET";
            HashMap<String, String> headers = new HashMap<>();
            String body = null;
            String contentType = null;
            int timeout = 0;

            if (options != null) {
                Object methodValue = context.getProperty(options, "method");
                // Upper-casing lets "post" or "Post" match the method checks below.
                if (methodValue instanceof String) method = ((String) methodValue).toUpperCase();

                Object headersValue = context.getProperty(options, "headers");
                if (headersValue instanceof JSObject) {
                    // Header values that are empty strings are skipped; if several names match
                    // Content-Type case-insensitively, the last one iterated sets the body's media
                    // type.
                    JSONObject headerJson = JSUtils.toJsonObject((JSObject) headersValue);
                    for (Iterator<String> it = headerJson.keys(); it.hasNext(); ) {
                        String key = it.next();
                        String val = headerJson.optString(key);
                        if (val != null && !val.isEmpty()) {
                            headers.put(key, val);
                            if (key.equalsIgnoreCase("Content-Type")) {
                                contentType = val;
                            }
                        }
                    }
                }

                Object bodyValue = context.getProperty(options, "body");
                if (bodyValue instanceof String) {
                    body = (String) bodyValue;
                } else if (bodyValue != null) {
                    // Non-string bodies are sent as their toString() form.
                    body = bodyValue.toString();
                }

                // The timeout option (ms) bounds the whole call
                Object timeoutValue = context.getProperty(options, "timeout");
                if (timeoutValue instanceof Number) {
                    timeout = ((Number) timeoutValue).intValue();
                }
            }

            Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .tag("js_okhttp_tag");

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value for the same name rather than adding a
                // second one.
                requestBuilder.header(entry.getKey(), entry.getValue());
            }

            // Only POST, PUT, PATCH and DELETE carry a body. HEAD is sent as HEAD; any other method
            // is sent as GET and the body is dropped.
            if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method) || "DELETE".equals(method)) {
                MediaType mediaType = null;
                if (contentType != null) {
                    // If the given Content-Type cannot be parsed, the JSON default below is used
                    // instead.
                    try { mediaType = MediaType.parse(contentType); } catch (Throwable ignore) {}
                }
                if (mediaType == null) {
                    mediaType = MediaType.parse("application/json; charset=utf-8");
                }
                RequestBody requestBody = body != null
                    ? RequestBody.create(mediaType, body)
                    : RequestBody.create(null, "");
                if ("POST".equals(method)) requestBuilder.post(requestBody);
                else if ("PUT".equals(method)) requestBuilder.put(requestBody);
                else if ("PATCH".equals(method)) requestBuilder.patch(requestBody);
                else requestBuilder.delete(requestBody);
            } else if ("HEAD".equals(method)) {
                requestBuilder.head();
            } else {
                requestBuilder.get();
            }

            Call call = Http.client.newCall(requestBuilder.build());
            // A zero or negative timeout leaves the client's own timeouts in effect.
            if (timeout > 0) call.timeout().timeout(timeout, TimeUnit.MILLISECONDS);
            // Non-success status codes do not throw here, so for example a 404 page's body is
            // returned like any other.
            Response response = call.execute();
            ResponseBody respBody = response.body();
            // string() reads the whole body into memory as text; a missing body yields "".
            return respBody != null ? respBody.string() : "";
        } catch (Throwable t) {
            // Any failure is logged with the URL and turned into "", so callers cannot tell an
            // error from an empty response.
            new Logger.ConsoleLogger().logThrowable(Level.WARNING, "request failed: " + url, t);
            return "";
        }
    }

    // ==================== JS-exposed methods ====================

    /**
     * Blocking HTTP request; returns the response body or an empty string.
     */
    @Keep
    @Function
    public String fetch(String url, JSObject options) {
        try {
            // Adds a null guard on top of request, so JavaScript always receives a string.
            String s = request(url, options);
            return s != null ? s : "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * POST request convenience
     */
    @Keep
    @Function
    public String post(String url, JSObject options) {
        try {
            // A caller's options object is modified in place, so its method property stays "POST"
            // after the call.
            if (options == null) options = context.createNewJSObject();
            context.setProperty(options, "method", "POST");
            return request(url, options);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Build URL with params
     */
    @Keep
    @Function
    public String buildUrl(String url, JSObject params) {
        try {
            if (TextUtils.isEmpty(url)) return "";
            if (params == null) return url;
            StringBuilder sb = new StringBuilder();
            JSONObject paramJson = JSUtils.toJsonObject(params);
            for (Iterator<String> it = paramJson.keys(); it.hasNext(); ) {
                String key = it.next();
                Object val = paramJson.opt(key);
                if (val == null) continue;
                if (sb.length() > 0) sb.append("&");
                else sb.append(url.contains("?") ? (url.endsWith("?") ? "" : "&") : "?");
                sb.append(URLEncoder.encode(key, "UTF-8"))
                  .append("=")
                  .append(URLEncoder.encode(val.toString(), "UTF-8"));
            }
            return url + sb.toString();
        } catch (Throwable t) {
            // On any failure the URL comes back without parameters.
            return url;
        }
    }

    /**
     * Writes each printed value to the log
     */
    @Keep
    @Function
    public void print(JSArray array) {
        try {
            if (array == null) return;
            JSONArray values = JSUtils.toJsonArray(array);
            for (int i = 0, n = values.length(); i < n; ++i) {
                Object val = values.opt(i);
                // Each non-missing element is logged as its own info line under the tag
                // DrpyRuntime; nothing is returned to JavaScript.
                if (val == null) continue;
                Log.i("DrpyRuntime", val.toString());
            }
        } catch (Throwable t) {}
    }

    /**
     * Base64 decode
     */
    @Keep
    @Function
    public String base64Decode(String content) {
        try {
            // Null input decodes as the empty string; malformed Base64 throws and is caught below,
            // giving "". The decoded bytes are read as UTF-8.
            byte[] data = Base64.decode(content != null ? content : "", Base64.DEFAULT);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Base64 encode
     */
    @Keep
    @Function
    public String base64Encode(String content) {
        try {
            byte[] data = content != null ? content.getBytes(StandardCharsets.UTF_8) : "".getBytes(StandardCharsets.UTF_8);
            // NO_WRAP keeps the output on one line with no trailing newline.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * URL encode (UTF-8)
     */
    @Keep
    @Function
    public String encodeUrl(String content) {
        try {
            return URLEncoder.encode(content != null ? content : "", "UTF-8");
        } catch (Throwable t) {
            // On failure the input is returned unchanged, which can be null.
            return content;
        }
    }

    /**
     * MD5 of the content
     */
    @Keep
    @Function
    public String md5(String content) {
        try {
            // Null content is hashed as if it were the empty string.
            return AppUtils.md5(content != null ? content : "");
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Convert JS object to JSON string
     */
    @Keep
    @Function
    public String stringify(JSObject object) {
        // Null maps to the JSON literal "null", the same text returned when stringification fails.
        if (object == null) return "null";
        try {
            return object.stringify();
        } catch (Throwable t) {
            return "null";
        }
    }

    /**
     * Receives the context this object is bound to; it must run before any function that reads
     * option properties.
     */
    @Keep
    @ContextSetter
    public void setJSContext(QuickJSContext context) {
        this.context = context;
    }
}
