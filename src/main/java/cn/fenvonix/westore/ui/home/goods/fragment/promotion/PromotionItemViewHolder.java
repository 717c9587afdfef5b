/*
 * Binds a goods promotion block of three rows, a promotion tag, a purchase-limit line and a
 * clickable offer-description row, each driven by its own inner holder. show(PromotionInfo)
 * delegates to bind(), which fills a row only when its text is non-empty and shows the outer block
 * only if at least one row's itemView reports VISIBLE afterwards. reset(), empty() and error()
 * hide the outer block and pass the same call on to every row. The offer row carries its Promot as
 * the view tag so a click can open search results for that promotion.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.promotion;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.PageView;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promot;
import cn.fenvonix.westore.ui.home.search.SearchResultActivity;

/**
 * 要点描述: 商品促销（包含限购数、促销文案，满赠描述）
 */
public class PromotionItemViewHolder extends ItemViewHolder implements PromotionContract.PromotionView {

    // 促销文案
    public PromotionTagViewHolder promotionTag = new PromotionTagViewHolder(itemView.findViewById(R.id.tv_promotion));
    // 限购数
    public LimitCouponViewHolder limitCoupon = new LimitCouponViewHolder(itemView.findViewById(R.id.limit_coupon));
    // 满赠描述
    public XnRowViewHolder xnRow = new XnRowViewHolder(itemView.findViewById(R.id.ll_xn));

    /**
     * The three row holders are built by field initializers, which Java runs after super(itemView)
     * returns, so they can already look up their views inside the inherited itemView.
     */
    public PromotionItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A row whose text is empty is not touched and keeps its earlier visibility; reset() hides
     * every row first so a rebind shows only rows with current data. Example: info with only
     * limitCouponText set shows just the limit row and then the outer block.
     */
    public void bind(PromotionInfo info) {
        if (!TextUtils.isEmpty(info.promotionText)) {
            promotionTag.bindText(info.promotionText);
        }

        if (!TextUtils.isEmpty(info.limitCouponText)) {
            limitCoupon.bindText(info.limitCouponText);
        }

        // promot may be null; its description is both the row text and, through onClick, the text
        // passed to the search screen.
        if (info.promot != null && !TextUtils.isEmpty(info.promot.getDescription())) {
            xnRow.bindText(info.promot.getDescription());
            // The tag is read back in XnRowViewHolder.onClick; a row never bound with a Promot has
            // no tag and ignores clicks.
            xnRow.itemView.setTag(info.promot);
        }

        // Tests the rows' resulting visibility rather than the input strings, so any row still
        // visible from an earlier bind also keeps the outer block shown.
        if (promotionTag.itemView.getVisibility() == View.VISIBLE
                || limitCoupon.itemView.getVisibility() == View.VISIBLE
                || xnRow.itemView.getVisibility() == View.VISIBLE) {
            show();
        }
    }

    /**
     * Hides the outer block, then each row, so the next bind starts from all rows hidden.
     */
    @Override
    public void reset() {
        hide();
        promotionTag.reset();
        limitCoupon.reset();
        xnRow.reset();
    }

    @Override
    public void start(boolean isRefresh) {

    }

    /**
     * Same fan-out as reset(); msg is handed to each row, and each row only hides itself.
     */
    @Override
    public void empty(String msg) {
        hide();
        promotionTag.empty(msg);
        limitCoupon.empty(msg);
        xnRow.empty(msg);
    }

    @Override
    public void error(String msg) {
        hide();
        promotionTag.error(msg);
        limitCoupon.error(msg);
        xnRow.error(msg);
    }

    @Override
    public void show(PromotionInfo data) {
        bind(data);
    }

    /**
     * Row for the offer description; it is its own click listener and reads the Promot stored as
     * its view tag.
     */
    public class XnRowViewHolder extends ItemViewHolder implements PageView<String>, View.OnClickListener {
        public TextView xnText;

        public XnRowViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            xnText = (TextView) itemView.findViewById(R.id.tv_xn);
        }

        @Override
        public void start(boolean isRefresh) {

        }

        @Override
        public void reset() {
            hide();
        }

        @Override
        public void empty(String msg) {
            hide();
        }

        @Override
        public void error(String msg) {
            hide();
        }

        @Override
        public void show(String data) {
            bindText(data);
        }

        /**
         * Null or empty text leaves the row as it was; only non-empty text is set and then shown.
         */
        public void bindText(String text) {
            if (!TextUtils.isEmpty(text)) {
                xnText.setText(text);
                show();
            }
        }

        /**
         * The tag is stored as an Object, so it is cast back to Promot before its description and
         * promotion id are passed to SearchResultActivity.start.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                Promot promot = (Promot) v.getTag();
                if (promot != null) {
                    SearchResultActivity.start(v.getContext(), promot.getDescription(), promot.getPromotionId());
                }
            }
        }
    }

    /**
     * Row holding the purchase-limit text; it follows the same bind rule as the other two rows.
     */
    public class LimitCouponViewHolder extends ItemViewHolder implements PageView<String> {
        public TextView limitDescText;

        public LimitCouponViewHolder(View itemView) {
            super(itemView);
            limitDescText = (TextView) itemView.findViewById(R.id.tv_limit_desc);
        }

        @Override
        public void start(boolean isRefresh) {

        }

        @Override
        public void reset() {
            hide();
        }

        @Override
        public void empty(String msg) {
            hide();
        }

        @Override
        public void error(String msg) {
            hide();
        }

        @Override
        public void show(String data) {
            bindText(data);
        }

        public void bindText(String text) {
            if (!TextUtils.isEmpty(text)) {
                limitDescText.setText(text);
                show();
            }
        }
    }

    /**
     * Wraps a bare TextView: this holder's itemView is the TextView's parent, so show() and hide()
     * act on that container while text goes to the view passed in.
     */
    public class PromotionTagViewHolder extends ItemViewHolder implements PageView<String> {
        public TextView tagText;

        public PromotionTagViewHolder(View itemView) {
            // getParent() returns a ViewParent that is cast to View, so the tag view must already
            // sit inside a parent layout when this holder is built.
            super((View)itemView.getParent());
            tagText = (TextView)itemView;
        }

        @Override
        public void start(boolean isRefresh) {
        }

        @Override
        public void reset() {
            hide();
        }

        @Override
        public void empty(String msg) {
            hide();
        }

        @Override
        public void error(String msg) {
            hide();
        }

        @Override
        public void show(String text) {
            bindText(text);
        }

        public void bindText(String text) {
            if (!TextUtils.isEmpty(text)) {
                tagText.setText(text);
                show();
            }
        }
    }
}
