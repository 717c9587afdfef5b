/*
 * Shows bag items as a three-column grid in a bottom dialog, shows the chosen bag's price and
 * reports the choice to a BagSelectListener. The caller sets the bag list and listener before the
 * view is created. onCreateView binds the views, then builds a BagAdapter that preselects a bag,
 * and that position is copied into selectedIndex. Taps on grid items go back through
 * IndexChangeListener into selectedIndex and the price line. The confirm and close buttons dismiss
 * the dialog and hand selectedIndex to the listener.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;

import com.ali.fixHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.aspectj.lang.JoinPoint;

/**
 * 获取打包袋金额DialogFragment
 */
public class SelectBagDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * The bags of the mall's cart; one is chosen to go with the order.
     */
    public RecyclerView recyclerView;
    public ImageView closeIcon, helpIcon;
    public TextView titleView, confirmView;
    public TextView totalView;
    public BagAdapter adapter;

    /**
     * BagAdapter reads this field directly on every count and bind, so it must be set before
     * onCreateView. A null list is replaced by an empty one in initData.
     */
    public List<CasherCartGoodsEntity.BagItem> bags;

    /**
     * Mirrors BagAdapter.selectedPosition. A value outside 0..bags.size()-1, such as 0 with an
     * empty list, blanks the total and makes a confirm report false.
     */
    public int selectedIndex;

    /**
     * This class only writes it: a confirmed choice stores 1 under the chosen index.
     */
    public SparseArray<Integer> checkedCounts;

    /**
     * Optional. When it is null, closing only dismisses the dialog and checkedCounts is left
     * unchanged.
     */
    public BagSelectListener selectListener;

    static {
        // the native methods of this class are bound at runtime by fixHelper
        fixHelper.fixfunc(new int[]{190, 191, 192, 193, 194, 195, 196, 197, 198, 199});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public SelectBagDialogFragment(){
    }

    public void setBagSelectListener(BagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Stores the reference as given. Call this before the view is created, because nothing here
     * refreshes the grid when the list is replaced.
     */
    public void setBags(List<CasherCartGoodsEntity.BagItem> bags) {
        this.bags = bags;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Created once per fragment instance, before any confirm can write to it.
        checkedCounts = new SparseArray<Integer>();
    }

    /**
     * onCreateView as the aspect runtime's closure runs it.
     */
    public static View createView(SelectBagDialogFragment fragment, LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_bag, container, false);
        // Must run first, because initData sets the adapter on recyclerView and showBagPrice
        // writes totalView, and both are found here.
        initView(view);
        initData();
        return view;
    }

    /** The first bag already counted in the cart starts chosen. */
    private void initData() {
        // Defaulting before the adapter is built keeps its constructor loop and showBagPrice from
        // reading a null list.
        if (bags == null) {
            bags = new ArrayList<CasherCartGoodsEntity.BagItem>();
        }
        adapter = new BagAdapter(getActivity());
        // Example: bags with counts 0, 2, 1 start at index 1. If no count is above 0, the index is
        // 0.
        selectedIndex = adapter.getSelectedPosition();
        adapter.setOnSelectListener(new IndexChangeListener() {
            @Override
            public void onIndexChanged(int index) {
                // Runs before the adapter rebinds, so the price line follows each tap.
                selectedIndex = index;
                showBagPrice();
            }
        });
        recyclerView.setAdapter(adapter);
        // Shows the preselected bag's price before any tap.
        showBagPrice();
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_bags);
        // Three columns. bindItem sets each item's gravity from its column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        closeIcon = (ImageView) view.findViewById(R.id.iv_bag_close);
        helpIcon = (ImageView) view.findViewById(R.id.iv_bag_help);
        titleView = (TextView) view.findViewById(R.id.tv_bag_title);
        totalView = (TextView) view.findViewById(R.id.tv_bag_total);
        confirmView = (TextView) view.findViewById(R.id.tv_bag_confirm);
        closeIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /** The dialog sits at the bottom, as wide as the screen. */
    @Override
    public void onStart() {
        super.onStart();
        // getDialog() may return null, so the window is styled only when a dialog exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The price of the chosen bag. */
    private void showBagPrice() {
        if (selectedIndex >= 0 && selectedIndex < bags.size()) {
            totalView.setText(getString(R.string.home1_select_bag_total,
                    new DecimalFormat("0.00").format(bags.get(selectedIndex).getPrice())));
        } else {
            totalView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the views found in initView.
        if (v == confirmView) {
            closeWithChoice(true);
        } else if (v == closeIcon) {
            closeWithChoice(false);
        } else if (v == helpIcon) {
            ThToast.showPrompt(getActivity(), getString(R.string.home1_select_bag_help));
        }
    }

    /** Closes the dialog; a confirmed choice hands the chosen bag to the listener. */
    private void closeWithChoice(boolean confirmed) {
        // Dismissing before the listener check closes the dialog even when no listener is set.
        dismiss();
        if (selectListener == null) {
            return;
        }
        // Only a confirm with an index inside the list reports true with the bag. Closing, or an
        // out-of-range index, reports false with a null bag but still passes the index.
        if (confirmed && selectedIndex >= 0 && selectedIndex < bags.size()) {
            checkedCounts.put(selectedIndex, 1);
            selectListener.onBagSelected(true, selectedIndex, bags.get(selectedIndex));
        } else {
            selectListener.onBagSelected(false, selectedIndex, null);
        }
    }

    /**
     * An inner, non-static class, so it reads the fragment's current bags field on each call.
     */
    public class BagAdapter extends RecyclerView.Adapter {

        public final Context mContext;

        /**
         * Starts at 0 and changes only by constructor preselection or an item tap.
         */
        public int selectedPosition;
        /**
         * Keeps one to two decimals, unlike the total's fixed two: 2 shows as 2.0 and 1.25 as
         * 1.25.
         */
        public DecimalFormat priceFormat = new DecimalFormat("0.0#");

        public IndexChangeListener listener;

        public BagAdapter(Context mContext) {
            super();
            this.mContext = mContext;
            // Preselects the first bag whose count is positive. If no bag qualifies, position 0
            // stays selected.
            for (int i = 0; i < bags.size(); i++) {
                if (bags.get(i).getNum() > 0) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void bindItem(MyViewHolder holder, int position) {
            // The checked item gets red texts and the selected icon. Example: position 4 falls in
            // column 4 % 3 = 1 and is centered.
            boolean checked = selectedPosition == position;
            // Each column of the three-column grid sets its gravity (left, center, right).
            switch (position % 3) {
                case 0:
                    holder.contentView.setGravity(Gravity.LEFT);
                    break;
                case 1:
                    holder.contentView.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    holder.contentView.setGravity(Gravity.RIGHT);
                    break;
                default:
                    break;
            }
            CasherCartGoodsEntity.BagItem item = bags.get(position);
            holder.nameView.setText(item.getName());
            holder.priceView.setText("￥" + priceFormat.format(item.getPrice()));
            if (checked) {
                holder.priceView.setTextColor(mContext.getResources().getColor(R.color.line_red));
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.line_red));
            } else {
                holder.priceView.setTextColor(mContext.getResources().getColor(R.color.color323232));
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.color323232));
            }
            // The size letter is matched ignoring case. Sizes other than S, M or L set no image.
            if (item.getSize().equalsIgnoreCase("S")) {
                if (checked) {
                    holder.iconView.setImageResource(R.drawable.icon_bag_small_selected);
                } else {
                    holder.iconView.setImageResource(R.drawable.icon_bag_small_default);
                }
            } else if (item.getSize().equalsIgnoreCase("M")) {
                if (checked) {
                    holder.iconView.setImageResource(R.drawable.icon_bag_medium_selected);
                } else {
                    holder.iconView.setImageResource(R.drawable.icon_bag_medium_default);
                }
            } else if (item.getSize().equalsIgnoreCase("L")) {
                if (checked) {
                    holder.iconView.setImageResource(R.drawable.icon_bag_big_selected);
                } else {
                    holder.iconView.setImageResource(R.drawable.icon_bag_big_default);
                }
            }
        }

        public void setOnSelectListener(IndexChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (bags != null) {
                return bags.size();
            }
            return 0;
        }

        public MyViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, since RecyclerView adds item views itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bag, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView priceView;
            public TextView nameView;
            public ImageView iconView;
            public LinearLayout contentView;

            public MyViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The laid-out position matches the index into bags that the grid shows.
                        selectedPosition = getLayoutPosition();
                        if (listener != null) {
                            listener.onIndexChanged(selectedPosition);
                        }
                        // Rebinds every item, so the old choice returns to gray and the new one
                        // turns red.
                        BagAdapter.this.notifyDataSetChanged();
                    }
                });
                priceView = (TextView) itemView.findViewById(R.id.bag_price);
                nameView = (TextView) itemView.findViewById(R.id.bag_desc);
                iconView = (ImageView) itemView.findViewById(R.id.bag_img);
                contentView = (LinearLayout) itemView.findViewById(R.id.item_content_view);
            }
        }
    }

    /**
     * Carries taps from the adapter back to the fragment. initData sets it.
     */
    interface IndexChangeListener {
        void onIndexChanged(int selectedIndex);
    }


    /**
     * checked is true only for a confirm with a valid index. item is null whenever checked is
     * false.
     */
    interface BagSelectListener {
        void onBagSelected(boolean checked, int index, CasherCartGoodsEntity.BagItem item);
    }
}
