/*
 * Lays out favorited goods two to a row, a left and a right cell, mapping row n to items 2n and
 * 2n+1 of a list the adapter owns and fills by copying. Each cell is bound by fillView. Its delete
 * control runs the same flow as the single-column adapter: a confirmation dialog, a
 * FavoriteCancelModel request, and on an SC_OK response from the latest request, removal of the
 * captured item, a refresh and a size callback. Tapping a cell calls the optional item click
 * listener with the item index rather than the row index. The user id and token are read once at
 * construction, and the image size is worked out lazily from the window width.
 */
package cn.fenvonix.westore.ui.mine.favorite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.common.ui.THDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.GoodsItemEntity;
import cn.fenvonix.westore.models.mine.favorites.FavoriteCancelModel;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表显示Adapter
 */
public class FavoriteGoodsAdapterV2 extends BaseAdapter implements RequestListener, View.OnClickListener {

	private Activity mContext;
	/**
	 * Owned by the adapter: setData copies into it, so removals and clearData never touch the
	 * caller's list.
	 */
	private List<GoodsItemEntity> mGoodDatas;
	private LayoutInflater mLayoutInflater;
	private int imageWidth;
	private int imageHeight;
	private SharedPreferencesUtil mSharedPreferencesUtil;
	/**
	 * Read once in the constructor, with defaults 0 and an empty string, so later changes to the
	 * stored values are not seen.
	 */
	private int userId;
	private String accessToken;
	private FavoriteCancelModel mFavoriteCancelModel;
	private THDialog mTHDialog;
	private int mGoodsPosition;
	private GoodsItemEntity mCancelGoods;
	private OnSizeChangeLisener mSizeChangeLisener;

	public void setmSizeChangeLisener(OnSizeChangeLisener mSizeChangeLisener) {
		this.mSizeChangeLisener = mSizeChangeLisener;
	}

	public FavoriteGoodsAdapterV2(Activity context) {
		mContext = context;
		mGoodDatas = new ArrayList<GoodsItemEntity>();
		mLayoutInflater = LayoutInflater.from(context);
		imageHeight = 0;
		mSharedPreferencesUtil = new SharedPreferencesUtil(context);
		userId = mSharedPreferencesUtil.getInt("user_id", 0);
		accessToken = mSharedPreferencesUtil.getString("access_token", "");
	}

	// 初始化图片宽高
	private void initImageHW(Activity activity) {
		int screenWidth = activity.getWindow().getDecorView().getWidth();
		// 27 dp of spacing in pixels; at density 3 and a 1080 px window, each image is (1080 - 81)
		// / 2 = 499 px wide.
		int widthSpacing = (int) (activity.getResources().getDisplayMetrics().density * (11 * 2 + 5));
		imageWidth = (screenWidth - widthSpacing) / 2;
		// Height equals width, giving square images.
		imageHeight = (int) (imageWidth * 1.0);
	}

	public void clearData() {
		if (mGoodDatas != null) {
			mGoodDatas.clear();
		}
		this.notifyDataSetChanged();
	}

	public void setData(List<GoodsItemEntity> datas) {
		// Clearing before addAll replaces the contents rather than appending; null input leaves
		// the list empty.
		mGoodDatas.clear();
		if (datas != null) {
			mGoodDatas.addAll(datas);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mGoodDatas != null) {

			// Row count is the item count divided by two, rounded up: 5 items give 3 rows, 4 give
			// 2, and 0 give 0.
			if (mGoodDatas.size() % 2 == 0) {
				count = mGoodDatas.size() / 2;
			} else {
				count = mGoodDatas.size() / 2 + 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// This is the row index, not an item index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The decor view reports width 0 before its first layout, leaving imageWidth negative, and
		// the images keep their size. This check repeats the calculation until a real width exists.
		if (imageWidth <= 0) {
			initImageHW(mContext);
		}

		ViewHolder holder ;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_favorite_goods_new, null, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row 2 shows items 4 and 5.
		int leftPos = position * 2;
		int rightPos = position * 2 +1;
		// Both cells are reset first because a recycled row may have shown two items; INVISIBLE
		// keeps each cell's space in the layout.
		holder.mViewLeft.setVisibility(View.INVISIBLE);
		holder.mViewRight.setVisibility(View.INVISIBLE);
		if (leftPos < mGoodDatas.size()) {
			holder.mViewLeft.setVisibility(View.VISIBLE);
			GoodsItemEntity data = mGoodDatas.get(leftPos);
			fillView(holder.mViewLeft, holder.mHolderLeft, data, leftPos);
		}
		// With an odd count the last row's right cell stays hidden: for 5 items, row 2 has
		// rightPos 5, which is not below 5.
		if (rightPos < mGoodDatas.size()) {
			holder.mViewRight.setVisibility(View.VISIBLE);
			GoodsItemEntity data = mGoodDatas.get(rightPos);
			fillView(holder.mViewRight, holder.mHolderRight, data, rightPos);
		}
		
		return convertView;
	}
	
	// 填充单个商品视图并绑定点击事件
	private void fillView(View v, ViewChildHolder holder, GoodsItemEntity data , final int position) {
		// A new listener per bind captures this cell's item index, passed as both position and id,
		// with no AdapterView.
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after binding still receives
				// clicks.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(null, v, position, position);
				}
			}
		});

		if (imageWidth > 0) {
			ViewGroup.LayoutParams lp = holder.mGoodImg.getLayoutParams();
			lp.width = imageWidth;
			lp.height = imageHeight;
			holder.mGoodImg.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
		}
		if (data != null) {
			THNetworkEngine.instance().loadImage(data.getGoods_img(), holder.mGoodImg,
					R.drawable.shop_image_default, R.drawable.shop_image_default);
			String title = data.getGoods_name();
			holder.mTitleText.setText(title);
			holder.mPriceText.setText(data.getSale_price());
			holder.mMacketPriceText.setText(data.getMarket_price());
			// Tags hold the item index, not the row, so onClick can index mGoodDatas directly.
			holder.mAddTrolleyView.setTag(position);
			holder.mDelectView.setTag(position);
			holder.mAddTrolleyView.setOnClickListener(this);
			holder.mDelectView.setOnClickListener(this);
		}
	}

	/**
	 * Built once per inflated row and kept as the row's tag, so recycled rows skip the view
	 * lookups.
	 */
	private static class ViewHolder {
		ViewChildHolder mHolderLeft;
		ViewChildHolder mHolderRight;
		View mViewLeft;
		View mViewRight;
		
		public ViewHolder(View convertView){
			mViewLeft = convertView.findViewById(R.id.vg_left);
			mViewRight = convertView.findViewById(R.id.vg_right);
			// Each child holder searches only inside its own cell, so the two cells can share the
			// same child ids.
			mHolderLeft = new ViewChildHolder(mViewLeft);
			mHolderRight = new ViewChildHolder(mViewRight);
		}
	}
	
	private static class ViewChildHolder {
		ImageView mGoodImg;
		TextView mTitleText;
		TextView mPriceText;
		TextView mMacketPriceText;
		View mAddTrolleyView;
		View mDelectView;
		
		public ViewChildHolder(View convertView){
			mGoodImg = (ImageView) convertView.findViewById(R.id.img);
			mTitleText = (TextView) convertView.findViewById(R.id.title);
			mPriceText = (TextView) convertView.findViewById(R.id.favorite_price_text);
			mMacketPriceText = (TextView) convertView.findViewById(R.id.favorite_goods_price_market);
			mAddTrolleyView = convertView.findViewById(R.id.buy_now);
			mDelectView = convertView.findViewById(R.id.favorite_delect);
		}
	}

	/**
	 * 取消收藏
	 * 
	 * @param fileId
	 */
	private void cancelFavoriteRequest(int fileId) {
		// Replacing the field means onSuccess's identity check handles only the response to the
		// newest request.
		mFavoriteCancelModel = new FavoriteCancelModel(this);
		mFavoriteCancelModel.setParams(userId, accessToken, fileId);
		mFavoriteCancelModel.start();
	}

	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		// Any response whose code is not SC_OK shows the server's message and leaves the list
		// unchanged.
		if (((BaseEntity) response).getCode() != BaseEntity.SC_OK) {
			THToast.showWrongToast(mContext, ((BaseEntity) response).getMessage());
		} else {
			if (mFavoriteCancelModel == request) {
				THToast.makeThToast(mContext, ((BaseEntity) response).getMessage(), 0).show();
				// mCancelGoods is the item captured when OK was pressed, so a later delete tap
				// does not change which item is removed. After removal every later item
				// shifts back one cell, moving between rows.
				mGoodDatas.remove(mCancelGoods);
				this.notifyDataSetChanged();
				if (mSizeChangeLisener != null) {
					// Reports the size after removal, for example 0 once the last item is gone.
					mSizeChangeLisener.onSizeChange(mGoodDatas.size());
				}
			}
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		// NoConnectionError is a subclass of NetworkError in Volley, so both get the connection
		// message.
		if (error instanceof NoConnectionError || error instanceof NetworkError) {
			THToast.showWrongToast(mContext, R.string.connection_error);
		} else if (error instanceof TimeoutError) {
			THToast.showWrongToast(mContext, R.string.timeout_error);
		} else if (error instanceof ServerError || error instanceof ParseError) {
			THToast.showWrongToast(mContext, R.string.server_error);
		} else {
			THToast.showWrongToast(mContext, R.string.other_error);
		}
		THLog.e(error.getMessage());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite_delect:
			// The tag is the item index set in fillView, not the row position.
			mGoodsPosition = (Integer) v.getTag();
			// The dialog is created once and reused; its content is set only on creation.
			if (mTHDialog == null) {
				mTHDialog = new THDialog(mContext);
				mTHDialog.setContent(R.string.favorite_delect_sure);
			}
			// Listeners are replaced on each tap and read mGoodsPosition when OK is pressed, so
			// the most recent delete tap decides the item.
			mTHDialog.setOnOKButtonChlickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCancelGoods = mGoodDatas.get(mGoodsPosition);
					int fileId = (int) mCancelGoods.getGoods_id();
					// 发送请求
					cancelFavoriteRequest(fileId);
					// The list is not changed yet; removal happens in onSuccess after an SC_OK
					// response.
					mTHDialog.dismiss();
				}
			});
			mTHDialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mTHDialog.dismiss();
				}
			});
			mTHDialog.show();
			break;

		default:
			// The buy_now view is also bound to this listener, but its id has no case, so its taps
			// do nothing.
			break;
		}
	}

	public interface OnSizeChangeLisener {
		/**
		 * Called only after a successful cancel, with the item count left.
		 */
		public void onSizeChange(int size);
	}
	
	/**
	 * Stays null until set; fillView's click handler checks it on each tap.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener;

	
	
	/**
	 * 设置ItemClick监听
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}
}
