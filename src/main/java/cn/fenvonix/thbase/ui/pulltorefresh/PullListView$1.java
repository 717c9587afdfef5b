package cn.fenvonix.thbase.ui.pulltorefresh;

import a.does.not.Exists2;

import android.database.DataSetObserver;
import android.os.Build;
import android.widget.ListAdapter;

import com.ali.fixHelper;

public class PullListView$1 extends DataSetObserver
{
	static
	{
		fixHelper.fixfunc(new int[]{2622, 2623});
		if (Build.VERSION.SDK_INT <= 0)
		{
			Exists2.class.toString();
		}
	}

	/**
	 * Both fields are final and set only here, so one observer stays bound to one list view and
	 * one adapter.
	 */
	public PullListView$1(PullListView view, ListAdapter adapter)
	{
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public native void onChanged();

	@Override
	public native void onInvalidated();

	public final PullListView view;
	public final ListAdapter adapter;
}
