// Stand-in for the QuickJS wrapper (no JS engine here): only the members the app uses.
package com.whl.quickjs.wrapper;

public class QuickJSContext {
    public static QuickJSContext create() {
        return new QuickJSContext();
    }

    public JSObject createNewJSObject() {
        return new JSObject();
    }

    public JSArray createNewJSArray() {
        return new JSArray();
    }

    public Object getProperty(JSObject o, String name) {
        return o.props.get(name);
    }

    public void setProperty(JSObject o, String name, Object value) {
        o.props.put(name, value);
    }
}
