package cn.fenvonix.westore.ui.mine.order.trolley;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.ali.fixHelper;

/**
 * 优惠码界面
 */
public class APreferentialCode extends BaseActivity {

	private TextView codeText;

	// method bodies are supplied at runtime by the hotfix helper
	static {
		// This runs once when the class loads, ahead of any call to the lifecycle methods below.
		fixHelper.fixfunc(new int[]{253, 254, 255, 256, 257});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	@Override
	public void doInitData() {
		super.doInitData();
		codeText.setText(R.string.preferential_code_title);
	}

	@Override
	public void doInitView() {
		super.doInitView();
		codeText = (TextView) findViewById(R.id.titlebar_center_title);
	}

	@Override
	public void doSetListener() {
		super.doSetListener();
		// The back arrow closes the screen.
		findViewById(R.id.titlebar_back).setOnClickListener(new BackClickListener(this));
	}

	@Override
	public int getContentView() {
		return R.layout.a_preferential_code;
	}

	static class BackClickListener
		implements View.OnClickListener
	{

		/**
		 * This listener is bound to one screen instance, and any click finishes it.
		 */
		BackClickListener(APreferentialCode apreferentialcode)
		{
			activity = apreferentialcode;
		}

		@Override
		public void onClick(View view)
		{
			activity.finish();
		}

		final APreferentialCode activity;
	}
}
