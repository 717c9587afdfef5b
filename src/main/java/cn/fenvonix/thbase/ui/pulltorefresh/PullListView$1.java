package cn.fenvonix.thbase.ui.pulltorefresh;

import a.does.not.Exists2;

import android.database.DataSetObserver;
import android.os.Build;
import android.view.View;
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

	/** The "no more" footer follows the data: hidden for an empty list, else shown at the end when no more pages come. */
	@Override
	public void onChanged()
	{
		if (adapter.isEmpty())
		{
			view.footView.setVisibility(View.GONE);
		}
		else
		{
			view.setBottomFlag(!view.touchFlag);
		}
	}

	@Override
	public void onInvalidated()
	{
		view.footView.setVisibility(View.GONE);
	}

	public final PullListView view;
	public final ListAdapter adapter;
}
