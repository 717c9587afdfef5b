/*
 * Binds cart rows to list views of two kinds: a guide row, used when a Cart item's guide flag is
 * set, that offers scanning and order history, and goods rows that show prices, count and count
 * buttons. getItemViewType picks the kind, and getContentView, getViewHolder and bindItem all
 * branch on that same value, so each holder cast in bindItem matches the layout it was built from.
 * Count buttons do not change the cart themselves: each click reads the row's CartGoodsTag and
 * reports to the CartActionListener given through setActionListener. The guide row's height comes
 * from setMinHeight, so that should be called before binding.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.ui.home.casher.ScanActivity;
import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;

import com.ali.fixHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 购物车适配器
 */
public class CasherCartAdapter extends ListDataAdapter<Cart> implements ListDataAdapter.ViewCreator {

    /**
     * Row type for goods rows; getItemViewType returns it whenever the item has no guide flag.
     */
    public final int TYPE_NORMAL = 0;
    /**
     * Row type for the guide row, chosen when the item's isShowGuide is true.
     */
    public final int TYPE_EMPTY = 1;
    public final int TYPE_GOODS = 2;

    /**
     * Receives every count change; it is null until setActionListener is called, and each sender
     * checks for null, so clicks are dropped until then.
     */
    public CartActionListener actionListener;

    public DecimalFormat priceFormat;

    /**
     * Height in pixels given to the guide row's content layout; it stays 0 until setMinHeight is
     * called.
     */
    public int minHeight;

    public CasherCartGoodsEntity.BagItem bagItem;

    /**
     * Also the host for the count dialog: NumberEditClickListener casts it to FragmentActivity, so
     * count editing works only when the adapter is built with such an activity.
     */
    public Context mContext;

    public CasherCartAdapter(Context context, List<Cart> objects) {
        super(context, objects);
        // Keeps one or two decimals: 3 gives "3.0", 12.5 gives "12.5" and 7.456 gives "7.46".
        priceFormat = new DecimalFormat("0.0#");
        mContext = context;
        setViewCreator(this);
    }


    /**
     * Fills the format only when there is text; empty or null text yields "", so a price that
     * formatPrice blanked leaves the view empty instead of showing the label alone.
     */
    private String formatText(CharSequence format_str, String text) {

        String out = "";
        if (!TextUtils.isEmpty(text)) {
            out = String.format(format_str.toString(), text);
        }

        return out;
    }

    /**
     * Styles the subtotal line by fixed offsets: characters 0 to 2 black, red from index 3, and
     * bold at 16dp from index 4. The formatted string must therefore have at least four
     * characters, and the wording of the format decides what each style covers.
     */
    private SpannableString buildStyledText(CharSequence format_str, String text) {

        SpannableString out;

        if (!TextUtils.isEmpty(text)) {
            String total_str = String.format(format_str.toString(), text);
            out = new SpannableString(total_str);
            AbsoluteSizeSpan numSizeSpan = new AbsoluteSizeSpan(16, true);
            StyleSpan numStyleSpan = new StyleSpan(Typeface.BOLD);
            out.setSpan(numSizeSpan, 4, total_str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            out.setSpan(numStyleSpan, 4, total_str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            out.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.th_red)), 3,
                    total_str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            out.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.thp_black)), 0, 3,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // No subtotal gives an empty, unstyled text.
            out = new SpannableString("");
        }


        return out;

    }

    /**
     * Null, zero or negative counts become "", so the edit view shows nothing instead of 0.
     */
    private String formatCount(Long count) {
        String out = "";
        if (count != null && count > 0L) {
            out = String.valueOf(count);
        }
        return out;
    }

    /**
     * Null or zero prices become "", which formatText then turns into an empty label.
     */
    private String formatPrice(Double price) {
        String out = "";
        if (price != null && price != 0) {
            out = priceFormat.format(price);
        }
        return out;
    }

    private String nullToEmpty(String src) {
        return src == null ? "" : src;
    }

    /**
     * Views of one goods row, plus the CartGoodsTag that this holder reuses for every item bound
     * to it.
     */
    public static class GoodsViewHolder {
        public TextView titleView;
        public TextView tv_price;
        public TextView marketPriceView;
        public TextView discountView;
        public TextView subtotalView;
        public TextView numsView;

        // tag
        public CartGoodsTag tag;
        // buttons
        public ImageButton addButton;
        public ImageButton reduceButton;
        public TextView numEditView;


        public GoodsViewHolder(View v) {
            titleView = (TextView) v.findViewById(R.id.tv_title);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            marketPriceView = (TextView) v.findViewById(R.id.tv_market_price);
            reduceButton = (ImageButton) v.findViewById(R.id.trolley_goods_num_de);
            numEditView = (TextView) v.findViewById(R.id.trolley_goods_num_edit);
            addButton = (ImageButton) v.findViewById(R.id.trolley_goods_num_add);
            discountView = (TextView) v.findViewById(R.id.tv_discount);
            subtotalView = (TextView) v.findViewById(R.id.tv_subtotal);
            numsView = (TextView) v.findViewById(R.id.tv_nums);
            // One tag per holder: bindItem overwrites its fields on each bind, so the three count
            // views read the current row at click time even after the holder is recycled.
            tag = new CartGoodsTag();
        }
    }

    /**
     * Views of the guide row shown instead of goods.
     */
    public static class ScanViewHolder {
        public View scanBarcodeLayout;
        public TextView checkHistoryButton;
        public ImageView bgImage;
        public LinearLayout contentLayout;
        public View itemView;

        public ScanViewHolder(View itemView) {
            this.itemView = itemView;
            scanBarcodeLayout = itemView.findViewById(R.id.scan_barcode_layout);
            checkHistoryButton = (TextView) itemView.findViewById(R.id.check_history_btn);
            bgImage = (ImageView) itemView.findViewById(R.id.bg_img);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);

        }
    }

    /**
     * Entry point for binding from the base adapter; the item is cast to Cart.
     */
    @Override
    public void updateViewAndData(int position, Object itemO, Object holderO) {
        bindItem(position, (Cart) itemO, holderO);
    }

    /**
     * Shared by every goods row; the row is identified only by the tag set on the clicked view.
     */
    public View.OnClickListener onAddClickListener = new View.OnClickListener() {
        static {
            fixHelper.fixfunc(new int[]{2058, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /** One more of the row's goods (the cart adds one). */
        @Override
        public void onClick(View v) {
            CartGoodsTag tag = (CartGoodsTag) v.getTag();
            if (actionListener != null && tag != null) {
                // Sends action 1 with the current count, which is not incremented here, and passes
                // the fresh flag in the num slot.
                actionListener.notifyActionWithNum(1, tag.pos, tag.barcode, tag.num, tag.is_fresh, tag.goods);
            }
        }
    };

    public View.OnClickListener onReduceClickListener = new View.OnClickListener() {
        static {
            fixHelper.fixfunc(new int[]{2104, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /** One less of the row's goods: the new count goes to the cart (none left asks first). */
        @Override
        public void onClick(View v) {
            CartGoodsTag tag = (CartGoodsTag) v.getTag();
            if (actionListener != null && tag != null) {
                // Sends the count one lower as the value: a count of 3 sends 2, and a count of 1
                // sends 0. Unlike adding, this goes through notifyQuantityChange rather than
                // notifyActionWithNum.
                actionListener.notifyQuantityChange(1, tag.pos, tag.barcode, tag.num - 1, tag.goods);
            }
        }
    };

    /**
     * One listener for all rows; it opens the count dialog for the tapped row.
     */
    public View.OnClickListener onEditClickListener = new NumberEditClickListener(this);

    /**
     * Binds either the guide row or a goods row, using the same type that chose the layout; a null
     * item or holder leaves a goods row as it was last bound.
     */
    public void bindItem(int position, Cart item, Object holderO) {

        int type = getItemViewType(position);
        //不是购物车类型，显示添加购物车提示文案
        if (type == TYPE_EMPTY) {
            ScanViewHolder holder = (ScanViewHolder) holderO;

            // Stretches the guide content to the list width and to minHeight, so an unset
            // minHeight of 0 collapses it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight);
            holder.contentLayout.setLayoutParams(params);


            // These listeners are created anew on every bind of the guide row.
            holder.checkHistoryButton.setOnClickListener(new View.OnClickListener() {
                static {
                    fixHelper.fixfunc(new int[]{2445, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                /** The member's self-checkout orders. */
                @Override
                public void onClick(View v) {
                    ACasherOrderList.start(mContext);
                }
            });

            // The background is decoded and rescaled to the screen width on every bind.
            holder.bgImage.setImageBitmap(loadScaledBitmap(R.drawable.icon_cashier_scan_bg));
            holder.scanBarcodeLayout.setOnClickListener(new View.OnClickListener() {
                static {
                    fixHelper.fixfunc(new int[]{2283, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                /** Scans goods into the cart of the mall chosen on the home screen. */
                @Override
                public void onClick(View v) {
                    // The mall id and name come from the saved home choice and are passed as null
                    // when none is stored.
                    UserPreference preference = new UserPreference(mContext);
                    ScanActivity.start(mContext, 0, 0, preference.getString(UserPreference.HOME_MALL_ID_KEY, null),
                            preference.getString(UserPreference.HOME_MALL_NAME_KEY, null));
                }
            });
            // Guide rows stop here; nothing below applies to them.
            return;
        }
        GoodsViewHolder goodsHolder = (GoodsViewHolder) holderO;

        if (item == null || goodsHolder == null) {
            return;
        }

        // The unit price fills the market-price view and the sale price fills the price view, both
        // with the trolley_price format; a zero price leaves the view blank.
        goodsHolder.marketPriceView.setText(formatText(mContext.getText(R.string.trolley_price), formatPrice(item.getUnit_price())));
        goodsHolder.tv_price.setText(formatText(mContext.getText(R.string.trolley_price), formatPrice(item.getSale_price())));
        goodsHolder.titleView.setText(nullToEmpty(item.getGoods_name()));
        goodsHolder.discountView.setText(formatText(mContext.getText(R.string.casher_discount), formatPrice(item.getSubdiscount())));
        goodsHolder.subtotalView.setText(buildStyledText(mContext.getText(R.string.casher_total),
                formatPrice(item.getSubtotal())));

        // The tag keeps the Cart itself, so the listeners and the edit callback can pass it on and
        // read its current count.
        goodsHolder.tag.goods = item;
        // the edit view shows the count
        goodsHolder.numEditView.setText(formatCount(item.getNum()));

        // state handed to the click listeners through the tag
        goodsHolder.tag.pos = position;
        goodsHolder.tag.num = item.getNum();
        goodsHolder.tag.is_fresh = item.getIs_fresh();
        goodsHolder.tag.barcode = item.getBarcode();

        // All three views share the holder's single tag, so each of them reports the same row.
        goodsHolder.addButton.setTag(goodsHolder.tag);
        goodsHolder.reduceButton.setTag(goodsHolder.tag);
        goodsHolder.numEditView.setTag(goodsHolder.tag);

        goodsHolder.addButton.setOnClickListener(onAddClickListener);
        goodsHolder.reduceButton.setOnClickListener(onReduceClickListener);
        goodsHolder.numEditView.setOnClickListener(onEditClickListener);

        // Counts of 999 and above disable adding and switch to the disabled icon: a count of 998
        // keeps the button enabled, while 999 disables it.
        if (item.getNum() < 999) {
            goodsHolder.addButton.setEnabled(true);
            goodsHolder.addButton.setImageResource(R.drawable.icon_circular_plus_selected);
        } else {
            goodsHolder.addButton.setEnabled(false);
            goodsHolder.addButton.setImageResource(R.drawable.icon_circular_plus_disabled);
        }

        // Items with is_fresh 1 cannot be counted with buttons, so all three count views are
        // hidden and the product_num text, if any, is shown instead. Other values restore the
        // buttons and hide that text. Both branches set every visibility because holders are
        // reused.
        if (item.getIs_fresh() == 1) {
            goodsHolder.reduceButton.setVisibility(View.GONE);
            goodsHolder.addButton.setVisibility(View.GONE);
            goodsHolder.numEditView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getProduct_num())) {
                goodsHolder.numsView.setVisibility(View.VISIBLE);
                goodsHolder.numsView.setText(item.getProduct_num());
            } else {
                goodsHolder.numsView.setVisibility(View.GONE);
            }
        } else {
            goodsHolder.reduceButton.setVisibility(View.VISIBLE);
            goodsHolder.addButton.setVisibility(View.VISIBLE);
            goodsHolder.numEditView.setVisibility(View.VISIBLE);

            goodsHolder.numsView.setVisibility(View.GONE);
        }
    }


    public void updateBagItem(CasherCartGoodsEntity.BagItem bagItem) {
    }

    /**
     * Two kinds, matching TYPE_NORMAL and TYPE_EMPTY, the only values getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Reports one more position than the list holds while bagItem has a positive count; otherwise
     * it reports the list size.
     */
    public int getCount() {

        if (bagItem != null && bagItem.getNum() > 0)
            return super.getCount() + 1;

        return super.getCount();
    }

    @Override
    public int getContentView(int type) {
        // Guide rows get the empty-cart layout; every other type gets the goods layout.
        return type == TYPE_EMPTY ? R.layout.item_casher_cart_empty : R.layout.item_casher_cart;
    }

    @Override
    public Object getViewHolder(View view, int type) {
        // Must pick holders by the same rule as getContentView, since bindItem casts the holder by
        // type.
        return type == TYPE_EMPTY ? new ScanViewHolder(view) : new GoodsViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Only a non-null item with the guide flag counts as a guide row; a null item falls to
        // TYPE_NORMAL.
        if (getItem(position) != null && ((Cart) getItem(position)).isShowGuide()) {
            return TYPE_EMPTY;
        } else return TYPE_NORMAL;

    }

    public void setActionListener(CartActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Scales a drawable so its width matches the screen, using one factor on both axes to keep its
     * proportions. The factor is the width ratio that MoneyUtils.divide returns. For example, a
     * 540 by 300 image on a 1080-pixel screen has a factor of 2 and becomes 1080 by 600.
     */
    public Bitmap loadScaledBitmap(int resId) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = BitmapFactory.decodeResource(
                mContext.getResources(), resId);
        float scaleWidth = (float) MoneyUtils.divide(width,bitmap.getWidth(),2);
        float scaleHeight = scaleWidth;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is off, so the scaled pixels are not smoothed.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);


        return resizeBitmap;
    }

    /**
     * Sets the guide row height used at the next bind; rows already shown are not refreshed.
     */
    public void setMinHeight(int height) {
        this.minHeight = height;
    }
}
