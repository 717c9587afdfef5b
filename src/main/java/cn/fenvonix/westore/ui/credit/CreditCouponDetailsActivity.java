/*
 * Shows a credit coupon's details. start passes an id and a source string as top-level extras and
 * launches for result with request code 1518. doInitView sets up the title bar and gives its right
 * action a coupon icon that opens CouponMyListActivity. It then places the fragment from
 * createFragment into content_view and lays a PathView over the window's decor view. When the
 * fragment reports an exchange through ExchangeListener, onExchanged sets result 1049 and animates
 * the PathView toward the right action view. activeIndicator toggles the progress dialog on the
 * fragment's request.
 */
package cn.fenvonix.westore.ui.credit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.PathView;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.ErrorFragment;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.views.TitleBar;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CreditCouponDetailsActivity extends BaseActivity implements CreditCouponDetailsFragment.ExchangeListener {
    /**
     * Added to the decor view rather than the content layout, so its drawing covers the whole
     * window, title bar included.
     */
    public PathView pathView;
    public TextView mTvEmpty;
    public TextView rightActionView;
    public ErrorFragment mErrorFragment;

    public CreditCouponDetailsActivity() {
        InstantFixClassMap.get(3026, 23238);
    }

    /**
     * Unlike WriteCommentActivity, the values go straight onto the intent; createFragment reads
     * them back with getStringExtra, so a missing extra reaches newInstance as null.
     */
    public static void start(Activity activity, String id, String type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3026, 23239);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23239, activity, id, type);
        } else {
            Intent intent = new Intent(activity, CreditCouponDetailsActivity.class);
            intent.putExtra("KEY_ID", id);
            intent.putExtra("KEY_SOURCE", type);
            activity.startActivityForResult(intent, 1518);
        }
    }

    /**
     * Builds a new fragment on each call and sets this activity as its exchange listener before
     * returning it.
     */
    public Fragment createFragment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3026, 23240);
        if (incrementalChange != null) {
            return (Fragment) incrementalChange._access$dispatch(23240, this);
        } else {
            Intent intent = this.getIntent();
            CreditCouponDetailsFragment fragment = CreditCouponDetailsFragment.newInstance(intent.getStringExtra("KEY_ID"), intent.getStringExtra("KEY_SOURCE"));
            fragment.setCallback(this);
            return fragment;
        }
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3026, 23241);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(23241, this)).intValue() : R.layout.activity_credit_coupon_details;
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3026, 23242);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23242, this);
        } else {
            super.doInitView();
            TitleBar mTitleBar = (TitleBar) this.findViewById(R.id.title_bar);
            mTitleBar.setTitle(this.getTitle());
            this.rightActionView = mTitleBar.getRightActionTextView();
            Drawable drawable = ResourceUtils.getDrawable(this.getResources(), R.drawable.icon_mycoupon_default);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set here
            // to its intrinsic size; without this, the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.rightActionView.setCompoundDrawables(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            this.rightActionView.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(3025, 23234);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3025, 23235);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(23235, this, v);
                    } else {
                        CouponMyListActivity.start(CreditCouponDetailsActivity.this);
                    }
                }
            });
            this.mTvEmpty = (TextView) this.findViewById(R.id.empty);
            // The fragment is created only after rightActionView is assigned, because onExchanged
            // later measures that view.
            Fragment fragment = this.createFragment();

            // A failing transaction is only printed with its stack trace, and the screen carries
            // on without the fragment.
            try {
                this.getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Added after the fragment transaction so it is the last child of the decor view and
            // draws above the others.
            this.pathView = new PathView(this);
            ((ViewGroup) this.getWindow().getDecorView()).addView(this.pathView);
        }
    }

    @Override
    public void onExchanged() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3026, 23245);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23245, this);
        } else {
            // Sets the result without finishing, so 1049 reaches the caller whenever the user
            // leaves the screen.
            this.setResult(1049);
            this.positionPathView();
        }
    }

    private void positionPathView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3026, 23243);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23243, this);
        } else {
            // getLocationOnScreen fills x and y in screen pixels; with the view's size these
            // describe the target passed to animateTo. For example, a 48×48 view at (980, 60)
            // gives animateTo(980, 60, 48, 48).
            int[] location = new int[2];
            this.rightActionView.getLocationOnScreen(location);
            this.pathView.animateTo(location[0], location[1], this.rightActionView.getWidth(), this.rightActionView.getHeight());
        }
    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3026, 23244);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23244, this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void activeIndicator(boolean active) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3026, 23246);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23246, this, active);
        } else {
            // The fragment drives this through the listener to show or hide the shared progress
            // dialog during its requests.
            if (active) {
                this.showProgressDialog();
            } else {
                this.dismissProgressDialog();
            }

        }
    }
}
