// Stand-in for the QuickJS wrapper (no JS engine here): only the members the app uses.
package com.whl.quickjs.wrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSObject {
    final Map<String, Object> props = new LinkedHashMap<>();

    public String stringify() {
        try {
            return JSUtils.toJsonObject(this).toString();
        } catch (Exception e) {
            return "null";
        }
    }
}
