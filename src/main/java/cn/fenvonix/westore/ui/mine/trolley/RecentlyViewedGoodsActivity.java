/*
 * Shows recently viewed goods in a two-column grid built on UniversalListActivity. onList sends a
 * RecentGoodsRequest for the requested page with the list callback. provideItemAdapter binds each
 * PriceUtils.Item2 into a GoodsViewHolder using grid_item_goods, and provideLayoutManager supplies
 * the grid. doInitView adds a 10dp left inset and a 10dp gap to the right of every item.
 */
package cn.fenvonix.westore.ui.mine.trolley;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.ui.goods.RecentGoodsRequest;
import cn.fenvonix.westore.ui.home.adapter.GoodsViewHolder;

import java.util.List;

public class RecentlyViewedGoodsActivity extends UniversalListActivity<RecentGoodsRequest, PriceUtils.Item2> {

	public static void start(Context c) {
		c.startActivity(new Intent(c, RecentlyViewedGoodsActivity.class));
	}

	@Override
	public void doInitView() {
		super.doInitView();
		// Converts 10dp to pixels for the screen density; at density 3.0 this is 30px. The int
		// cast truncates fractions.
		final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		Log.d("RecentlyViewedGoods", "" + mRecyclerView.getLayoutParams());
		// The margin is set only when the layout params support margins. Since left padding is
		// also applied, the list is then inset by 10dp twice on the left.
		if (mRecyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).leftMargin = padding;
		}
		mRecyclerView.setPadding(padding, 0, 0, 0);
		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect,
			                           View view,
			                           RecyclerView parent,
			                           RecyclerView.State state) {
				// Every item gets a right offset equal to the padding. With the 10dp left padding,
				// each cell in both columns has 10dp of space after it.
				outRect.set(0, 0, padding, 0);
			}
		});
	}

	@Override
	public void onList(int page, ListCallback<RecentGoodsRequest, PriceUtils.Item2> callback) {
		// The page number goes through unchanged, and the callback returns the results to the base
		// list.
		RecentGoodsRequest recentGoodsRequest = new RecentGoodsRequest(page, callback);
		recentGoodsRequest.buildRequest();
	}

	@Override
	public BaseListAdapter provideItemAdapter(Context context,
	                                             List<PriceUtils.Item2> data,
	                                             OnItemClickListener onItemClickListener) {
		return new BaseListAdapter<PriceUtils.Item2, GoodsViewHolder>(this, R.layout.grid_item_goods, data, onItemClickListener) {
			@Override
			public GoodsViewHolder createViewHolder(View itemView) {
				return new GoodsViewHolder(itemView);
			}

			@Override
			public void bindView(GoodsViewHolder holder, int position, PriceUtils.Item2 item) {
				holder.bind(item);
			}

			@Override
			public void onItemClick(View view, int position, PriceUtils.Item2 item) {
			}
		};
	}

	@Override
	public RecyclerView.LayoutManager provideLayoutManager() {
		// A span count of 2 places two items in each row.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		return layoutManager;
	}
}
