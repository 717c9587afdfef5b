/*
 * Runs the comment-writing screen. start puts an order number and type into a nested bundle and
 * launches for result with request code 1518. doInitView finds the WriteCommentFragment declared
 * in the layout, registers itself as its callback and asks it to load the config. The fragment
 * reports back through that callback: onConfigLoaded shows the commit button, activeIndicator
 * toggles the progress dialog, and onCommitSuccess returns result code 1049 and closes the screen.
 * commit takes a View, as a click handler does, and submits the same order number taken from the
 * intent.
 */
package cn.fenvonix.westore.ui.comment.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class WriteCommentActivity extends BaseActivity implements WriteCommentFragment.WriteCommentCallback {
    /**
     * These keys live inside the nested bundle, not as top-level extras; start and the readers
     * spell them as literals equal to these constants, so renaming one means changing both places.
     */
    public static final String KEY_ORDER_NUMBER = "KEY_ORDER_NUMBER";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String BUNDLE_EXTRA_KEY = "KEY_BUNDLE";
    public WriteCommentFragment commentFragment;

    public WriteCommentActivity() {
        InstantFixClassMap.get(2761, 21359);
    }

    /**
     * Both values go into a Bundle stored under "KEY_BUNDLE", so readers must call getBundleExtra
     * before reading either key.
     */
    public static void start(Activity activity, int type, String orderNo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 21360);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21360, activity, type, orderNo);
        } else {
            Intent intent = new Intent(activity, WriteCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_TYPE", type);
            bundle.putString("KEY_ORDER_NUMBER", orderNo);
            intent.putExtra("KEY_BUNDLE", bundle);
            activity.startActivityForResult(intent, 1518);
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 21361);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21361, this);
        } else {
            super.doInitView();
            // The fragment comes from the layout given by getContentView and is used without a
            // null check. The callback is set before loadConfig so that the load's notifications
            // have a receiver.
            this.commentFragment = (WriteCommentFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            this.commentFragment.setCallback(this);
            Bundle extra = this.getIntent().getBundleExtra("KEY_BUNDLE");
            // Bundle.getInt gives 0 when the type key is absent.
            this.commentFragment.loadConfig(extra.getString("KEY_ORDER_NUMBER"), extra.getInt("KEY_TYPE"));
        }
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 21363);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(21363, this)).intValue() : R.layout.activity_write_comment_service;
    }

    @Override
    public void onConfigLoaded() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 21365);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21365, this);
        } else {
            // The commit button is made visible here, once the fragment reports that its config is
            // in place.
            this.findViewById(R.id.bt_commit).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommitSuccess() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 21366);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21366, this);
        } else {
            // The caller of start receives 1049 together with request code 1518.
            this.setResult(1049);
            this.finish();
        }
    }

    @Override
    public void activeIndicator(boolean active) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 21364);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21364, this, active);
        } else {
            if (active) {
                this.showProgressDialog();
            } else {
                this.dismissProgressDialog();
            }

        }
    }

    /**
     * Skips the call when no fragment was found, then reads the order number again from the same
     * bundle that start filled.
     */
    public void commit(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 21362);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21362, this, view);
        } else {
            if (this.commentFragment != null) {
                Bundle extra = this.getIntent().getBundleExtra("KEY_BUNDLE");
                this.commentFragment.commit(extra.getString("KEY_ORDER_NUMBER"));
            }

        }
    }
}
