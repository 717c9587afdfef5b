/*
 * Shows a horizontal strip of navigation entries, one equal-width column per entry, each an image
 * above a single-line label. setData replaces the list and rebuilds every column. Each column
 * carries its Nav as a tag and sends taps to this view, which reads the tag back and passes the
 * entry's type and the entry itself to the registered OnNavClickListener. Images start as a
 * placeholder and load remotely only when the entry has an image address.
 */
package cn.fenvonix.westore.ui.hometype.nav;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.fonts.FontUtils;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.NavModuleEntity.Nav;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NavicationView extends LinearLayout implements View.OnClickListener {
    public Context mContext;
    public OnNavClickListener navClickListener;
    /**
     * The view's own copy of the shown entries; setData refills it element by element.
     */
    public List<Nav> data = new ArrayList<Nav>();

    public NavicationView(Context context) {
        super(context);
        initView(context, null, null);
    }

    public NavicationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NavicationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, Integer defStyleAttr) {
        this.mContext = context;
        setOrientation(HORIZONTAL);

    }

    /**
     * Returns null for a null entry, and setData skips it.
     */
    private LinearLayout createNavItem(Nav nav) {
        LinearLayout navItem = null;
        if (nav != null) {
            navItem = new LinearLayout(mContext);
            navItem.setTag(nav);
            navItem.setOnClickListener(this);
            // Zero width with weight 1 splits the row evenly, e.g. with four entries each gets a
            // quarter of the width.
            LinearLayout.LayoutParams navItemLP = new LinearLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT);
            navItemLP.weight = 1;
            navItemLP.gravity = Gravity.CENTER;
            navItemLP.topMargin = navItemLP.bottomMargin = (int) mContext.getResources()
                    .getDimension(R.dimen.margin_normal);
            navItem.setLayoutParams(navItemLP);
            navItem.setOrientation(LinearLayout.VERTICAL);
            SimpleDraweeView navImg = new SimpleDraweeView(mContext);
            // 40 dp converted by hand, e.g. 120 px at density 3.0.
            int navImgSize = (int) (40 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams navImgLP = new LinearLayout.LayoutParams(navImgSize,
                    navImgSize);
            navImgLP.gravity = Gravity.CENTER_HORIZONTAL;
            navImgLP.bottomMargin = (int) mContext.getResources().getDimension(
                    R.dimen.margin_small);
            // The placeholder shows at once and stays when the entry has no image address.
            navImg.setImageResource(R.drawable.image_default_120x120);
            navImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            navImg.setLayoutParams(navImgLP);
            if (!TextUtils.isEmpty(nav.img)) {
                ImageEngine.getInstance().displayImageWithPlaceholders(nav.img, navImg,
                        R.drawable.image_default_120x120, R.drawable.image_default_120x120);
            }
            navItem.addView(navImg);

            TextView navText = new TextView(mContext);
            String font = FontUtils.getFontNameFromManifest();
            if (!TextUtils.isEmpty(font)) {
                FontUtils.setViewFont(mContext, navText, font);
            }
            LinearLayout.LayoutParams navTextLP = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            navTextLP.gravity = Gravity.CENTER_HORIZONTAL;
            navText.setLayoutParams(navTextLP);
            navText.setSingleLine(true);
            navText.setTextAppearance(mContext, R.style.textstyle_323232_12);
            // A null label leaves the text empty.
            if (nav.text != null) {
                navText.setText(nav.text);
            }
            navItem.addView(navText);
        }
        return navItem;
    }

    @Override
    public void onClick(View v) {

        Nav nav = null;
        // Guards the cast; a view whose tag is not a Nav is logged and ignored.
        try {
            nav = (Nav) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (navClickListener != null && nav != null) {
            navClickListener.onNavClick(nav.type, nav);
        }

    }

    /**
     * The list must not be null: the old entries and children are cleared before addAll runs.
     */
    public void setData(List<Nav> data) {
        this.data.clear();
        removeAllViews();
        this.data.addAll(data);
        for (int i = 0, nums = this.data.size(); i < nums; i++) {
            LinearLayout navItem = createNavItem(this.data.get(i));
            if (navItem != null) {
                addView(navItem);
            }
        }
    }

    /**
     * An overload that takes the nav callback; the strip's own View click listener is left as is.
     */
    public void setOnClickListener(OnNavClickListener l) {
        this.navClickListener = l;
    }

    /**
     * Gets the tapped entry's type separately from the entry itself.
     */
    public interface OnNavClickListener {
        public void onNavClick(String type, Nav nav);
    }

}
