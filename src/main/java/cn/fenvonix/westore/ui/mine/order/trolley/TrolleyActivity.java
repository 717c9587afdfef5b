/*
 * Hosts a TrolleyFragment. launch forwards a non-empty trace_number from a calling Activity, and
 * doInitData adds a new fragment into fragment_content. Each time the screen resumes, onResume
 * asks that fragment to set up its back button.
 */
package cn.fenvonix.westore.ui.mine.order.trolley;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

public class TrolleyActivity extends BaseActivity {
	public static boolean shouldRefresh = true;
	private TrolleyFragment fragment;

	public static void launch(Context context) {
		Intent intent = new Intent(context, TrolleyActivity.class);
		if (context instanceof Activity) {
			Intent cIntent = ((Activity) context).getIntent();
			if (cIntent != null) {
				String trace_number = cIntent.getStringExtra("trace_number");
				if (!TextUtils.isEmpty(trace_number)) {
					intent.putExtra("trace_number", trace_number);
				}
			}
		}
		context.startActivity(intent);
	}

	@Override
	public void doInitData() {
		super.doInitData();
		FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
		fragment = new TrolleyFragment();
		// The static flag is set before the commit, so the new fragment starts with firstLoad
		// true.
		TrolleyFragment.firstLoad = true;
		fragmentManager.add(R.id.fragment_content, fragment);
		fragmentManager.commit();
	}

	@Override
	public void doInitView() {
		super.doInitView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This uses the fragment created in doInitData, so doInitData must run before the first
		// resume.
		fragment.initBackButton();
	}

	@Override
	public int getContentView() {
		return R.layout.activity_trolley_new;
	}
}
