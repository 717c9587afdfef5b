/*
 * Shows a list of coupons in a dialog, lets the user pick at most one, and reports the pick to a
 * listener when the dialog closes. The caller passes the list through setData before the view is
 * created, because it is read only once, while onCreateView runs. The adapter keeps selection
 * state in each coupon's isCheck field (1 means checked), so the caller's own entities carry the
 * choice. The checked coupon is read back by scanning that field.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.base.ViewInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 选择优惠券弹窗
 * 使用方式: setData()
 */

public class FragmentSelectCouponsDialog extends DialogFragment implements
		View.OnClickListener, ViewInitializer {

	public RecyclerView rcv;
	public LinearLayoutManager layoutManager;

	public CouponAdapter adapter;
	public ImageButton closeButton;
	public View view;
	/**
	 * Read only in initData, so a list set after the view exists is not shown.
	 */
	public List<SplitOrderEntity.OnLineCouponsEntity> couponList;

	public CouponSelectListener listener;

	public void setCouponSelectListener(CouponSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void initData() {
		// Runs after initView, which must first find the RecyclerView.
		layoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		rcv.setLayoutManager(layoutManager);
		adapter = new CouponAdapter(getActivity());
		rcv.setAdapter(adapter);

		// With no list set, the adapter keeps its empty list and shows no rows.
		if (null != couponList) {
			adapter.setData(couponList);
		}
	}

	@Override
	public void initView() {
		rcv = (RecyclerView) view.findViewById(R.id.rcv);
		closeButton = (ImageButton) view.findViewById(R.id.ib_close);
		closeButton.setOnClickListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_close:
			dismiss();
			if (null != listener) {
				// The coupon passed here is the first entry with isCheck equal to 1, or null if
				// none is checked.
				listener.onCouponSelected(adapter.getCheckedCoupon());
			}
			break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No frame is drawn, so the custom style and layout define how the dialog looks.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				R.style.fragment_dialog_style);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// initView must run before initData because initData uses the views that initView finds.
		view = inflater.inflate(R.layout.fragment_dialog_select_coupons, null);
		initView();
		setListener();
		initData();

		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (null != listener) {
			// Reports the current choice on any dismissal, passing null when nothing is checked.
			listener.onCouponSelected(adapter.getCheckedCoupon());
		}
	}

	public void setData(List<SplitOrderEntity.OnLineCouponsEntity> couponList) {
		this.couponList = couponList;
	}

	@Override
	public void setListener() {

	}


	public class CouponViewHolder extends RecyclerView.ViewHolder {
		public View view;
		public TextView descText;
		public RadioButton checkBox;

		public CouponViewHolder(View itemView) {
			super(itemView);
			descText = (TextView) itemView.findViewById(R.id.tv_desc);
			checkBox = (RadioButton) itemView.findViewById(R.id.cb_ischeck);
			view = itemView;
		}
	}

	public class CouponAdapter extends RecyclerView.Adapter {

		public LayoutInflater inflater;
		public Context mContext;
		public List<SplitOrderEntity.OnLineCouponsEntity> mList;

		public CouponAdapter(Context mContext) {
			mList = new ArrayList<>();
			this.mContext = mContext;
			inflater = LayoutInflater.from(mContext);
		}

		public void setData(List<SplitOrderEntity.OnLineCouponsEntity> mList) {
			if (null != mList) {
				// Keeps a reference to the caller's list, not a copy, so isCheck changes show up
				// in the caller's entities. A null argument leaves the current list and display as
				// they are.
				this.mList = mList;
				notifyDataSetChanged();
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindCoupon((CouponViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return newViewHolder(parent, viewType);
		}



		public void bindCoupon(final CouponViewHolder holder, final int position) {
			final SplitOrderEntity.OnLineCouponsEntity coupon = mList.get(position);
			// Stores the row index on the entity so the change listener can tell this coupon apart
			// from the others.
			coupon.position = position;

			// Uses the coupon content when it is present and falls back to the description when it
			// is empty.
			if (TextUtils.isEmpty(coupon.coupon_content)) {
				holder.descText.setText(coupon.describe);
			} else {
				holder.descText.setText(coupon.coupon_content);
			}

			// 移除上次的监听
			holder.checkBox.setOnCheckedChangeListener(null);

			if (coupon.isCheck == 1){
				holder.checkBox.setChecked(true);
			}else {
				holder.checkBox.setChecked(false);
			}

			holder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A row tap only checks the box. It never unchecks it, so tapping the selected
					// row leaves it selected.
					if (!holder.checkBox.isChecked()) {
						holder.checkBox.setChecked(true);
					}
				}
			});

			// 设置监听
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						coupon.isCheck = 1;
					}else {
						coupon.isCheck = 0;
					}

					// When this coupon becomes checked, every other coupon is cleared, so at most
					// one stays selected. For example, checking row 2 while row 0 is checked sets
					// row 0 to 0. Unchecking changes only this coupon.
					for(SplitOrderEntity.OnLineCouponsEntity couponsEntity:mList){
						if (couponsEntity.position !=coupon.position){
							if (isChecked){
								couponsEntity.isCheck = 0;
							}
						}
					}

					// Rebinding all rows makes the cleared coupons show as unchecked.
					notifyDataSetChanged();
				}
			});
		}

		public SplitOrderEntity.OnLineCouponsEntity getCheckedCoupon() {
			for (SplitOrderEntity.OnLineCouponsEntity couponsEntity : mList) {
				if (couponsEntity.isCheck == 1) {
					return couponsEntity;
				}
			}
			return null;
		}

		public CouponViewHolder newViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.item_select_coupon, null);
			return new CouponViewHolder(view);
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}

	/**
	 * 当前选中优惠券回调接口
	 */
	public interface CouponSelectListener {
		void onCouponSelected(SplitOrderEntity.OnLineCouponsEntity couponsEntity);
	}
}
