/*
 * Opens the screen that matches a banner's type and content, measures the status bar height, and
 * provides an image span that sizes and vertically places a flag drawable inside text.
 * startBannerWithSource holds all the routing: each banner type string maps to one activity, and
 * the banner's content becomes the URL, image URL or numeric id extra. The link rule for download
 * pages appears twice, once for the "link" type and once for the "link" content type of
 * "goods_category". Banners of an unrecognised type, or "goods_category" banners with an
 * unrecognised content type, start nothing.
 */
package cn.fenvonix.westore.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.BannerEntity;
import cn.fenvonix.westore.ui.activities.GrouponActivity;
import cn.fenvonix.westore.ui.activities.SecKillActivity;
import cn.fenvonix.westore.ui.banner.BannerImageActivity;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.category.CategoryActivity;
import cn.fenvonix.westore.ui.home.theme.ThemeActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.lang.reflect.Field;

public class BannerNavigator {

    /**
     * Log tag for the debug line written on each banner start.
     */
    public static final String TAG = "CommonUtils";

    public BannerNavigator() {
        InstantFixClassMap.get(1823, 13715);
    }

    public static void startBanner(Context context, BannerEntity banner) {
        IncrementalChange change = InstantFixClassMap.get(1823, 13718);
        if (change != null) {
            change._access$dispatch(13718, context, banner);
            return;
        }
        // Callers of this entry point always get the "from"="cate" extra when the banner is a
        // plain "category" banner.
        startBannerWithSource(context, banner, true);
    }

    /*
     * fromCate adds the "from"="cate" extra for category banners.
     */
    public static void startBannerWithSource(Context context, BannerEntity banner, boolean fromCate) {
        IncrementalChange change = InstantFixClassMap.get(1823, 13717);
        if (change != null) {
            change._access$dispatch(13717, context, banner, new Boolean(fromCate));
            return;
        }
        RainbowLogger.debug(TAG, "startBanner");
        // A null banner leaves only the debug log line and starts nothing.
        if (banner != null) {
            if ("image".equals(banner.getType())) {
                Intent intent = new Intent(context, BannerImageActivity.class);

                intent.putExtra("image_url", banner.getContent());
                intent.putExtra("title", banner.getTitle());
                context.startActivity(intent);
            } else if ("link".equals(banner.getType())) {

                if(!TextUtils.isEmpty(banner.getContent()))
                {
                    // A download-page link is handed to UrlRouter only when the context is a
                    // FloatOverlayerActivity, and the method returns there. From any other context
                    // the same link falls through and opens in BannerUrlActivity like an ordinary
                    // link.
                    if(banner.getContent().contains("downloadPage/view/download.html"))
                    {
                        if(context instanceof FloatOverlayerActivity)
                        {
                            UrlRouter.getInstance((FloatOverlayerActivity)context).parse(banner.getContent());
                            return;
                        }
                    }
                }

                Intent intent = new Intent(context, BannerUrlActivity.class);
                intent.putExtra("url", banner.getContent());
                intent.putExtra("title", banner.getTitle());
                context.startActivity(intent);
            } else if ("seckill".equals(banner.getType())) {
                Intent intent = new Intent(context, SecKillActivity.class);
                context.startActivity(intent);
            } else if ("group".equals(banner.getType())) {
                Intent intent = new Intent(context, GrouponActivity.class);
                context.startActivity(intent);
            } else if ("category".equals(banner.getType())) {

                String value;
                // The id stays 0 unless the content is non-null, because SignUtils.parseInt is
                // only called on a non-null value.
                int categoryId = 0;

                value = banner.getContent();

                // Null, empty or non-numeric content opens category 0.
                if (value != null) {
                    categoryId = SignUtils.parseInt(value);
                }
                Intent intent = new Intent(context, CategoryActivity.class);
                intent.putExtra("title", banner.getTitle());
                intent.putExtra("categoryId", categoryId);
                // Only this plain "category" branch honours fromCate. The "goods_category" branch
                // below adds "from"="cate" unconditionally.
                if (fromCate) {
                    intent.putExtra("from", "cate");
                }
                context.startActivity(intent);
            } else if ("theme".equals(banner.getType())) {
                String value;
                int themeId = 0;

                value = banner.getContent();

                if (value != null) {
                    themeId = SignUtils.parseInt(value);
                }
                Intent intent = new Intent(context, ThemeActivity.class);
                intent.putExtra("title", banner.getTitle());
                intent.putExtra("themeId", themeId);
                // Theme banners always carry "from"="from_theme", whatever fromCate says.
                intent.putExtra("from", "from_theme");
                context.startActivity(intent);
            } else if ("goods_category".equals(banner.getType())) {
                // For "goods_category" banners the target is chosen by content_type, not by type.
                // The three handled content types mirror the "category", "link" and "image"
                // branches above.
                if ("goods_category".equals(banner.getContent_type())) {

                    String value;
                    int categoryId = 0;
                    value = banner.getContent();
                    if (value != null) {
                        categoryId = SignUtils.parseInt(value);
                    }
                    Intent intent = new Intent(context, CategoryActivity.class);
                    intent.putExtra("title", banner.getTitle());
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("from", "cate");
                    context.startActivity(intent);
                } else if ("link".equals(banner.getContent_type())) {

                    if(!TextUtils.isEmpty(banner.getContent()))
                    {
                        if(banner.getContent().contains("downloadPage/view/download.html"))
                        {
                            if(context instanceof FloatOverlayerActivity)
                            {
                                UrlRouter.getInstance((FloatOverlayerActivity)context).parse(banner.getContent());
                                return;
                            }
                        }
                    }

                    Intent intent = new Intent(context, BannerUrlActivity.class);
                    intent.putExtra("url", banner.getContent());
                    intent.putExtra("title", banner.getTitle());
                    context.startActivity(intent);
                } else if ("image".equals(banner.getContent_type())) {
                    Intent intent = new Intent(context, BannerImageActivity.class);
                    intent.putExtra("image_url", banner.getContent());
                    intent.putExtra("title", banner.getTitle());
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns the status bar height in pixels, taken first from the top of the decor view's
     * visible display frame.
     */
    public static int getStatusBarHeight(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(1823, 13716);
        if (change != null) {
            return ((Number) change._access$dispatch(13716, activity)).intValue();
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Log.d("jacklam", "sbar:" + statusBarHeight);
        // When the frame top is zero or negative, the height is read from the platform's internal
        // status_bar_height dimension through reflection.
        if (statusBarHeight <= 0) {
            Class<?> dimenClass = null;
            Object dimens = null;
            Field field = null;
            int resId = 0;
            int sbar = statusBarHeight;
            try {
                dimenClass = Class.forName("com.android.internal.R$dimen");
                dimens = dimenClass.newInstance();
                field = dimenClass.getField("status_bar_height");
                // The static field holds a resource id, so it is read as an object, parsed to int,
                // and then resolved to a pixel size.
                resId = Integer.parseInt(field.get(dimens).toString());
                sbar = activity.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If any reflective step throws, sbar still holds the original frame top, so the
            // method returns that value of zero or less.
            statusBarHeight = sbar;
        }
        Log.d("jacklam", "sbar:" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * An ImageSpan whose getSize fixes the drawable to the country_flag_width by
     * country_flag_height dimensions and stretches the line's font metrics around it. draw then
     * places the drawable within the line box.
     */
    public static class CountryFlagSpan extends ImageSpan {

        /**
         * Set only by the Context constructors. With the Drawable constructor it stays null, and
         * getSize keeps whatever bounds the drawable already had.
         */
        public Context mContext;

        public CountryFlagSpan(Drawable b) {
            super(b);
            InstantFixClassMap.get(1822, 13712);
        }

        public CountryFlagSpan(Context context, Bitmap b) {
            super(context, b);
            InstantFixClassMap.get(1822, 13711);
            mContext = context;
        }

        public CountryFlagSpan(Context context, int resourceId) {
            super(context, resourceId);
            InstantFixClassMap.get(1822, 13710);
            mContext = context;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                Paint.FontMetricsInt fm) {
            IncrementalChange change = InstantFixClassMap.get(1822, 13713);
            if (change != null) {
                return ((Number) change._access$dispatch(13713, this, paint, text, new Integer(start), new Integer(end), fm)).intValue();
            }
            // The bounds are reset on every measure pass, so the dimension resources always take
            // precedence over the drawable's own bounds while a context is present.
            Drawable d = getDrawable();
            if (d != null) {
                if (mContext != null) {
                    int width = (int) mContext.getResources().getDimension(
                            R.dimen.country_flag_width);
                    int height = (int) mContext.getResources().getDimension(
                            R.dimen.country_flag_height);
                    d.setBounds(0, 0, width, height);
                }
            }
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // Both offsets are taken from the drawable's midpoint, so descent minus ascent is
                // about drHeight. For example, with drHeight 40 and fontHeight 20, top is 15 and
                // bottom is 25, giving ascent -25 and descent 15, so the line is 40 pixels tall.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The span's advance width is the right edge of the bounds. When the bounds were set
            // above, that edge is country_flag_width because the left edge is 0.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                float x, int top, int y, int bottom, Paint paint) {
            IncrementalChange change = InstantFixClassMap.get(1822, 13714);
            if (change != null) {
                change._access$dispatch(13714, this, canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint);
                return;
            }
            Drawable d = getDrawable();
            canvas.save();
            int transY = 0;
            transY = bottom - top;
            // A drawable shorter than the line box is moved down by one third of the spare height;
            // otherwise it is pinned to the line top. For example, with top 100, bottom 160 and a
            // drawable 30 tall, the spare height is 30 and transY is 110.
            if (d.getBounds().bottom - d.getBounds().top < transY) {
                transY = top + (transY - (d.getBounds().bottom - d.getBounds().top)) / 3;
            } else {
                transY = top;
            }

            // The save and restore pair keeps this translation from affecting anything drawn later
            // on the same canvas.
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
