/*
 * Static helpers for loading, caching and applying typefaces, plus small reflection and unit
 * helpers. Typefaces are cached per asset path and spans per typeface, so repeated calls share one
 * instance. applyFont sets the typeface and anti-aliasing flags on a TextView and re-sets its text
 * wrapped in a full-length TypefaceSpan. getFontNameFromManifest reads the configured font name
 * from application metadata, and the reflection helpers return null or print errors instead of
 * throwing.
 */
package cn.fenvonix.thbase.fonts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import cn.fenvonix.thbase.app.THApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    /**
     * Keyed by asset path; a path whose load failed maps to null.
     */
    public static final Map<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Holds one span per typeface, so every view using a font shares the same span object.
     */
    public static final Map<Typeface, TypefaceSpan> spanCache = new HashMap<>();

    public static final String TAG = "THFontUtils";

    /**
     * One shared instance, so the remove-then-add in applyFont keeps at most one registration per
     * view.
     */
    private static final TextWatcher NO_OP_WATCHER = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * 获取在manifest文件中设置的字体
     */
    public static String getFontNameFromManifest() {
        // Each call queries PackageManager anew; the result is null when the TH_FONT key is absent
        // or the package lookup fails.
        String result = null;
        try {

            ApplicationInfo info = THApplication.getContext().getPackageManager()
                    .getApplicationInfo(THApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                result = info.metaData.getString("TH_FONT");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the cached Typeface for the path, creating it on the first request. A failed load
     * stores null under the path, so later calls return that null from the cache without trying
     * again.
     */
    public static Typeface loadTypeface(AssetManager assets, String asset) {
        synchronized (typefaceCache) {
            try {
                if (!typefaceCache.containsKey(asset)) {
                    Typeface t = Typeface.createFromAsset(assets, asset);
                    typefaceCache.put(asset, t);

                }
            } catch (Exception e) {
                Log.w(TAG, "Can't create asset from " + asset
                        + ". Make sure you have passed in the correct path and file name.", e);
                typefaceCache.put(asset, null);
                return null;
            }

            return typefaceCache.get(asset);
        }
    }

    public static boolean isCachedTypeface(Typeface typeface) {
        if (typeface == null) {
            return false;
        }

        // Matches by scanning the cache values, so it is linear in the number of cached fonts.
        return typefaceCache.containsValue(typeface);
    }

    public static CharSequence applyTypefaceSpan(CharSequence s, Typeface typeface) {
        // Null or empty text is returned unchanged, with no span added.
        if (s == null || s.length() <= 0) {
            return s;
        }
        // Text that is already a Spannable is changed in place; any other text is copied into a
        // new SpannableString.
        Spannable spannable = s instanceof Spannable ? (Spannable) s
                : new SpannableString(s);
        // The span runs from 0 to the length, for example 0 to 5 for five characters, and being
        // exclusive at both ends it does not grow over text inserted at either edge.
        spannable.setSpan(
                getTypefaceSpan(typeface),
                0,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * 取出缓存的TypefaceSpan.
     */
    public static TypefaceSpan getTypefaceSpan(Typeface typeface) {
        // A null typeface gives null rather than reaching the TypefaceSpan constructor, which
        // throws on null.
        if (typeface == null) {
            return null;
        }
        synchronized (spanCache) {
            if (!spanCache.containsKey(typeface)) {
                TypefaceSpan span = new TypefaceSpan(typeface);
                spanCache.put(typeface, span);
            }
            return spanCache.get(typeface);
        }
    }

    /**
     * Returns false for a null view or context; otherwise returns the applyFont result, which is
     * also false when the font failed to load.
     */
    public static boolean setViewFont(Context context, TextView textView,
            String fontName) {
        if (textView == null || context == null) {
            return false;
        }

        Typeface typeface = FontUtils.loadTypeface(context.getAssets(), fontName);
        return applyFont(textView, typeface);
    }

    public static boolean setPaintFont(Context context, Paint paint, String fontName) {
        if (paint == null || context == null) {
            return false;
        }

        Typeface typeface = FontUtils.loadTypeface(context.getAssets(), fontName);

        return setPaintTypeface(paint, typeface);
    }

    public static boolean setPaintTypeface(Paint paint, Typeface tf) {

        if (paint == null || tf == null) {
            return false;
        } else {
            paint.setTypeface(tf);
        }
        return true;
    }

    /**
     * Returns false for a null view or typeface, and when the text equals the literal checked
     * below, leaving the view unchanged. Otherwise it returns true, even if a step inside the try
     * threw and was only printed.
     */
    public static boolean applyFont(TextView textView, Typeface typeface) {
        if (typeface == null || textView == null) {
            return false;
        } else {
            try {
                if (null != (textView).getText()) {
                    String str = (textView).getText().toString();
                    if (!TextUtils.isEmpty(str)) {
                        if (str.compareTo(("···")) == 0) {
                            return false;
                        }

                    }

                }
                (textView).setTypeface(typeface);
                (textView).setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                (textView).getPaint().setAntiAlias(true);
                // Non-empty text is replaced by a spanned copy set as SPANNABLE. Each call also
                // registers a shared no-op TextWatcher, at most once per view.
                if (!TextUtils.isEmpty((textView).getText())) {

                    (textView).setText(
                            applyTypefaceSpan((textView).getText(), typeface),
                            TextView.BufferType.SPANNABLE);

                }
                (textView).removeTextChangedListener(NO_OP_WATCHER);
                (textView).addTextChangedListener(NO_OP_WATCHER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds to the nearest pixel: 15 sp at scaledDensity 1.5
        // gives 22.5 plus 0.5, which is 23.
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Finds only fields declared on c itself, not inherited ones, and returns null when there is
     * no such field.
     */
    public static Field getField(Class c, String fieldname) {
        Field f = null;

        try {
            f = c.getDeclaredField(fieldname);
            f.setAccessible(true);

        } catch (NoSuchFieldException e) {
            f = null;
        }

        return f;
    }

    /**
     * 获取某个对象的指定的Field的值
     *
     * @param field 要获取值的域
     * @param obj   获取指定实例的该域的值
     */
    public static Object getFieldValue(Field field, Object obj) {
        Object value = null;
        try {
            // A failed access also returns null, which a caller cannot tell apart from a field
            // holding null.
            value = field.get(obj);
        } catch (IllegalAccessException e) {

        }
        return value;
    }

    /**
     * 设置某个对象的指定的Field的值
     *
     * @param field 要设置值的域
     * @param obj   设置指定实例的该域的值
     * @param value 设置值
     */
    public static void setFieldValue(Field field, Object obj, Object value) {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {

        }
    }

    /**
     * Searches public methods, including inherited ones, and returns the first with a matching
     * name; with overloads, which of them is found depends on the order reflection reports them
     * in.
     */
    public static Method findMethod(Class c, String methodname) {
        for (Method m : c.getMethods()) {
            if (m.getName().equals(methodname)) {
                m.setAccessible(true);
                return m;
            }
        }
        return null;
    }

    /**
     * Searches only methods declared on c itself, of any visibility, and returns the first name
     * match or null.
     */
    public static Method findDeclaredMethod(Class c, String methodname) {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(methodname)) {
                m.setAccessible(true);
                return m;
            }
        }

        return null;
    }

    /**
     * 调用指定对象的指定方法
     *
     * @param obj    方法所属对象
     * @param method 方法
     * @param args   参数
     */
    public static void invokeMethod(Object obj, Method method, Object... args) {

        // A null method makes this do nothing, and any exception from the call is printed and
        // swallowed.
        if (method != null) {
            try {
                method.invoke(obj, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
