package cn.fenvonix.westore.ui.mine.order.trolley;

import android.view.View;

class APreferentialCode$1
	implements View.OnClickListener
{

	/**
	 * This listener is bound to one screen instance, and any click finishes it.
	 */
	APreferentialCode$1(APreferentialCode apreferentialcode)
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
