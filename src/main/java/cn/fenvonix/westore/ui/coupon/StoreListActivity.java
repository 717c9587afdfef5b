/*
 * Lists stores passed in by the caller. doInitData reads MallEntity records from the LIST intent
 * extra and binds each to an item row, filling name, phone and address text and making the phone
 * area open the dialer. doInitView sets the title bar text and makes its back button close the
 * screen, and getContentView supplies the layout.
 */
package cn.fenvonix.westore.ui.coupon;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.MallEntity;

import java.util.ArrayList;

public class StoreListActivity extends ListFloatBaseActivity {
    public static final String EXTRA_LIST = "LIST";
    public BindingAdapter<MallEntity> storeAdapter;
    public ArrayList<MallEntity> stores;

    public StoreListActivity() {
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Without an intent no adapter is created or set, so the list stays empty.
        if (this.getIntent() != null) {
            this.stores = this.getIntent().getParcelableArrayListExtra(EXTRA_LIST);
            // Field names and view ids pair up by position; mall_phone appears twice, so the same
            // number fills tv_store_tel as text and also reaches ll_tel for the click handler.
            this.storeAdapter = new BindingAdapter<MallEntity>(
                this,
                this.stores,
                R.layout.item_store_list,
                new String[]{"mall_name", "mall_phone", "mall_address", "mall_phone"},
                new int[]{R.id.tv_store_name, R.id.tv_store_tel, R.id.tv_store_addr, R.id.ll_tel}) {
                @Override
                public boolean bindItem(View view, final Object data, int viewId, int position) {
                    if (view != null) {
                        switch (viewId) {
                            // For ll_tel the bound value is the phone string, read only when the
                            // area is tapped, not text to show in the view.
                            case R.id.ll_tel:
                                // Dial the store's phone number on tap
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String phone = (String) data;
                                        // An empty or null phone makes the tap do nothing.
                                        if (!TextUtils.isEmpty(phone)) {
                                            Intent intent = new Intent();
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in and leaves placing the call to the user.
                                            intent.setAction(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse("tel:" + phone));
                                            StoreListActivity.this.startActivity(intent);
                                        }
                                    }
                                });
                                break;
                            // These three ids are expected to be TextViews, or the cast below
                            // fails.
                            case R.id.tv_store_name:
                            case R.id.tv_store_addr:
                            case R.id.tv_store_tel:
                                ((TextView) view).setText((String) data);
                                break;
                        }
                    }
                    return true;
                }
            };
            this.setListAdapter(this.storeAdapter);
        }
    }

    @Override
    public void doInitView() {
        super.doInitView();
        ((TextView) this.findViewById(R.id.titlebar_center_title)).setText("门店列表");
        ((ViewGroup) this.findViewById(R.id.titlebar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreListActivity.this.finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_store_list;
    }

    @Override
    public void onUpScrollViewClick() {
    }
}
