/*
 * Binds one merchant row: logo, name, a follower count line, a button that opens the merchant's
 * brand page, and a horizontal strip of that merchant's goods, where a tap opens the goods detail
 * page. The constructor looks up the views and prepares the layout manager, the goods adapter and
 * the tap listener. bind then fills the header and refreshes the goods strip. The goods adapter is
 * built over mGoodsList, so bindGoods changes the adapter's data by editing that list in place
 * rather than replacing it.
 */
package cn.fenvonix.westore.ui.home.brand.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.adapter.GoodsAdapter;
import cn.fenvonix.westore.ui.hometype.FullyLinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MerchantViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {

    public Context mContext;
    public GoodsAdapter goodsAdapter;

    public RecyclerView recyclerView;
    public SimpleDraweeView logoView;
    public TextView titleView;
    public TextView subtitleView;
    public Button goButton;

    public ItemClickTouchListener touchListener;

    public List<GoodsModuleEntity.Goods> mGoodsList = new ArrayList<>();

    public List<GoodsModuleEntity.Goods> lastGoods;

    public MerchantViewHolder(Context context, View rootView) {
        mContext = context;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv);
        logoView = (SimpleDraweeView) rootView.findViewById(R.id.item_icon);
        titleView = (TextView) rootView.findViewById(R.id.item_title);
        subtitleView = (TextView) rootView.findViewById(R.id.item_subtitle);
        goButton = (Button) rootView.findViewById(R.id.bt_go);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter = new GoodsAdapter(mContext, mGoodsList);
        // Passing this selects the tap constructor, so taps on a goods item arrive in onItemClick.
        touchListener = new ItemClickTouchListener(recyclerView, this);
    }

    /**
     * dataType is ignored, so every data type gets the same row layout.
     */
    public static int getContentView(int dataType) {
        return R.layout.item_search_shop;
    }

    private void bindInfo(Context context, int position, Merchant merchant) {
        if (merchant == null) {
            return;
        }
        goButton.setOnClickListener(this);
        // The tag carries the merchant to onClick, which reads it back from the button instead of
        // keeping its own field.
        goButton.setTag(merchant);
        ImageEngine.getInstance().displayImage(merchant.getMerchantLogo(), logoView);
        titleView.setText(merchant.getMerchantName());
        int followCount;
        // A follow count of zero falls back to the merchant's default count.
        if (merchant.getFollowCount() == 0) {
            followCount = merchant.getDefaultFollowCount();
        } else {
            followCount = merchant.getFollowCount();
        }
        // Counts of ten thousand or more are shown in units of 万
        if (followCount >= 10000) {
            // Integer division truncates, so 25000 becomes "2万" and 19999 becomes "1万". Counts up
            // to 9999 are shown in full.
            subtitleView.setText(context.getString(R.string.follow_count_place_hold,
                    (followCount / 10000 + "万")));
        } else {
            subtitleView.setText(context.getString(R.string.follow_count_place_hold, String.valueOf(followCount)));
        }
    }

    private void bindGoods(Context context, int position, Merchant merchant) {
        if (merchant == null) {
            return;
        }
        // Removing before adding leaves exactly one registration of the listener, however often
        // the row is rebound.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
        // This is a reference comparison. The list is reloaded only when the merchant returns a
        // different list object, so changes made inside the same list object are not copied. A
        // null goods list empties the strip.
        if (lastGoods != merchant.getGoods()) {
            mGoodsList.clear();
            if (merchant.getGoods() != null) {
                mGoodsList.addAll(merchant.getGoods());
            }
        }
        lastGoods = merchant.getGoods();
        // When the attached adapter is not goodsAdapter, as on the first bind, it is attached
        // here. After that, a notify is enough for it to pick up the edited mGoodsList.
        if (recyclerView.getAdapter() != goodsAdapter) {
            recyclerView.setAdapter(goodsAdapter);
        } else if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // An empty goods list hides the strip entirely.
        if (mGoodsList != null && mGoodsList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void bind(Context context, int position, Merchant merchant) {
        bindInfo(context, position, merchant);
        bindGoods(context, position, merchant);
    }

    @Override
    public void onClick(View v) {
        if (v == goButton) {
            Merchant merchant = (Merchant) v.getTag();
            BrandDetailActivity.start(mContext,
                    merchant.getMerchantId(),
                    merchant.getMerchantName(),
                    merchant.getMerchantCode());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
        // changing, so out-of-range positions are ignored.
        if (mGoodsList != null && position >= 0 && position < mGoodsList.size()) {
            GoodsModuleEntity.Goods goods = mGoodsList.get(position);
            GoodsDetailsActivity.start(mContext, goods.getGoodsId());
        }
    }
}
