/*
 * Shows a shop's categories as a list in a popup window placed above an anchor view, and passes
 * each tapped category to a listener. The popup is built lazily by createPopup the first time
 * showAt runs, and later calls reuse the same window and list. createPopup also measures the list
 * and stores its size, which showAt needs to centre the window above the anchor. Each row holder
 * keeps the category it last bound, so a click reports the row as it currently is.
 */
package cn.fenvonix.westore.ui.home.brand.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.ui.views.DividerItemDecoration;

import java.util.List;

public class CategoryPopupMenu {

    private final List<Merchant.ShopCategory> categories;
    private final Context mContext;
    private PopupWindow popupWindow;

    private OnCategorySelectedListener listener;

    private int popupWidth;
    private int popupHeight;

    /**
     * With no listener, rows are still clickable but a tap reports nothing.
     */
    public CategoryPopupMenu(Context context, List<Merchant.ShopCategory> categories) {
        this(context, categories, null);
    }

    public CategoryPopupMenu(Context context, List<Merchant.ShopCategory> categories, OnCategorySelectedListener listener) {
        mContext = context;
        this.categories = categories;
        this.listener = listener;
    }

    /**
     * Runs once, from showAt, because showAt only calls it while popupWindow is null.
     */
    private void createPopup(final List<Merchant.ShopCategory> list) {

        final RecyclerView recyclerView = new RecyclerView(mContext);

        // 8 dp in pixels, used as divider spacing; on a screen with density 2.0 this gives 16 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        recyclerView.setLayoutManager(new RightLinearLayoutManager(mContext));
        recyclerView.setAdapter(new RecyclerView.Adapter<MenuViewHolder>() {
            @Override
            public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                MenuViewHolder viewHolder = new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false));
                // The listener is read when a holder is created, so it must be set before the
                // popup is first built.
                if (listener != null) {
                    viewHolder.setListener(listener);
                }
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(MenuViewHolder holder, int position) {
                holder.bind(list.get(position));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, R.color.line_grey);
        itemDecoration.setSpacing(padding, padding);
        recyclerView.addItemDecoration(itemDecoration);

        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Together with the background drawable set below, this lets a touch outside the window
        // close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_shop_eiet));

        // UNSPECIFIED specs let the list report its natural size, since the window wraps its
        // content and showAt needs that size before anything is laid out.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth = recyclerView.getMeasuredWidth();
        // The height gets an extra 15 dp on top of the measured list.
        popupHeight = recyclerView.getMeasuredHeight() + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());

    }

    /**
     * Does nothing before the first showAt, because no window exists yet.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * showAsDropDown starts at the anchor's bottom-left corner. With an anchor 100 px wide and 40
     * px high and a popup 60 by 200, x = 50 - 30 = 20 and y = -(40 + 200) = -240, so the window
     * sits above the anchor.
     */
    public void showAt(View anchor) {
        if (popupWindow == null) {
            createPopup(categories);
        }

        // Centred horizontally on the anchor and placed above it
        popupWindow.showAsDropDown(anchor,
                anchor.getWidth() / 2 - popupWidth / 2,
                -(anchor.getHeight() + popupHeight));
    }

    public interface OnCategorySelectedListener {
        void onShopCategorySelected(Merchant.ShopCategory category);
    }

    /**
     * The row view must be a TextView, because setText casts itemView to one.
     */
    class MenuViewHolder extends ToggleViewHolder implements View.OnClickListener {

        private OnCategorySelectedListener listener;
        private Merchant.ShopCategory category;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        private void setText(String text) {
            ((TextView) itemView).setText(text);
        }

        /**
         * A recycled holder is rebound here, so the stored category always matches the row being
         * shown.
         */
        void bind(Merchant.ShopCategory category) {
            this.category = category;
            setText(this.category.getName());
        }

        public void setListener(OnCategorySelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onShopCategorySelected(category);
            }
        }
    }
}
