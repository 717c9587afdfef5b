/*
 * Routes each subclass activity's inflation through FontContextWrapper when the manifest names a
 * font, by wrapping the context before handing it to super.attachBaseContext. If DISABLE were
 * true, the plain context would be used every time.
 */
package cn.fenvonix.thbase.fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

/**
 * 在manifest中配置了TH_FONT时,用FontContextWrapper包装base context
 */
@SuppressLint("NewApi")
public class THBaseFontActivity extends FragmentActivity {
    // 禁用字体
    public static final boolean DISABLE = false;
    public FontContextWrapper mDecorateBase;


    @Override
    public void attachBaseContext(Context newBase) {
        if (!DISABLE && !TextUtils.isEmpty(FontUtils.getFontNameFromManifest())) {
            mDecorateBase = new FontContextWrapper(newBase, this);
            super.attachBaseContext(mDecorateBase);
            return;
        }
        super.attachBaseContext(newBase);
    }
}
