/*
 * Adds font handling to layout inflation. Factories given to setFactory or setFactory2 are stored
 * wrapped, so any TextView they return passes through fontFactory. Tags that don't resolve under
 * the android.widget or android.webkit prefixes are built by the installed factory, read
 * reflectively through factoryField, and then restyled; framework tags take the normal path. init
 * resolves that field at construction, inflate runs setup once before the first inflation, and
 * cloneInContext carries fontFactory into the copy.
 */
package cn.fenvonix.thbase.fonts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.xmlpull.v1.XmlPullParser;

/**
 * 由于该类只放入FontContextWrapper来构造字体,因此默认设置的为TextView全站切换字体
 * 
 * @see FontContextWrapper
 * 
 */
public class FontLayoutInflater extends LayoutInflater {
    /**
     * Tried in this order by canView and onCreateView; WebView fails under android.widget. and
     * resolves as android.webkit.WebView.
     */
    public static String[] viewPackagePrefixes = { "android.widget.", "android.webkit." };

    public FontViewFactory fontFactory = null;

    /**
     * Lets setup run only on the first inflate call of each instance; a clone starts with its own
     * false value.
     */
    public boolean initialized = false;

    /**
     * Private LayoutInflater field chosen by init, or null if the lookup failed.
     */
    public Field factoryField = null;

    /**
     * Both constructors resolve factoryField first, so it is ready before any inflation.
     */
    public FontLayoutInflater(LayoutInflater wrapped, Context context) {
        super(wrapped, context);
        init();
    }

    public FontLayoutInflater(Context context) {
        super(context);
        init();
    }

    public void setFontFactory(FontViewFactory fontFactory) {
        this.fontFactory = fontFactory;
    }

    /**
     * Each factory handed to this inflater is stored wrapped, so TextViews it creates reach
     * fontFactory.
     */
    @Override
    public void setFactory(Factory factory) {
        super.setFactory(new FontFactoryWrapper(factory));
    }

    @Override
    public void setFactory2(Factory2 factory) {
        super.setFactory2(new Factory2Wrapper(factory));
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // The constructor alone leaves fontFactory null, so the copy is given the same reference
        // explicitly.
        FontLayoutInflater cloneVersion = new FontLayoutInflater(this, newContext);
        cloneVersion.setFontFactory(fontFactory);

        return cloneVersion;
    }

    @Override
    public View onCreateView(String name, AttributeSet mAttrs) throws ClassNotFoundException {
        // Names that resolve under a framework prefix are created with that prefix. Any other name is
        // built through the factory read from factoryField, so the font hook can run, else by default.
        if (canView(name)) {
            // For TextView the first prefix yields android.widget.TextView at once; a
            // ClassNotFoundException just moves on to the next prefix, and super handles the case
            // where both fail.
            for (String prefix : viewPackagePrefixes) {
                try {
                    return createView(name, prefix, mAttrs);
                } catch (ClassNotFoundException e) {
                }
            }
            return super.onCreateView(name, mAttrs);
        } else {
            View view = createView(null, null, name, getContext(), mAttrs);
            return view != null ? view : super.onCreateView(name, mAttrs);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(View parent, String name, AttributeSet attrs) throws ClassNotFoundException {
        if (canView(name)) {
            // The parent-aware overload: framework names go straight to super with no font applied
            // here, while other names follow the same factory route as the overload above.
            return super.onCreateView(parent, name, attrs);
        } else {
            View view = createView(parent, null, name, getContext(), attrs);
            return view != null ? view : super.onCreateView(parent, name, attrs);
        }

    }

    /**
     * 判断name加上viewPackagePrefixes中的某个前缀后能否加载到对应的类
     */
    private boolean canView(String name) {
        for (String prefix : viewPackagePrefixes) {
            try {
                getContext().getClassLoader().loadClass(prefix + name);
                return true;
            } catch (ClassNotFoundException e) {
            }
        }

        return false;
    }

    /**
     * Works in two modes: a non-null view goes straight to fontFactory, while with a null view the
     * installed factory creates it first. Returns null when fontFactory is unset, the factory
     * returns null or any step throws, so callers fall back to the default path.
     */
    private View createView(View parent, View view, String name, Context context, AttributeSet attrs) {
        if (fontFactory != null) {
            if (view != null) {
                return fontFactory.createView(view, context, attrs);
            }
            try {
                // A null factoryField or stored factory ends in a caught exception, as does a
                // stored factory that isn't a Factory2, so each of these gives null.
                view = ((Factory2) readFactoryField(this)).onCreateView(parent, name, context,
                        attrs);
                if (view != null) {
                    if (fontFactory != null) {
                        return fontFactory.createView(view, context, attrs);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {

        // At this point any factory installed after construction is visible to the check in setup.
        if (!initialized) {
            setup();
        }

        return super.inflate(parser, root, attachToRoot);
    }

    private Factory readFactoryField(FontLayoutInflater inflater) {
        try {
            return (Factory) factoryField.get(inflater);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Which private LayoutInflater field is read depends on the API level: mFactory2 from Lollipop
     * on, mFactory before. On any lookup failure factoryField stays null, and readFactoryField then
     * always returns null.
     */
    private void init() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                factoryField = LayoutInflater.class.getDeclaredField("mFactory2");

            } else {
                factoryField = LayoutInflater.class.getDeclaredField("mFactory");
            }
            factoryField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            factoryField = null;
        }

    }

    private void setup() {
        // Set before the lookup, so an absent or failing method is not tried again on later
        // inflations.
        initialized = true;

        if (readFactoryField(this) == null) {
            // Only when no factory is stored, a method named setAppContextFactory declared
            // directly on the runtime class is invoked with no arguments; if there is none,
            // findDeclaredMethod returns null and invokeMethod does nothing.
            FontUtils.invokeMethod(this, FontUtils.findDeclaredMethod(this.getClass(), "setAppContextFactory"));
        }

    }

    /**
     * Wraps a Factory passed to setFactory: the wrapped factory creates the view, and only
     * TextView results are passed to fontFactory, which may return the same instance.
     */
    public class FontFactoryWrapper implements Factory {

        public Factory wrappedFactory;

        public FontFactoryWrapper(Factory wrappedFactory) {

            this.wrappedFactory = wrappedFactory;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            View view = wrappedFactory.onCreateView(name, context, attrs);
            if (fontFactory != null) {

                if (view instanceof TextView) {
                    view = fontFactory.createView(view, context, attrs);

                }
            }
            return view;
        }

    }

    /**
     * Does the same as FontFactoryWrapper for a Factory2, covering both the parentless and the
     * parent-aware overload.
     */
    public class Factory2Wrapper implements Factory2 {
        public Factory2 wrappedFactory2;

        public Factory2Wrapper(Factory2 wrappedFactory2) {

            this.wrappedFactory2 = wrappedFactory2;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            View view = wrappedFactory2.onCreateView(name, context, attrs);

            if (fontFactory != null) {

                if (view instanceof TextView) {
                    view = fontFactory.createView(view, context, attrs);

                }
            }
            return view;
        }

        @Override
        public View onCreateView(View parent, String name, Context context,
                AttributeSet attrs) {
            View view = wrappedFactory2.onCreateView(parent, name, context, attrs);

            if (fontFactory != null) {

                if (view instanceof TextView) {
                    view = fontFactory.createView(view, context, attrs);

                }
            }
            return view;
        }

    }

    /**
     * Its parent-aware overload calls the wrapped factory's parentless overload, dropping parent,
     * and sends a TextView result through createView and then through fontFactory again.
     */
    public class FontFactory2Wrapper extends Factory2Wrapper {

        public Factory2 wrappedFactory2;

        public FontFactory2Wrapper(Factory2 wrappedFactory2) {
            super(wrappedFactory2);
            this.wrappedFactory2 = wrappedFactory2;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = wrappedFactory2.onCreateView(name, context, attrs);
            if (fontFactory != null) {
                if (view instanceof TextView) {

                    view = fontFactory.createView(createView(parent, view, name, context, attrs), context, attrs);
                }
            }
            return view;
        }
    }
}
