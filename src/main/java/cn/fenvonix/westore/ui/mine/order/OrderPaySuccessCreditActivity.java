package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

import com.ali.fixHelper;

/**
 * 白条结算成功界面
 */
public class OrderPaySuccessCreditActivity extends FloatOverlayerActivity implements View.OnClickListener {

	// method bodies are supplied at runtime by the hotfix helper
	static {
		// This runs once at class load, before any of the native methods below can be called.
		fixHelper.fixfunc(new int[]{1579, 1580, 1581, 1582, 1583, 1584});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Only a bare intent is sent. No trace_number or order data is passed.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, OrderPaySuccessCreditActivity.class);
		context.startActivity(intent);
	}

	@Override
	public native void doInitData();

	@Override
	public native void doSetListener();

	@Override
	public native int getContentView();

	@Override
	public native void onUpScrollViewClick();

	@Override
	public native void onClick(View v);
	
}
