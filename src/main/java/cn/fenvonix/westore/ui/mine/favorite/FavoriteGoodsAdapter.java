/*
 * Shows favorited goods one per row, with a delete control that opens a confirmation dialog and,
 * on OK, sends a FavoriteCancelModel request for that item's goods id. The adapter is its own
 * request listener. onSuccess removes the item from the shared list only when the response code is
 * SC_OK and the response belongs to the latest request, then refreshes the rows and reports the
 * new count to the size listener. The user id and token are read from shared preferences once, at
 * construction. The image size is worked out lazily from the window width.
 */
package cn.fenvonix.westore.ui.mine.favorite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * A single instance is the click listener for every row's buttons, so each button's tag carries
 * the row position that onClick needs.
 */
public class FavoriteGoodsAdapter extends BaseAdapter implements RequestListener , View.OnClickListener{

	private Activity mContext;
	private List<GoodsItemEntity> mGoodDatas;
	private LayoutInflater mLayoutInflater;
	private int imageWidth;
	private int imageHeight;
	private SharedPreferencesUtil mSharedPreferencesUtil;
	/**
	 * Read once in the constructor, with defaults 0 and an empty string when nothing is stored, so
	 * a value saved later is not seen by this instance.
	 */
	private int userId;
	private String accessToken;
	private FavoriteCancelModel mFavoriteCancelModel;
	private THDialog mTHDialog;
	/**
	 * Position of the last delete tapped; it is read only when OK is pressed, so the latest tap
	 * wins.
	 */
	private int mGoodsPosition;
	/**
	 * List.remove(Object) matches this by equals, not by position.
	 */
	private GoodsItemEntity mCancelGoods;
	/**
	 * May stay null; onSuccess checks before calling it.
	 */
	private OnSizeChangeLisener mSizeChangeLisener;
	
	
	public void setmSizeChangeLisener(OnSizeChangeLisener mSizeChangeLisener) {
		this.mSizeChangeLisener = mSizeChangeLisener;
	}

	public FavoriteGoodsAdapter(Activity context){
		mContext = context;
		mGoodDatas = new ArrayList<GoodsItemEntity>();
		mLayoutInflater = LayoutInflater.from(context);
		imageHeight = 0;
		mSharedPreferencesUtil = new SharedPreferencesUtil(context);
		userId = mSharedPreferencesUtil.getInt("user_id", 0) ;
		accessToken = mSharedPreferencesUtil.getString("access_token", "");
	}
	
	//初始化图片宽高
	private void initImageHW(Activity activity){
		int screenWidth = activity.getWindow().getDecorView().getWidth();
		// 27 dp of horizontal spacing converted to pixels: at density 3 this is 81 px, so a 1080
		// px window gives (1080 - 81) / 2 = 499 px per image.
		int widthSpacing = (int) (activity.getResources().getDisplayMetrics().density*(11*2 + 5));
		imageWidth = (screenWidth - widthSpacing)/2;
		// Height equals width, so images are square.
		imageHeight = (int) (imageWidth*1.0);
	}

	/**
	 * Clears in place, so after setData this empties the caller's list as well.
	 */
	public void clearData() {
		if (mGoodDatas != null) {
			mGoodDatas.clear();
		}
		this.notifyDataSetChanged();
	}
	
	public void setData(List<GoodsItemEntity>datas){
		// The caller's own list is shown, not a copy, so a cancelled favorite leaves it too.
		mGoodDatas = datas != null ? datas : new ArrayList<GoodsItemEntity>();
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mGoodDatas != null ? mGoodDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No entity is exposed here; getItemId just echoes the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The decor view reports width 0 before its first layout, which leaves imageWidth
		// negative, and the image keeps its size. This check repeats the calculation on later
		// binds until a real width is available.
		if(imageWidth <= 0){
			initImageHW(mContext);
		}
		
		if(convertView == null){
			ViewHolder holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_favorite_goods, null,false);
			holder.mGoodImg = (ImageView) convertView.findViewById(R.id.img);
			holder.mTitleText = (TextView) convertView.findViewById(R.id.title);
			holder.mPriceText = (TextView) convertView.findViewById(R.id.favorite_price_text);
			holder.mMacketPriceText = (TextView) convertView.findViewById(R.id.favorite_goods_price_market);
			holder.mAddTrolleyView = convertView.findViewById(R.id.buy_now);
			holder.mDelectView = convertView.findViewById(R.id.favorite_delect);
			convertView.setTag(holder);
		}
		final GoodsItemEntity data = mGoodDatas.get(position);
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		if(imageWidth > 0){
			ViewGroup.LayoutParams lp = holder.mGoodImg.getLayoutParams();
			lp.width = imageWidth;
			lp.height = imageHeight;
			holder.mGoodImg.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
		}
		if(data != null){
			THNetworkEngine.instance().loadImage(data.getGoods_img(), holder.mGoodImg,
					R.drawable.shop_image_default, R.drawable.shop_image_default);
			String title = data.getGoods_name();
			holder.mTitleText.setText(title);
			holder.mPriceText.setText(data.getSale_price());
			holder.mMacketPriceText.setText(data.getMarket_price());
			// Tags are set again on every bind because recycled views would otherwise keep the
			// position of an earlier row.
			holder.mAddTrolleyView.setTag(position);
			holder.mDelectView.setTag(position);
			holder.mAddTrolleyView.setOnClickListener(this);
			holder.mDelectView.setOnClickListener(this);
		}
		return convertView;
	}

	
	private static class ViewHolder{
		ImageView mGoodImg;
		TextView  mTitleText;
		TextView  mPriceText;
		TextView  mMacketPriceText;
		View mAddTrolleyView;
		View mDelectView;
	}
	
	/**
	 * 取消收藏
	 * @param fileId
	 */
	private void cancelFavoriteRequest(int fileId) {
		// A new model is made per request and replaces the field, so onSuccess's identity check
		// accepts only the response to the most recent cancel.
		mFavoriteCancelModel = new FavoriteCancelModel(this);
		mFavoriteCancelModel.setParams(userId, accessToken, fileId);
		mFavoriteCancelModel.start();
	}

	
	
	
	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		// Any response whose code is not SC_OK, from any request, shows the server's message as an
		// error toast and changes nothing.
		if(((BaseEntity) response).getCode() != BaseEntity.SC_OK){
			THToast.showWrongToast(mContext, ((BaseEntity) response).getMessage());
		}else{
			if(mFavoriteCancelModel == request){
				THToast
				.makeThToast(mContext,
						((BaseEntity) response).getMessage(), 0)
				.show();
				// mCancelGoods was captured when OK was pressed, so the row whose id was sent is
				// the one removed.
				mGoodDatas.remove(mCancelGoods);
				this.notifyDataSetChanged();
				if(mSizeChangeLisener != null){
					// Passes the remaining count, for example 0 once the last favorite is removed.
					mSizeChangeLisener.onSizeChange(mGoodDatas.size());
				}
			}
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		// In Volley NoConnectionError extends NetworkError; both give the same connection message.
		if (error instanceof NoConnectionError || error instanceof NetworkError) {
			THToast.showWrongToast(mContext, R.string.connection_error);
		} else if (error instanceof TimeoutError) {
			THToast.showWrongToast(mContext, R.string.timeout_error);
		} else if (error instanceof ServerError
				|| error instanceof ParseError) {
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
			// The Integer tag was set in getView; it is unboxed here.
			mGoodsPosition = (Integer) v.getTag();
			// The dialog is built once and reused, so its content is set only the first time.
			if(mTHDialog == null){
				mTHDialog = new THDialog(mContext);
				mTHDialog.setContent(R.string.favorite_delect_sure);
			}
			// Listeners are set again on every tap; they read mGoodsPosition only when OK is
			// pressed.
			mTHDialog.setOnOKButtonChlickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCancelGoods = mGoodDatas.get(mGoodsPosition);
					int fileId = (int) mCancelGoods.getGoods_id();
					//发送请求
					cancelFavoriteRequest(fileId);
					// The list is not changed here; removal waits for a successful response in
					// onSuccess.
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
			

		// Any other id, including the buy_now view bound in getView, reaches this branch and
		// nothing happens.
		default:
			break;
		}
	}
	
	/**
	 * Called only after a successful cancel, with the list size after removal.
	 */
	public interface OnSizeChangeLisener {
		public void onSizeChange(int size);
	}
}
