/*
 * Lets a page in a WebView call public static Java methods through prompt() instead of
 * addJavascriptInterface. addJsInterface must run first: it scans a class, indexes the offered
 * methods by a signature such as "pay_S_N_F", and builds the script in jsName that defines
 * window.<name>. When the page calls one of those methods, the script sends the call as JSON
 * through prompt(). invoke then rebuilds the same kind of signature from the JavaScript typeof of
 * each argument, looks the method up, converts the JSON arguments to the Java parameter types,
 * calls the method and returns the JSON that prompt() hands back to the script.
 */
package cn.fenvonix.westore.ui.home.brand.utils.safewebjs;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * JS-to-Java bridge that goes through prompt() instead of addJavascriptInterface. For each
 * registered class, the public static methods whose first parameter is a WebView are offered to
 * the page as window.&lt;name&gt;.&lt;method&gt;(...). The injected script (jsName) sends
 * {"obj", "method", "types", "args"} as the prompt message; invoke answers with
 * {"code", "result"}. Parameter types: S string, N number, B boolean, O object, F callback.
 */
public class JsInterfaceRegistry {
    public static final String TAG = "JsInterfaceRegistry";

    /**
     * One entry per addJsInterface call; registering the same name twice adds a second entry
     * rather than replacing the first.
     */
    public List<JsMethodInfo> infos = new ArrayList<>();

    public void addJsInterface(String name, Class interfaceClass) {
        JsMethodInfo info = new JsMethodInfo();
        info.objectName = name;
        info.targetClass = interfaceClass;
        info.methodCache = new HashMap<>();
        StringBuilder names = new StringBuilder();
        // Two methods that reduce to the same signature overwrite each other in the map. For
        // example, foo(WebView, int) and foo(WebView, long) are both "foo_N", and which one is
        // kept depends on the order getDeclaredMethods returns them in.
        for (Method method : interfaceClass.getDeclaredMethods()) {
            String sign = genSignature(method);
            if (sign == null) {
                continue;
            }
            info.methodCache.put(sign, method);
            // Builds a chain of assignments such as "a.foo=a.bar=", so every method first gets the
            // same dispatcher function; the forEach step in the script then wraps each one so the
            // method's own name is passed in as the dispatcher's first argument.
            names.append("a.").append(method.getName()).append("=");
        }
        // In the script, each function argument is stored in a.queue and replaced by its index;
        // a.callback(index, keep, ...) later calls it and deletes it unless keep is truthy. A
        // reply whose code is not 200 is thrown as an error in the page.
        info.jsName = "javascript:(function(b){var a={queue:[],callback:function(){var d=Array.prototype.slice.call(arguments,0);"
                + "var c=d.shift();var e=d.shift();this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}};"
                + names + "function(){var f=Array.prototype.slice.call(arguments,0);var e=[];"
                + "for(var h=1;h<f.length;h++){var c=f[h];var j=typeof c;e[e.length]=j;if(j==\"function\"){var d=a.queue.length;a.queue[d]=c;f[h]=d}}"
                + "var g=JSON.parse(prompt(JSON.stringify({obj:\"" + name + "\",method:f.shift(),types:e,args:f})));"
                + "if(g.code!=200){throw\"" + name + " call error, code:\"+g.code+\", message:\"+g.result}return g.result};"
                + "Object.getOwnPropertyNames(a).forEach(function(d){var c=a[d];if(typeof c===\"function\"&&d!==\"callback\"){"
                + "a[d]=function(){return c.apply(a,[d].concat(Array.prototype.slice.call(arguments,0)))}}});b." + name + "=a})(window);";
        infos.add(info);
    }

    public Iterator<JsMethodInfo> iterator() {
        return infos.iterator();
    }

    /** "name_S_N" from the Java parameters after the WebView; null for methods not offered. */
    private String genSignature(Method method) {
        // Only public static methods whose first parameter is a WebView are offered. The WebView
        // is filled in by invoke and never comes from the page.
        Class[] params = method.getParameterTypes();
        if (!Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers())
                || params.length < 1 || params[0] != WebView.class) {
            return null;
        }
        StringBuilder sign = new StringBuilder(method.getName());
        for (int i = 1; i < params.length; i++) {
            Class cls = params[i];
            if (cls == String.class) {
                sign.append("_S");
            } else if (cls == int.class || cls == long.class || cls == float.class || cls == double.class) {
                sign.append("_N");
            } else if (cls == boolean.class) {
                sign.append("_B");
            } else if (cls == ThWebJsCallback.class) {
                sign.append("_F");
            } else {
                sign.append("_O");
            }
        }
        return sign.toString();
    }

    /**
     * Maps a JavaScript typeof result to the code genSignature uses. "object" and "undefined"
     * become _O, and because typeof null is "object", a null argument always counts as O.
     */
    private static String typeCode(String jsType) {
        if ("string".equals(jsType)) {
            return "_S";
        } else if ("number".equals(jsType)) {
            return "_N";
        } else if ("boolean".equals(jsType)) {
            return "_B";
        } else if ("function".equals(jsType)) {
            return "_F";
        }
        return "_O";
    }

    /**
     * Runs the call the page asked for when it is addressed to objectName, and returns the JSON
     * answer for prompt().
     */
    public String invoke(WebView webView, String message, String objectName) {
        try {
            JSONObject call = new JSONObject(message);
            // A message naming another object is refused with code 500 and nothing is invoked.
            if (!objectName.equals(call.optString("obj"))) {
                return result(500, "unknown object " + call.optString("obj"));
            }
            JsMethodInfo info = null;
            // No break, so if the name was registered more than once, the entry added last is
            // used.
            for (JsMethodInfo candidate : infos) {
                if (objectName.equals(candidate.objectName)) {
                    info = candidate;
                }
            }
            // A missing "method", "types" or "args" throws JSONException, which the catch below
            // turns into a 500 "call data error".
            String methodName = call.getString("method");
            JSONArray types = call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args");
            StringBuilder sign = new StringBuilder(methodName);
            for (int i = 0; i < types.length(); i++) {
                sign.append(typeCode(types.optString(i)));
            }
            // The lookup needs the exact signature: foo("a", 1) from the page becomes "foo_S_N"
            // and matches only a method declared as foo(WebView, String, a numeric primitive).
            Method method = info == null ? null : info.methodCache.get(sign.toString());
            if (method == null) {
                return result(500, "not found method(" + sign + ") with valid parameters");
            }
            Class[] params = method.getParameterTypes();
            Object[] values = new Object[params.length];
            values[0] = webView;
            for (int i = 1; i < params.length; i++) {
                Class cls = params[i];
                // The args array does not contain the WebView, so Java parameter i reads argument
                // i - 1.
                int k = i - 1;
                if (cls == int.class) {
                    values[i] = args.getInt(k);
                } else if (cls == long.class) {
                    values[i] = args.getLong(k);
                } else if (cls == float.class) {
                    values[i] = (float) args.getDouble(k);
                } else if (cls == double.class) {
                    values[i] = args.getDouble(k);
                } else if (cls == boolean.class) {
                    values[i] = args.getBoolean(k);
                } else if (cls == ThWebJsCallback.class) {
                    // The argument is the queue index the script stored for the function, and the
                    // callback is built from it.
                    values[i] = new ThWebJsCallback(webView, objectName, args.getInt(k));
                } else if (cls == String.class) {
                    values[i] = args.isNull(k) ? null : args.getString(k);
                } else {
                    // Object parameters get the raw org.json value, such as a JSONObject,
                    // JSONArray or Integer; if its class does not fit the parameter, invoke
                    // throws, and that call is answered with a 500.
                    values[i] = args.isNull(k) ? null : args.get(k);
                }
            }
            // The method is static, so the receiver is null; the return value, or null for void,
            // becomes "result".
            return result(200, method.invoke(null, values));
        } catch (Exception e) {
            Log.w(TAG, "call failed: " + message, e);
            return result(500, "call data error: " + e.getMessage());
        }
    }

    /**
     * A null value is stored as JSONObject.NULL so that "result" is always present; put() throws
     * for NaN or infinite numbers, and then only {"code":500} is sent.
     */
    private static String result(int code, Object value) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("result", value == null ? JSONObject.NULL : value);
            return json.toString();
        } catch (Exception e) {
            return "{\"code\":500}";
        }
    }
}
