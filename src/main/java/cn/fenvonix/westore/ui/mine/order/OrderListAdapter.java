/*
 * Shows a list of orders as rows, each with a shop title, pay total, freight, a nested goods grid
 * and action buttons chosen by order status. Every click goes through one onClick, which uses the
 * view id and an Integer position tag that getView stores on the view. The row opens the order
 * detail and the pay button opens the pay screen. The other actions send remind, confirm or cancel
 * requests through models that call back into onSuccess or onFailure. The pending row's position
 * is stored first, so a success can update or remove that order and tell the size listeners.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THDialog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.order.OrderCancelModel;
import cn.fenvonix.westore.models.order.OrderConfirmationModel;
import cn.fenvonix.westore.models.order.OrderRemindModel;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter implements
		OnClickListener, RequestListener {

	/**
	 * Called with the new order count after a cancel or confirm succeeds.
	 */
	public interface OnSizeChangeLisener {
		public void onSizeChange(int size);
	}
	
	/**
	 * Receives a freshly built list of every entity whose selected flag is set, after a check
	 * toggle or a successful cancel in check mode.
	 */
	public interface OnSelectSizeChangeLisener {
		public void onSelectSizeChange(ArrayList<OrderItemEntity> array);
	}

	/**
	 * Key for the ViewHolder in the row's keyed tag. Keyed tags need an application-unique
	 * resource id, and keeping the holder there leaves the plain tag free for the row position.
	 */
	private static final int TAG_VIEW_HOLDER = R.layout.listview_order_item;

	private Activity mContext;
	private THProgressDialog mTHProgressDialog;

	private List<OrderItemEntity> mOrderDatas;

	private OrderCancelModel mOrderCancelModel;// 关闭
	private OrderRemindModel mOrderRemindModel;// 提醒
	private OrderConfirmationModel mOrderConfirmationModel;// 确认
	
	private THDialog mTHDialog;
	
	/**
	 * Position of the order whose request is pending. It is set before a remind, confirm or cancel
	 * request is sent and read back in onSuccess; it is -1 until the first action.
	 */
	private int mOrderEditPosition=-1;
	
	private OnSizeChangeLisener mSizeChangeLisener;	
	
	private OnSelectSizeChangeLisener mSelectSizeChangeLisener;
	
	/**
	 * With value 1, rows show check boxes and selection is reported. With any nonzero value, a
	 * successful cancel or confirm removes the order from the list. With 0, the order stays with
	 * its new status.
	 */
	private int mShowOrderStadus = 0 ;
	
	private SharedPreferencesUtil mSharedPreferencesUtil;
	private String mAccessToken;
	private int mUserId;
	
	public void setmSelectSizeChangeLisener(
			OnSelectSizeChangeLisener mSelectSizeChangeLisener) {
		this.mSelectSizeChangeLisener = mSelectSizeChangeLisener;
	}

	public void setmSizeChangeLisener(
			OnSizeChangeLisener mSizeChangeLisener) {
		this.mSizeChangeLisener = mSizeChangeLisener;
	}	

	public void setmShowOrderStadus(int mShowOrderStadus) {
		this.mShowOrderStadus = mShowOrderStadus;
	}

	/**
	 * User id (default 0) and access token (default null) are read once here. Every later request
	 * sends these stored values.
	 */
	public OrderListAdapter(Activity context) {
		mContext = context;
		mOrderDatas = new ArrayList<OrderItemEntity>();
		mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
		mUserId = mSharedPreferencesUtil.getInt("user_id", 0);
		mAccessToken = mSharedPreferencesUtil.getString("access_token", null);
		
		mTHProgressDialog = THProgressDialog.createDialog(context);
	}
	
	public void clearData(){
		if(mOrderDatas != null)mOrderDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Copies the entries into the adapter's own list, so later removals after cancel or confirm
	 * change only this list. Null just empties it.
	 */
	public void setData(List<OrderItemEntity> datas) {
		mOrderDatas.clear();
		if (datas != null) {
			mOrderDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mOrderDatas != null ? mOrderDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position at or past the end; getView skips binding in that case.
		return mOrderDatas != null && position < mOrderDatas.size() ? mOrderDatas.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public View mCheckView;
		public CheckBox mCheckBox;
		public TextView titleText;
		public TextView priceText;
		public TextView freightText;
		public GridView goodsGridView;
		public Button cancelBu;
		public Button okBu;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A new row is inflated and its child views are looked up once. Recycled rows take the
		// cached holder back from the keyed tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_order_item, null);

			holder = new ViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.order_title);
			
			holder.priceText = (TextView) convertView
					.findViewById(R.id.money_text);
			
			holder.freightText = (TextView) convertView
					.findViewById(R.id.postage_money_text);
			
			holder.goodsGridView = (GridView) convertView
					.findViewById(R.id.goods_list);
			holder.cancelBu = (Button) convertView
					.findViewById(R.id.order_cancel_bu);
			holder.okBu = (Button) convertView.findViewById(R.id.order_buy_bu);

			holder.mCheckView = convertView.findViewById(R.id.order_check_lin);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.order_check);
			
			convertView.setTag(TAG_VIEW_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(TAG_VIEW_HOLDER);
		}
		
		OrderItemEntity orderItemEntity = (OrderItemEntity) getItem(position);
		if(orderItemEntity != null){
			// The title comes from the first goods item's store name. It is hidden when there are
			// no goods or the name is null or empty.
			if(orderItemEntity.getGoods() != null && orderItemEntity.getGoods().size() > 0){
				String shopName = orderItemEntity.getGoods().get(0).getStore_name();
				if(shopName != null && !shopName.equals("")){
					holder.titleText.setVisibility(View.VISIBLE);
					holder.titleText.setText(shopName);
				}else{
					holder.titleText.setVisibility(View.GONE);
				}
				
			}else{
				holder.titleText.setVisibility(View.GONE);
			}
			holder.priceText.setText("￥" + orderItemEntity.getTotal_pay_amount());
			holder.freightText.setText("￥" + orderItemEntity.getFreight());
			
			// A recycled row already has a goods adapter, so it is reused and only its status and
			// data are reset.
			OrderGoodsAdapter mOrderGoodsAdapter;
			if(holder.goodsGridView.getAdapter() == null){
				mOrderGoodsAdapter = new OrderGoodsAdapter(mContext);
				holder.goodsGridView.setAdapter(mOrderGoodsAdapter);
			}else{
				mOrderGoodsAdapter = (OrderGoodsAdapter)holder.goodsGridView.getAdapter();
			}
			mOrderGoodsAdapter.setStatus(orderItemEntity.getOrder_status());
			mOrderGoodsAdapter.setShowOrderStadus(true);
			mOrderGoodsAdapter.setData(orderItemEntity.getGoods());
			
			
			// Buttons by status: 1 shows the pay text plus cancel, 2 shows only the remind text,
			// and 3 shows only the confirm-receipt text. Any other value hides both. onClick
			// branches on the same values.
			int orderStadus = orderItemEntity.getOrder_status();
			if(orderStadus == 1){//待付款
				holder.okBu.setVisibility(View.VISIBLE);
				holder.okBu.setText(R.string.order_pay);
				holder.cancelBu.setVisibility(View.VISIBLE);
			}else if(orderStadus == 2){//待发货
				holder.okBu.setVisibility(View.VISIBLE);
				holder.okBu.setText(R.string.order_ask_send);
				holder.cancelBu.setVisibility(View.GONE);
			}else if(orderStadus == 3){//待收货
				holder.okBu.setVisibility(View.VISIBLE);
				holder.okBu.setText(R.string.order_affirm_get);
				holder.cancelBu.setVisibility(View.GONE);
			}else{//已完成,已取消
				holder.okBu.setVisibility(View.GONE);
				holder.cancelBu.setVisibility(View.GONE);
			}
		}
		
		// Tags are reset on every bind because a recycled view still carries the previous row's
		// position. This plain tag is separate from the keyed holder tag, so the holder is kept.
		convertView.setTag(position);
		holder.cancelBu.setTag(position);
		holder.okBu.setTag(position);
		holder.mCheckView.setTag(position);
		
		convertView.setOnClickListener(this);
		holder.cancelBu.setOnClickListener(this);
		holder.okBu.setOnClickListener(this);
		// In check mode, the checked state is restored from the entity's selected flag, so
		// recycled rows don't show another row's tick.
		if(mShowOrderStadus == 1){
			holder.mCheckBox.setVisibility(View.VISIBLE);
			holder.mCheckView.setOnClickListener(this);
			boolean isCheckShow = orderItemEntity.isSelected();
			holder.mCheckBox.setChecked(isCheckShow);
		}else{
			holder.mCheckBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// getView gives every view that gets this listener an Integer tag, so the cast holds for
		// each case below.
		final int position= (Integer) v.getTag();
		
		switch (viewId) {
		case R.id.order_item:// 跳转至详情
			Intent intent = new Intent(mContext , OrderDetailActivity.class);
			intent.putExtra("orderId", mOrderDatas.get(position).getOrder_id());
			mContext.startActivity(intent);
			break;
		// Flips the check box and the entity flag together. The flag is what getView restores from
		// and what getSelectOrderList reads.
		case R.id.order_check_lin:
			CheckBox mCheckBox = (CheckBox) v.findViewById(R.id.order_check);
			if(mCheckBox.isChecked()){
				mCheckBox.setChecked(false);
				mOrderDatas.get(position).setSelected(false);
			}else{
				mCheckBox.setChecked(true);
				mOrderDatas.get(position).setSelected(true);
			}
			if(mSelectSizeChangeLisener != null){
				mSelectSizeChangeLisener.onSelectSizeChange(getSelectOrderList());
			}
			break;
		case R.id.order_buy_bu:
			// Pay opens OrderPayActivity with order numbers and amount and sends no request.
			// Statuses 2 and 3 show the progress dialog, record the position, then send remind or
			// confirm.
			int orderStadus = mOrderDatas.get(position).getOrder_status();
			if(orderStadus == 1){//待付款--  跳转至付款页面
				Intent intentPay= new Intent(mContext , OrderPayActivity.class);
				intentPay.putExtra("mainOrderNo", mOrderDatas.get(position).getOrder_no());
				intentPay.putExtra("subOrderNo", mOrderDatas.get(position).getSub_order_no());
				intentPay.putExtra("money", mOrderDatas.get(position).getTotal_pay_amount());
				mContext.startActivity(intentPay);
			}else if(orderStadus == 2){//待发货
				mTHProgressDialog.setMessage(R.string.progress_order_remind);
				mTHProgressDialog.show();
				mOrderEditPosition = position;
				sendRemindOrderRequest(mOrderDatas.get(position).getOrder_id());
				//订单提醒
			}else if(orderStadus == 3){//待收货
				mTHProgressDialog.setMessage(R.string.progress_order_sure);
				mTHProgressDialog.show();
				mOrderEditPosition = position;
				sendOrderConfirmationRequest(mOrderDatas.get(position).getOrder_id());
				//确认收货
			}
			break;
		case R.id.order_cancel_bu:
			//取消操作
			if(mTHDialog == null){
				mTHDialog = new THDialog(mContext);
			}
			// One dialog is created lazily and reused. Its listeners are replaced on each cancel
			// click, so the OK action captures this click's position.
			mTHDialog.setContent(R.string.order_delect_sure);
			mTHDialog.setOnOKButtonChlickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The position is recorded only when the user confirms. Dismissing through the
					// cancel button leaves the pending position unchanged.
					mOrderEditPosition = position;
					sendCancelOrderRequest(mOrderDatas.get(position).getOrder_id());
					mTHDialog.dismiss();
					mTHProgressDialog.setMessage(R.string.progress_order_cancel);
					mTHProgressDialog.show();
				}
			});
			mTHDialog.setOnCancelButtonChlickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mTHDialog.dismiss();
				}
			});
			mTHDialog.show();
			break;
		}

	}
	/**
	 * 发送取消订单请求
	 * */
	private void sendCancelOrderRequest(int orderId){
		// A new model is created for each request, and onSuccess tells responses apart by
		// comparing the request with these fields. So the field is assigned before start.
		mOrderCancelModel = new OrderCancelModel(this);
		mOrderCancelModel.setParams(mUserId, mAccessToken, orderId);
		mOrderCancelModel.start();
	}
	/**
	 * 发送订单提醒请求
	 * */
	private void sendRemindOrderRequest(int orderId){
		mOrderRemindModel = new OrderRemindModel(this);
		mOrderRemindModel.setParams(mUserId, mAccessToken, orderId);
		mOrderRemindModel.start();
	}
	/**
	 * 发送订单确认
	 * */
	private void sendOrderConfirmationRequest(int orderId){
		mOrderConfirmationModel = new OrderConfirmationModel(this);
		mOrderConfirmationModel.setParams(mUserId, mAccessToken, orderId);
		mOrderConfirmationModel.start();
	}
	/**
	 * 获取已选中的订单
	 * */
	private ArrayList<OrderItemEntity> getSelectOrderList(){
		// Scans the whole list on each call; the result is empty when nothing is selected.
		ArrayList<OrderItemEntity> orderDatas = new ArrayList<OrderItemEntity>();
		for(OrderItemEntity mEntity : mOrderDatas){
			if(mEntity.isSelected()){
				orderDatas.add(mEntity);
			}
		}
		return orderDatas;
	}

	
	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		mTHProgressDialog.dismiss();
		// Any code other than 200 only shows the returned message as an error; no order is
		// changed.
		if(((BaseEntity)response).getCode() != 200){
			THToast.showWrongToast(mContext, ((BaseEntity)response).getMessage());
		}else{
			//取消订单
			if(mOrderCancelModel == request){
				THToast.makeThToast(mContext, ((BaseEntity)response).getMessage(), Toast.LENGTH_SHORT).show();
				// The entity is found again through the stored position. If the list had changed
				// since the click, this would pick a different order.
				OrderItemEntity orderItemEntity = (OrderItemEntity) getItem(mOrderEditPosition);
				// The cancelled order gets status 5. When kept in the list (mode 0), it rebinds
				// through the else branch, so both buttons are hidden.
				orderItemEntity.setOrder_status(5);
				if(mShowOrderStadus != 0){
					mOrderDatas.remove(orderItemEntity);
				}
				if(mSizeChangeLisener != null){
					mSizeChangeLisener.onSizeChange(mOrderDatas.size());
				}				
				// A removed order may have been selected, so the selected list is sent again in
				// check mode.
				if(mShowOrderStadus == 1 && mSelectSizeChangeLisener != null){
					mSelectSizeChangeLisener.onSelectSizeChange(getSelectOrderList());
				}
				notifyDataSetChanged();
			}
			//提醒订单
			if(mOrderRemindModel == request){
				THToast.makeThToast(mContext, ((BaseEntity)response).getMessage(), Toast.LENGTH_SHORT).show();
				
			}
			//订单确认
			if(mOrderConfirmationModel == request){
				THToast.makeThToast(mContext, ((BaseEntity)response).getMessage(), Toast.LENGTH_SHORT).show();
				OrderItemEntity orderItemEntity = (OrderItemEntity) getItem(mOrderEditPosition);
				// Confirmed orders get status 6. Unlike cancel, no selection callback follows
				// here.
				orderItemEntity.setOrder_status(6);
				
				if(mShowOrderStadus != 0){
					mOrderDatas.remove(orderItemEntity);
				}
				
				if(mSizeChangeLisener != null){
					mSizeChangeLisener.onSizeChange(mOrderDatas.size());
				}
				
				notifyDataSetChanged();
			}
		}
		
	}
	
	
	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		mTHProgressDialog.dismiss();
		// Volley error types map to message strings, and every failure is logged. In Volley,
		// NoConnectionError is a subclass of NetworkError, so one test covers both.
		if(error instanceof NoConnectionError || error instanceof NetworkError ){
			THToast.showWrongToast(mContext, R.string.connection_error);
		}else if(error instanceof TimeoutError){
			THToast.showWrongToast(mContext, R.string.timeout_error);
		}else if(error instanceof ServerError || error instanceof ParseError){
			THToast.showWrongToast(mContext, R.string.server_error);
		}else{
			THToast.showWrongToast(mContext, R.string.other_error);
		}
		THLog.e(error.getMessage());
	}
}
