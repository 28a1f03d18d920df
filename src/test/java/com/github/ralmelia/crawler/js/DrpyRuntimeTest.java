/*
 * Tests the Java helpers DrpyRuntime exposes to a QuickJS context: HTTP fetch and post against the
 * server's /echo path, which answers with the request's method, headers and body as JSON, plus URL
 * building, Base64, MD5 and print logging. obj builds JS objects from alternating key and value
 * arguments, and each test reads the echoed JSON back with org.json.
 */
package com.github.ralmelia.crawler.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.TestSupport;
import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DrpyRuntimeTest {
    private final QuickJSContext ctx = QuickJSContext.create();
    /**
     * Built without the constructor argument; the context is attached in the instance initializer
     * before any test method runs.
     */
    private final DrpyRuntime rt = new DrpyRuntime(null);

    {
        rt.setJSContext(ctx);
    }

    private JSObject obj(Object... kv) {
        JSObject o = ctx.createNewJSObject();
        // kv must alternate String keys with values; an odd count throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) ctx.setProperty(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    @Test
    public void fetchAndPostSendMethodHeadersAndBody() throws Exception {
        String echo = TestSupport.base() + "/echo";
        // A header with an empty value is not sent, and the echoed header names come back in lower
        // case.
        JSONObject get = new JSONObject(rt.fetch(echo, obj("headers", obj("X-A", "1", "X-Empty", ""))));
        assertEquals("GET", get.getString("method"));
        assertEquals("1", get.getJSONObject("headers").getString("x-a"));
        assertFalse(get.getJSONObject("headers").has("x-empty"));

        // The lowercase method "post" goes out as POST, with the body and content type kept.
        JSONObject put = new JSONObject(rt.fetch(echo, obj("method", "post", "body", "{\"a\":1}",
                "headers", obj("Content-Type", "text/plain"))));
        assertEquals("POST", put.getString("method"));
        assertEquals("{\"a\":1}", put.getString("body"));
        assertTrue(put.getJSONObject("headers").getString("content-type").startsWith("text/plain"));

        // post sends POST even when the options say GET, with an empty body when none is given.
        JSONObject post = new JSONObject(rt.post(echo, obj("method", "GET")));
        assertEquals("POST", post.getString("method"));
        assertEquals("", post.getString("body"));

        long start = System.currentTimeMillis();
        // A 300 ms timeout against a 5 s delayed answer makes fetch return an empty string well
        // inside 3 s.
        assertEquals("", rt.fetch(TestSupport.base() + "/jar/spider.jar?delay=5000", obj("timeout", 300)));
        assertTrue(System.currentTimeMillis() - start < 3000);
    }

    @Test
    public void stringHelpers() {
        // Values are form-encoded, space to "+" and "&" to "%26", and numbers become text.
        assertEquals("http://h/a?q=a+b%26c&n=1", rt.buildUrl("http://h/a", obj("q", "a b&c", "n", 1)));
        // A URL that already has a query gets the new pairs after "&".
        assertEquals("http://h/a?x=1&n=1", rt.buildUrl("http://h/a?x=1", obj("n", 1)));
        assertEquals("中文 text", rt.base64Decode(rt.base64Encode("中文 text")));
        // The lowercase hex MD5 of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", rt.md5("abc"));

        JSArray values = ctx.createNewJSArray();
        ctx.setProperty(values, "0", "hello");
        // print logs the array's elements under the DrpyRuntime tag.
        rt.print(values);
        assertEquals("hello", ShadowLog.getLogsForTag("DrpyRuntime").get(0).msg);
    }
}
