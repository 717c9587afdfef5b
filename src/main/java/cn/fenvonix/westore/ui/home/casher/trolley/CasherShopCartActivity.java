/*
 * Hosts the cart screen, whose content comes from the fragment in
 * R.layout.activity_casher_shopcart. Static starters pass on the caller's trace number and can add
 * a mall id and name. A static list tracks live instances: each onCreate finishes every earlier
 * instance before adding itself, and onDestroy removes it, so normally only the newest cart screen
 * stays. onRestart is forwarded to the cart fragment.
 */
package cn.fenvonix.westore.ui.home.casher.trolley;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.CasherShopCartFragment;

import java.util.ArrayList;
import java.util.List;

public class CasherShopCartActivity extends FloatOverlayerActivity {

	public static final String EXTRA_MALL_ID = "mallId";
	public static final String EXTRA_MALL_NAME = "mallName";

	/**
	 * Static and holding Activity references. Entries leave only in onDestroy, so each instance
	 * stays reachable until it is destroyed.
	 */
	public static List<Activity> activities = new ArrayList<>();
	public CasherShopCartActivity() {
		super();
	}

	/**
	 * 构建跳转Intent，并带上当前页面的traceNumber
	 */
	@NonNull
	public static Intent buildIntent(final Context context) {
		Intent addIntent = new Intent(context, CasherShopCartActivity.class);
		// 设置traceNumber
		if (context instanceof Activity && ((Activity) context).getIntent() != null) {
			String traceNumber = ((Activity) context).getIntent().getStringExtra(
				"trace_number");
			if (!TextUtils.isEmpty(traceNumber)) {
				addIntent.putExtra("trace_number", traceNumber);
			}
		}
		return addIntent;
	}

	/**
	 * 方法描述:静态跳转
	 */
	public static void start(final Context context) {
		context.startActivity(buildIntent(context));
	}

	/**
	 * 方法描述：通过商城名称和ID跳转
	 */
	public static void start(Context context, String mallId, String mallName) {
		Intent intent = buildIntent(context);
		intent.putExtra(EXTRA_MALL_ID, mallId);
		intent.putExtra(EXTRA_MALL_NAME, mallName);
		context.startActivity(intent);
	}

	@Override
	public void doInitData() {
		super.doInitData();
	}

	@Override
	public void doInitView() {
		super.doInitView();

	}

	@Override
	public void doSetListener() {
		super.doSetListener();
	}

	@Override
	public int getContentView() {
		return R.layout.activity_casher_shopcart;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Earlier instances are finished before this one is added, which keeps it out of its own
		// finish loop. finish does not remove entries; their onDestroy removes them later.
		if (activities.size() > 0) {
			for (Activity activity : activities) {
				activity.finish();
			}
		}
		activities.add(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activities.remove(this);
	}
	
	@Override
	public void onUpScrollViewClick() {
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		CasherShopCartFragment fragment = (CasherShopCartFragment) getSupportFragmentManager().findFragmentById(R.id.frag_cart);
		if (fragment != null) {
			fragment.onRestart();
		}
	}

}
