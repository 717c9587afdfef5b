/*
 * Binds a goods item into a product card: a title, an image with a badge overlay, and two footer
 * rows for prices, tags and an optional action button. The constructor looks up the child views,
 * resolves the two price colours and registers a one-time pre-draw listener that sizes the badge
 * overlay from the image width. bind() formats the sale and market prices and drops a market price
 * that is not above the sale price. bindPrices() then either shows the top row or moves the sale
 * price down into the bottom row. setFooterAction() stores a FooterAction and immediately rebuilds
 * the right side of the bottom row from it.
 */
package cn.fenvonix.westore.ui.home.adapter;

import a.does.not.Exists2;

import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.richtext.TagTextHelper;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.ui.home.goods.fragment.badge.BadgeViewHolder;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.NumberFormat;

/**
 * The nested row holders extend ToggleViewHolder as well, which is what lets bindPrices call
 * show() and hide() on the top row.
 */
public class GoodsViewHolder extends ToggleViewHolder {

    public TextView mTvTitle;
    public SimpleDraweeView image;
    public BadgeViewHolder badges;
    public TopRowHolder topRow;
    public BottomRowHolder bottomRow;
    /**
     * Sizes are in sp and are applied with COMPLEX_UNIT_SP, so 12 and 10 scale with the user's
     * font-size setting.
     */
    public float salePriceSize;
    public float marketPriceSize;
    public int salePriceColor;
    public int marketPriceColor;

    public boolean debugColors;
    /**
     * The action last passed to setFooterAction. Null means the button is hidden and the
     * right-hand text stays visible.
     */
    public FooterAction footerAction;

    public GoodsViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.item_title);
        image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
        badges = new BadgeViewHolder(itemView.findViewById(R.id.float_badges));

        // size the badges to the image once it has been laid out
        image.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // By the first pre-draw the image has its laid-out width. Returning false
                        // cancels that one frame, so the new badge height is laid out before
                        // anything is drawn. The listener is then removed; left in place, it would
                        // resize the badges and cancel every later frame.
                        syncBadgeHeight(GoodsViewHolder.this);
                        imageOf(GoodsViewHolder.this).getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        return false;
                    }
                });

        topRow = new TopRowHolder(itemView.findViewById(R.id.goods_footer_row1));
        bottomRow = new BottomRowHolder(itemView.findViewById(R.id.goods_footer_row2));

        // Tints the title green, the top row blue and the bottom row yellow so each region's
        // bounds show on screen.
        if (debugColors) {
            mTvTitle.setBackgroundColor(0xff00ff00);
            topRow.itemView.setBackgroundColor(0xff0000ff);
            bottomRow.itemView.setBackgroundColor(0xffffff00);
        }

        DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
        salePriceSize = 12f;
        marketPriceSize = 10f;

        // Colours are resolved once per holder and reused on every bind.
        salePriceColor = ResourcesCompat.getColor(itemView.getResources(),
                R.color.th_color_red);

        marketPriceColor = ResourcesCompat.getColor(itemView.getResources(),
                R.color.th_color_grey_dip);
    }

    /**
     * Makes the badge overlay as tall as the image is wide, so a 360 px wide image gives a 360 px
     * tall overlay. Before layout getWidth() is 0, which is why this runs from the pre-draw
     * listener.
     */
    private void adjustBadgeHeight() {
        ViewGroup.LayoutParams lp = badges.itemView.getLayoutParams();
        lp.height = image.getWidth();
        badges.itemView.setLayoutParams(lp);
    }

    /**
     * When the action is enabled, the button shows and the right-hand text hides. When disabled,
     * the right-hand text shows getText() and the button hides. An icon of 0 or a null listener leaves
     * the button's previous icon or listener unchanged.
     */
    private void updateFooterAction() {
        if (footerAction != null) {
            if (footerAction.isEnable()) {
                int icon = footerAction.getIconRes();
                if (icon != 0) {
                    BottomRowHolder.actionButtonOf(bottomRow).setImageResource(icon);
                }
                View.OnClickListener listener = footerAction.getClickListener();
                if (listener != null) {
                    BottomRowHolder.actionButtonOf(bottomRow).setOnClickListener(listener);
                }

                BottomRowHolder.actionButtonOf(bottomRow).setVisibility(View.VISIBLE);
                BottomRowHolder.rightBottomOf(bottomRow).setVisibility(View.GONE);
            } else {
                BottomRowHolder.rightBottomOf(bottomRow).setText(footerAction.getText());
                BottomRowHolder.rightBottomOf(bottomRow).setVisibility(View.VISIBLE);
                BottomRowHolder.actionButtonOf(bottomRow).setVisibility(View.GONE);
            }
        } else {
            // With no action, only visibility changes here. The right-hand text keeps whatever it
            // showed before.
            BottomRowHolder.actionButtonOf(bottomRow).setVisibility(View.GONE);
            BottomRowHolder.rightBottomOf(bottomRow).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts using the display's scaled density. At a scaled density of 3, 12 sp becomes 36 px.
     */
    private float spToPx(float spValue, DisplayMetrics dm) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue,
                dm);
    }

    /**
     * Static wrappers let the anonymous pre-draw listener reach the private resize and the image
     * through the outer instance.
     */
    public static void syncBadgeHeight(GoodsViewHolder goodsViewHolder) {
        goodsViewHolder.adjustBadgeHeight();
    }

    public static SimpleDraweeView imageOf(GoodsViewHolder goodsViewHolder) {
        return goodsViewHolder.image;
    }

    public TextView getTitle() {
        return mTvTitle;
    }

    public SimpleDraweeView getImage() {
        return image;
    }

    public BadgeViewHolder getBadges() {
        return badges;
    }

    public void bind(cn.fenvonix.westore.common.goods.GoodsItem item) {
        String salePrice = item.getSalePrice();
        String marketPrice = item.getMarketPrice();
        String saleTypeName = item.getSaleTypeName();
        String transportTypeName = item.getTransportTypeName();
        String tag = item.getTag();

        // Cleared first because bindText leaves a view untouched for an empty price; otherwise a
        // recycled card would keep the previous item's price.
        TopRowHolder.leftTopOf(topRow).setText("");
        BottomRowHolder.leftBottomOf(bottomRow).setText("");
        bindText(TopRowHolder.leftTopOf(topRow), salePrice);
        // The unfiltered market price is written here. bindPrices later rewrites it, or clears and
        // hides it.
        bindText(BottomRowHolder.leftBottomOf(bottomRow), marketPrice);

        // Styles are reapplied on every bind because a previous item may have left the bottom-left
        // text in the sale style.
        applySalePriceStyle(TopRowHolder.leftTopOf(topRow));
        applyMarketPriceStyle(BottomRowHolder.leftBottomOf(bottomRow));

        TagTextHelper.showTags(TopRowHolder.tagOf(topRow), item);

        // drop the market price when it is not above the sale price
        if (salePrice != null && marketPrice != null &&
                !TextUtils.isEmpty(marketPrice)) {
            // A market price that starts with the default locale's currency symbol is dropped only
            // when it equals the sale price exactly. Otherwise both strings are parsed as floats:
            // market "99" against sale "129" gives 99 <= 129, so the market price is dropped,
            // while "129" against "99" keeps it. If either string fails to parse, the market price
            // is dropped.
            if (marketPrice.startsWith(NumberFormat.getCurrencyInstance().
                    getCurrency().getSymbol())) {
                marketPrice = marketPrice.equals(salePrice) ? null : marketPrice;
            } else {
                try {
                    marketPrice = Float.parseFloat(marketPrice) <= Float
                            .parseFloat(salePrice)
                            ? null : marketPrice;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    marketPrice = null;
                }
            }
        }
        bindPrices(salePrice, marketPrice,
                saleTypeName, transportTypeName, tag);
    }

    private void bindPrices(String salePrice, String marketPrice,
                            String saleTypeName, String transportTypeName,
                            String tag) {
        // True when the top row would hold nothing besides the sale price.
        boolean topEmpty =
                TextUtils.isEmpty(saleTypeName) &&
                        TextUtils.isEmpty(transportTypeName) &&
                        TextUtils.isEmpty(tag);
        // with nothing else to show, the sale price moves down into the bottom row
        if (TextUtils.isEmpty(marketPrice) && topEmpty) {
            // For example, with no market price, sale type, transport type or tag, the top row
            // hides. The bottom-left text then shows the sale price in red with no strike-through.
            topRow.hide();
            applySalePriceStyle(BottomRowHolder.leftBottomOf(bottomRow));
            bindText(BottomRowHolder.leftBottomOf(bottomRow), salePrice);
            BottomRowHolder.leftBottomOf(bottomRow).setVisibility(View.VISIBLE);
        } else {
            topRow.show();
            if (!TextUtils.isEmpty(marketPrice)) {
                applyMarketPriceStyle(BottomRowHolder.leftBottomOf(bottomRow));
                bindText(BottomRowHolder.leftBottomOf(bottomRow), marketPrice);
                BottomRowHolder.leftBottomOf(bottomRow).setVisibility(View.VISIBLE);
            } else {
                // The market price written in bind() was filtered out, so it is cleared and the
                // view collapsed rather than left showing a stale value.
                BottomRowHolder.leftBottomOf(bottomRow).setText("");
                BottomRowHolder.leftBottomOf(bottomRow).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty price leaves the view's current text as it is. Callers that need a blank
     * must clear the view first.
     */
    private void bindText(TextView textView, String price) {
        if (!TextUtils.isEmpty(price)) {
            price = FormatUtils.formatCurrencyWithSymbol(price);
            textView.setText(price);
        }
    }

    private void applySalePriceStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, salePriceSize);
        textView.setTextColor(salePriceColor);
        // Clears only the strike-through bit and keeps the other flags, undoing a market style
        // left on the same view.
        textView.setPaintFlags(textView.getPaintFlags() &
                ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void applyMarketPriceStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, marketPriceSize);
        textView.setTextColor(marketPriceColor);
        // Replaces all paint flags instead of adding to them, leaving just strike-through and
        // anti-aliasing.
        textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
    }

    public void setFooterAction(FooterAction footerAction) {

        this.footerAction = footerAction;
        // The action is read only here, so later changes to the same FooterAction show up only
        // after this is called again.
        updateFooterAction();
    }

    public static class TopRowHolder extends ToggleViewHolder {
        public TextView leftTopText;
        public TextView tagText;

        public TopRowHolder(View itemView) {
            super(itemView);
            // The left text carries the sale price and the tag text is filled by TagTextHelper
            // during bind().
            leftTopText = (TextView) itemView.findViewById(R.id.tv_left_top);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public static TextView leftTopOf(TopRowHolder topRow) {
            return topRow.leftTopText;
        }

        public static TextView tagOf(TopRowHolder topRow) {
            return topRow.tagText;
        }
    }

    public static class BottomRowHolder extends ToggleViewHolder {

        public TextView leftBottomText;
        public ImageButton actionButton;

        public TextView rightBottomText;

        public BottomRowHolder(View itemView) {
            super(itemView);
            // The left text holds the market price, or the sale price when the top row is hidden.
            // The button and the right text take turns according to the footer action.
            leftBottomText = (TextView) itemView.findViewById(R.id.tv_left_bottom);
            actionButton = (ImageButton) itemView.findViewById(R.id.ib_action);
            rightBottomText = (TextView) itemView.findViewById(R.id.tv_right_bottom);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public static TextView leftBottomOf(BottomRowHolder bottomRow) {
            return bottomRow.leftBottomText;
        }

        public static ImageButton actionButtonOf(BottomRowHolder bottomRow) {
            return bottomRow.actionButton;
        }

        public static TextView rightBottomOf(BottomRowHolder bottomRow) {
            return bottomRow.rightBottomText;
        }
    }

    /**
     * A new action starts disabled because mEnable defaults to false. Until setEnable(true), the
     * footer shows its text rather than its icon.
     */
    public static class FooterAction {
        public int iconRes;
        public String text;
        public boolean mEnable;

        // the native methods below are bound at class load by the hotfix helper
        static {
            fixHelper.fixfunc(new int[]{581, 582, 583, 584, 585, 586});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public FooterAction(int iconRes) {
            // With null text, a disabled action shows an empty right-hand text.
            this(iconRes, null);
        }

        public FooterAction(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        /** The footer icon. */
        public int getIconRes() {
            return iconRes;
        }

        /** The footer text. */
        public String getText() {
            return text;
        }
        /**
         * Stays null until setActionListener is called. A null listener leaves the button's
         * previous listener in place.
         */
        public View.OnClickListener clickListener;
        public boolean isEnable() {
            return mEnable;
        }

        /**
         * Has no visible effect until the action is passed to setFooterAction again.
         */
        public void setEnable(boolean enable) {
            mEnable = enable;
        }

        public void setActionListener(View.OnClickListener onClickListener) {
            clickListener = onClickListener;
        }
        /** The footer's click listener. */
        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }
}
