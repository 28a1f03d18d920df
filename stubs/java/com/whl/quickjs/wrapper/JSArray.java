// Stand-in for the QuickJS wrapper (no JS engine here): only the members the app uses.
package com.whl.quickjs.wrapper;

// Elements are the properties "0", "1", … in the order they were set.
public class JSArray extends JSObject {
    @Override
    public String stringify() {
        return JSUtils.toJsonArray(this).toString();
    }
}
