/*
 * Plain holder of public fields with no logic of its own; the no-argument constructor leaves every
 * field null until a caller fills it in.
 */
package cn.fenvonix.westore.ui.home.brand.utils.safewebjs;

import java.lang.reflect.Method;
import java.util.HashMap;

public class JsMethodInfo {

        public String jsName;
        public Class targetClass;

        public JsMethodInfo() {
        }

        public String objectName;
        public HashMap<String, Method> methodCache;
}
