/*
 * Shows one store's details, passed in as a serialized Store extra by start. doInitView reads that
 * extra, fills the name, area, phone and address rows, and hides the phone and address rows when
 * their text is empty. It then wires clicks: the phone row opens a dial dialog, the address row
 * opens the store map, and each picture in a horizontal list opens a gallery at that picture. A
 * tap on a row's parent container is forwarded to its text view, so the whole row responds.
 */
package cn.fenvonix.westore.ui.home.store.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ImageViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.gallery.ImageGalleryActivity;
import cn.fenvonix.westore.ui.home.goods.widget.DialPhoneDialog;
import cn.fenvonix.westore.ui.home.store.map.StoreMapActivity;

import com.facebook.drawee.view.SimpleDraweeView;

public class StoreDetailsActivity extends BaseActivity {

    /**
     * Intent key under which start stores the Store and doInitView reads it back.
     */
    public static final String EXTRA_STORE = "STORE";

    /**
     * Also copies a non-empty "trace_number" extra from the calling Activity's own intent onto the
     * new intent. A non-Activity context passes only the store.
     */
    public static void start(Context context, Store store) {
        Intent intent = new Intent(context, StoreDetailsActivity.class);
        if (context instanceof Activity && ((Activity)context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        intent.putExtra(EXTRA_STORE, store);
        context.startActivity(intent);
    }

    /**
     * Hides the whole parent row, not just the text view, when the text is null or empty. The view
     * must sit directly inside a ViewGroup, or the cast fails.
     */
    private void setTextOrHide(TextView messageView, String s) {
        if (!TextUtils.isEmpty(s)) {
            messageView.setText(s);
        } else {
            ((ViewGroup)messageView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Makes a tap anywhere on the parent row run the target's own click listener through
     * performClick, so the click is handled only by the listener set on the target.
     */
    private void bindParentClick(final View target) {
        ((ViewGroup) target.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.performClick();
            }
        });
    }

    @Override
    public void doInitView() {
        super.doInitView();

        final Store store = (Store) getIntent().getSerializableExtra(EXTRA_STORE);
        if (store == null) {
            // Opened without a store (not through start): nothing to show.
            finish();
            return;
        }

        ((TextView)findViewById(R.id.tv_store_name)).setText(store.getContractName());
        ((TextView)findViewById(R.id.tv_store_address)).setText(store.getSuffixName());

        final TextView telView = (TextView) findViewById(R.id.tv_tel);
        // When the phone list is absent, getContractPhoneText returns null and the row is hidden.
        // The listener below still checks for null before building the dialog.
        setTextOrHide(telView, store.getContractPhoneText());
        telView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (store.getContractPhone() != null) {
                    DialPhoneDialog dialPhoneDialog = new DialPhoneDialog();
                    dialPhoneDialog.setCancelable(true);
                    // Each number becomes one entry of the dialog's array, in list order.
                    dialPhoneDialog.setData(store.getContractPhone().toArray(new String[store.getContractPhone().size()]));
                    dialPhoneDialog.showDialog(getSupportFragmentManager());
                }
            }
        });
        bindParentClick(telView);

        final TextView addressView = (TextView) findViewById(R.id.tv_address);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreMapActivity.launch(StoreDetailsActivity.this, store);
            }
        });
        bindParentClick(addressView);
        // If the address is empty, the row is hidden, so the click bindings set above never fire.
        setTextOrHide(addressView, store.getContractAddress());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // Converts 16dp and 8dp to pixels for the current screen density; for example, 16dp is
        // 32px at density 2.0.
        int horizontal = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        int vertical = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new cn.fenvonix.westore.ui.views.decoration.SpacingDecoration(vertical, horizontal, horizontal));
        // The picture list is shown only when at least one picture URL exists; a null or empty
        // list hides it.
        if (store.getContractPictures() != null && !store.getContractPictures().isEmpty()) {
            recyclerView.setAdapter(new SimpleRecyclerAdapter<String, ToggleViewHolder>(store.getContractPictures()) {
                @Override
                public void onItemClick(View view, int position, String item) {
                    super.onItemClick(view, position, item);
                    // Reads the Store again from the same intent extra, so the gallery gets the
                    // same picture list the adapter shows and the clicked position indexes into
                    // it.
                    Store store = (Store) getIntent().getSerializableExtra(EXTRA_STORE);
                    ImageGalleryActivity.startAt(StoreDetailsActivity.this, store.getContractPictures(), position);
                }

                @Override
                public void bindView(ToggleViewHolder holder, int position, String s) {
                    // The cast holds because every holder this adapter creates comes from
                    // createPictureHolder, which returns an ImageViewHolder.
                    bindPicture((ImageViewHolder) holder, position, s);
                }

                @Override
                public ToggleViewHolder createViewHolder(View itemView) {
                    return createPictureHolder(itemView);
                }

                public void bindPicture(ImageViewHolder holder, int position, String s) {
                    // Tags the item view with its adapter position; an empty URL skips
                    // setImageUrl.
                    holder.itemView.setTag(position);
                    if (!TextUtils.isEmpty(s)) {
                        holder.setImageUrl(s);
                    }
                }

                public ImageViewHolder createPictureHolder(View itemView) {
                    // Builds each item in code as a 90dp square image view with an 8dp top margin,
                    // converted to pixels for the screen density.
                    SimpleDraweeView view = new SimpleDraweeView(StoreDetailsActivity.this);
                    int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, view.getResources().getDisplayMetrics());
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, view.getResources().getDisplayMetrics());
                    final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(dimension, dimension);
                    layoutParams.topMargin = margin;
                    view.setLayoutParams(layoutParams);
                    return new ImageViewHolder(view);
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getContentView() {
        // This layout must contain every view id looked up in doInitView.
        return R.layout.activity_store_details;
    }
}
