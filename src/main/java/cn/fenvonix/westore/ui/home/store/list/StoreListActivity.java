/*
 * Shows a merchant's stores in a vertical RecyclerView and lets the user open a store's details,
 * dial its phone or open it on a map. start() launches the screen with the merchant ID. doInitData
 * builds the presenter from saved coordinates and starts it, and doInitView creates the adapter
 * over the shared mData list. The presenter sends results back through show(), which edits mData
 * in place and refreshes the adapter, and through activeIndicator(), which shows or hides the
 * progress dialog.
 */
package cn.fenvonix.westore.ui.home.store.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.goods.widget.DialPhoneDialog;
import cn.fenvonix.westore.ui.home.store.details.Store;
import cn.fenvonix.westore.ui.home.store.details.StoreDetailsActivity;
import cn.fenvonix.westore.ui.home.store.map.StoreMapActivity;
import cn.fenvonix.westore.ui.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends BaseActivity implements StoreListContract.View2 {

    /**
     * Intent key for the merchant ID, read back in doInitData.
     */
    public static final String MERCHANT_ID_EXTRA = "MERCHANT_ID";

    public StoreListContract.Presenter presenter;

    /**
     * Backing list given to the adapter; show() mutates this same instance, so replacing it would
     * leave the adapter on the old list.
     */
    public List<Store> mData;
    public RecyclerView mRecyclerView;

    public static void start(Context context, String merchantId) {
        Intent i = new Intent(context, StoreListActivity.class);
        // Carries a non-empty trace_number extra over from the calling activity's intent; a
        // context that is not an activity skips this.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                i.putExtra("trace_number", traceNumber);
            }
        }
        i.putExtra(MERCHANT_ID_EXTRA, merchantId);
        context.startActivity(i);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        UserPreference up = new UserPreference(this);
        // Missing preferences yield null, and StoreListRequest then leaves lat and lon out of the
        // request.
        String lon = up.getString("longitude", null);
        String lat = up.getString("latitude", null);
        // The presenter constructor takes latitude before longitude, so the order here must match.
        presenter = new StoreListPresenter(getIntent().getStringExtra(MERCHANT_ID_EXTRA), lat, lon, this);
        presenter.start();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // add dividers
        DividerItemDecoration decoration = new DividerItemDecoration(this, R.drawable.park_item_divider);
        // Also draws a divider after the final row.
        decoration.setShowLastDivider(true);
        mRecyclerView.addItemDecoration(decoration);
        // set adapter
        mData = new ArrayList<>();
        mRecyclerView.setAdapter(new SimpleRecyclerAdapter(this, R.layout.item_shop_list, mData) {

            // Reached through createViewHolder below; the generic overrides at the end cast to
            // ShopItemHolder and Store and forward to these typed helpers.
            public ShopItemHolder newHolder(View itemView) {
                return new ShopItemHolder(itemView);
            }

            public void onStoreClick(View view, int position, Store store) {
                // Runs the base adapter's click handling before opening the detail screen for the
                // tapped store.
                super.onItemClick(view, position, store);
                StoreDetailsActivity.start(StoreListActivity.this, store);
            }

            public void bindStoreHolder(ShopItemHolder holder, int position, final Store store) {
                // A null item leaves the holder's views as they were.
                if (store == null) {
                    return;
                }
                holder.itemView.setTag(store);
                holder.mTvName.setText(store.getDisplayName());
                holder.mTvDistance.setText(store.getDistance());
                if (!TextUtils.isEmpty(store.getContractPhoneText())) {
                    holder.mTvTel.setText(store.getContractPhoneText());
                } else {
                    holder.mTvTel.setText("");
                }
                holder.mTvAddress.setText(store.getContractAddress());
                // Both listeners are set again on every bind, so they capture the store now shown
                // in this holder rather than an earlier one.
                holder.mBtDial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone list is copied into an array for the dialog; if the list is
                        // null, the tap does nothing.
                        if (store.getContractPhone() != null) {
                            DialPhoneDialog dialog = new DialPhoneDialog();
                            dialog.setCancelable(true);
                            dialog.setData(store.getContractPhone().toArray(new String[store.getContractPhone().size()]));
                            dialog.showDialog(StoreListActivity.this.getSupportFragmentManager());
                        }
                    }
                });
                holder.mBtGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreMapActivity.launch(StoreListActivity.this, store);
                    }
                });
            }

            @Override
            public void bindView(ToggleViewHolder holder, int position, Object item) {
                bindStoreHolder((ShopItemHolder) holder, position, (Store) item);
            }

            @Override
            public ToggleViewHolder createViewHolder(View v) {
                return newHolder(v);
            }

            @Override
            public void onItemClick(View view, int position, Object item) {
                onStoreClick(view, position, (Store) item);
            }
        });
    }

    @Override
    public void load(int page) {

    }

    @Override
    public void show(List<Store> data, boolean needClear, boolean hasMore) {
        // With needClear the list is replaced, otherwise rows are appended: 5 shown plus 3
        // received with needClear false gives 8 rows. hasMore is not used.
        if (needClear) {
            mData.clear();
        }
        mData.addAll(data);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void reset() {
    }

    @Override
    public void empty(String message) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void activeIndicator(boolean need) {
        if (need) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void start(boolean reset) {
    }

    @Override
    public void displayError(boolean need) {

    }

    /**
     * Holds one row's views. Each button's parent layout forwards its clicks to the button, so
     * tapping anywhere in that container triggers the dial or map action.
     */
    public class ShopItemHolder extends ToggleViewHolder {
        public TextView mTvName, mTvDistance, mTvTel, mTvAddress;
        public View mBtDial, mBtGo;

        public ShopItemHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
            mTvTel = (TextView) view.findViewById(R.id.tv_tel);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            mBtDial = view.findViewById(R.id.bt_dial);
            mBtGo = view.findViewById(R.id.bt_go);
            ((ViewGroup) mBtDial.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtDial.performClick();
                }
            });

            ((ViewGroup) mBtGo.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtGo.performClick();
                }
            });
        }
    }
}
