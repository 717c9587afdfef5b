/*
 * Shows a cancelable fragment dialog listing phone numbers. Tapping a row dials that number
 * through AppUtils and then closes the dialog. The number array is stored by setData and read
 * twice: by initView when it builds the adapter, and by each click.
 */
package cn.fenvonix.westore.ui.home.goods.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;

/**
 * 拨打电话
 */
public class DialPhoneDialog extends FragmentBaseDialog implements
        ListView.OnItemClickListener {

	private ListView listView;

	private ArrayAdapter adapter;

	private String title;

	/**
	 * Stays null until setData runs. initView hands this exact array to the adapter, so setData
	 * should be called before the view is built.
	 */
	private String[] dialItems = null;

	/**
	 * 默认构造函数
	 */
	public DialPhoneDialog() {
    }

	public void showDialog(FragmentManager m){
        // The class name serves as the fragment tag.
        show(m, DialPhoneDialog.class.getName());
    }

	@Override
	public void createContent(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		this.setCancelable(true);
		setContentView(R.layout.fragment_dialog_dial);
	}

	public DialPhoneDialog setDialogTitle(String _title){
		this.title = _title;
		return this;
	}

	@Override
	public void initData() {
		super.initData();
		// Together with setCancelable in createContent, this lets both the back key and a touch
		// outside the dialog close it.
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void initView() {
		super.initView();
		listView = (ListView) findViewById(R.id.lv_dial);
		adapter = new ArrayAdapter(getActivity(), R.layout.item_list, R.id.tv_tel, dialItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long l) {
		// A blank or empty entry dials nothing, but the dialog is still dismissed below on any
		// tap.
		if (dialItems != null && dialItems.length > 0) {
			if (!TextUtils.isEmpty(dialItems[position])) {
				AppUtils.dialPhone(getActivity(), dialItems[position]);
			}
		}
		dismiss();
	}

	public void setData(String[] _items) {
		this.dialItems = _items;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
