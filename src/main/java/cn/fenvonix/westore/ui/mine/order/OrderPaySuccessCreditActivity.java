/*
 * Shows the success screen after a credit settlement, opened by launch with no extras. doInitData
 * sets the title, and the three click targets all go through onClick. View orders opens the order
 * list with 2. Go shopping closes this screen and opens the main screen with the shop fragment
 * class name under "cls". Back closes the screen.
 */
package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;

import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

import com.ali.fixHelper;

/**
 * 白条结算成功界面
 */
public class OrderPaySuccessCreditActivity extends FloatOverlayerActivity implements View.OnClickListener {

	// method bodies are supplied at runtime by the hotfix helper
	static {
		fixHelper.fixfunc(new int[]{1579, 1580, 1581, 1582, 1583, 1584});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, OrderPaySuccessCreditActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void doInitData() {
		super.doInitData();
		((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.order_pay_success);
		// The paid order changes the order list, which reloads when it shows next.
		OrderListActivityNew.markNeedRefresh();
	}

	@Override
	public void doSetListener() {
		super.doSetListener();
		findViewById(R.id.btn_order_check_order).setOnClickListener(this);
		findViewById(R.id.btn_order_go_shopping).setOnClickListener(this);
		// The back arrow is made visible here before it is wired to onClick.
		findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_back).setOnClickListener(this);
	}

	@Override
	public int getContentView() {
		return R.layout.view_credit_pay_success;
	}

	@Override
	public void onUpScrollViewClick() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_order_check_order:
				// The 2 is passed unchanged to the order list screen.
				OrderListActivityNew.start(mContext, 2);
				break;
			case R.id.btn_order_go_shopping:
				// Closing first keeps this screen out of the back stack beneath the main screen.
				finish();
				Intent intent = new Intent(mContext, MainActivityNew.class);
				intent.putExtra("cls", ShopFragmentNew.class.getName());
				startActivity(intent);
				break;
			case R.id.titlebar_back:
				// Ids that match no case fall out of the switch and nothing happens.
				finish();
		}
	}
	
}
