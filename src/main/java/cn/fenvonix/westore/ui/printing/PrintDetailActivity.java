/*
 * Runs the detail screen for one gift-exchange activity: a Box2DFragment, a rule text and a gift
 * list, all filled by a GiftExchangePresenter built from the actId passed in the start intent. The
 * view lookups in doInitView must come before doInitData and doSetListener, which use the fields
 * it sets; doInitData then creates the adapter, fragment, receiver and presenter, and starts the
 * presenter last. The presenter calls back through the ExchangeView methods to switch between the
 * loading, empty, error and content layouts, fill the gift list and open coupon or QR dialogs. A
 * receiver registered from onResume to onPause closes the screen on a back-key broadcast. Every
 * method first asks InstantFixClassMap for a replacement IncrementalChange and, if one is
 * returned, dispatches the call to it instead of running its own body.
 */
package cn.fenvonix.westore.ui.printing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.dialog.FragmentCouponDialog;
import cn.fenvonix.westore.common.ui.dialog.FragmentPrintQRDialog;
import cn.fenvonix.westore.models.entity.printing.ExChangeEntity;
import cn.fenvonix.westore.models.entity.printing.GiftEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.hometype.FullyLinearLayoutManager;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.printing.contract.ExchangeContract;
import cn.fenvonix.westore.ui.printing.exchange.GiftExchangePresenter;
import cn.fenvonix.westore.ui.printing.record.RecordListActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

public class PrintDetailActivity extends BaseActivity implements ExchangeContract.ExchangeView,
        AndroidFragmentApplication.Callbacks {


    // Closes the screen when the gift particle view reports a back key press.
    public class SystemReceiveBroadCast extends BroadcastReceiver {

        public SystemReceiveBroadCast() {
            InstantFixClassMap.get(5103, 37321);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // If a replacement is registered for this method id, the whole call goes to it and the
            // action check below is skipped.
            IncrementalChange incrementalChange = InstantFixClassMap.get(5103, 37322);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(37322, this, context, intent);
            } else if (intent.getAction().equals("youku.laifeng.broadcast.giftparticle.backkey")) {
                // Finishes the enclosing activity, not the receiver, so the whole detail screen
                // closes.
                PrintDetailActivity.this.finish();
            }
        }
    }

    /**
     * Created and added to lyt_container in doInitData; while it is still null, showGift ignores
     * incoming data.
     */
    public Box2DFragment contentFragment;

    /**
     * Created in doInitData from actId and this view; inner listeners reach it through
     * presenterOf.
     */
    public GiftExchangePresenter presenter;
    /**
     * Read from the "actId" extra and shared with the presenter, the consume list and the record
     * list screens.
     */
    public String actId;

    /**
     * The progress, empty and error layouts are shown and hidden by the show and hide view
     * callbacks below.
     */
    public RelativeLayout progressLayout;
    public LinearLayout emptyLayout;
    public LinearLayout errorLayout;

    public RecyclerView rcv;
    public PrintDetailAdapter adapter;
    public TextView ruleText;
    public Button reload_bu;

    public RelativeLayout contentLayout;
    /**
     * Created in doInitData, registered in onResume and unregistered in onPause, so each resume
     * registers it again.
     */
    public SystemReceiveBroadCast receiver;
    public TextView titleView;

    public PrintDetailActivity() {
        InstantFixClassMap.get(5104, 37323);
    }

    /**
     * Static accessor used by the anonymous listeners to reach the presenter field unless a
     * replacement handles the call.
     */
    public static GiftExchangePresenter presenterOf(PrintDetailActivity printDetailActivity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37349);
        return incrementalChange != null ? (GiftExchangePresenter) incrementalChange._access$dispatch(
                37349, printDetailActivity) : printDetailActivity.presenter;
    }

    /**
     * Static accessor for actId used by the share button listener.
     */
    public static String actIdOf(PrintDetailActivity printDetailActivity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37350);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(37350,
                printDetailActivity) : printDetailActivity.actId;
    }

    /**
     * Returns null when either actId or title is null or empty; for example actId "12" with title
     * "" yields null, so no screen is opened.
     */
    @Nullable
    public static Intent createIntent(Context context, String actId, String title) {
        Intent intent = null;
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37325);
        if (incrementalChange != null) {
            return (Intent) incrementalChange._access$dispatch(37325, context, actId, title);
        }
        if (!(TextUtils.isEmpty(actId) || TextUtils.isEmpty(title))) {
            Intent created = new Intent(context, PrintDetailActivity.class);
            created.putExtra("actId", actId);
            created.putExtra("title", title);
            intent = created;
        }
        return intent;
    }

    /**
     * Does nothing when createIntent returns null, so a missing actId or title fails silently.
     */
    public static void start(Context context, String actId, String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37324);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37324, context, actId, title);
            return;
        }
        Intent createIntent = createIntent(context, actId, title);
        if (createIntent != null) {
            context.startActivity(createIntent);
        }
    }

    /**
     * Called from the vClick view; opens the consume list for the same actId.
     */
    public void openConsumeList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37330);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37330, this);
        } else {
            PrintConsumeListActivity.start(this.mContext, this.actId);
        }
    }

    /**
     * Opens UserLoginActivity and then finishes this screen, so returning from login does not come
     * back here.
     */
    @Override
    public void showExchangeList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37347);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37347, this);
            return;
        }
        startActivity(new Intent(this, UserLoginActivity.class));
        finish();
    }

    /**
     * Shows the coupon dialog for the given exchange result through the support fragment manager.
     */
    @Override
    public void showExchange(ExChangeEntity exChangeEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37345);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37345, this, exChangeEntity);
        } else {
            FragmentCouponDialog.showCouponDialog(getSupportFragmentManager(), exChangeEntity);
        }
    }

    /**
     * Shows the QR dialog with the three texts; when it reports the exchange done, the listener
     * asks the presenter to load the gifts again.
     */
    @Override
    public void showExchangeResult(ExChangeEntity exChangeEntity, String firstText, String secondText, String thirdText) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37346);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37346, this, exChangeEntity, firstText, secondText, thirdText);
        } else {
            FragmentPrintQRDialog.show(getSupportFragmentManager(), exChangeEntity, firstText, secondText, thirdText, new FragmentPrintQRDialog.OnExchangeListener() {
                {
                    InstantFixClassMap.get(5102, 37319);
                }

                @Override
                public void onExchangeDone() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(5102, 37320);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(37320, this);
                    } else {
                        PrintDetailActivity.presenterOf(PrintDetailActivity.this).loadGifts();
                    }
                }
            });
        }
    }

    /**
     * Confirmation dialog for gifts of type "1"; its message is the exchange_sure string filled
     * with the gift's need_printing value.
     */
    public void showExchangeDialog(GiftEntity.GiftListBean giftListBean) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37331);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37331, this, giftListBean);
            return;
        }
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle(R.string.tip);
        commonDialog.setContent(getString(R.string.exchange_sure, new Object[]{giftListBean.getNeed_printing()}));
        commonDialog.setCancelClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(5100, 37311);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(5100, 37312);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(37312, this, view);
                } else {
                    // Cancel only closes the dialog; no exchange request is made.
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.setOkClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(5101, 37315);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(5101, 37316);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(37316, this, view);
                    return;
                }
                // The dialog is dismissed before the exchange request, so it is gone whatever the
                // presenter then shows.
                commonDialog.dismiss();
                PrintDetailActivity.presenterOf(PrintDetailActivity.this).exchangeGift(giftListBean);
            }
        });
        commonDialog.show();
    }

    /**
     * Ignored while contentFragment is null; otherwise it pushes the gift data to the fragment,
     * the rule text and the list adapter.
     */
    @Override
    public void showGift(GiftEntity giftEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37343);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37343, this, giftEntity);
        } else if (this.contentFragment != null) {
            // The title from the intent stays in place when act_title is null or empty.
            if (!TextUtils.isEmpty(giftEntity.getAct_title())) {
                this.titleView.setText(giftEntity.getAct_title());
            }
            this.contentFragment.setGift(giftEntity);
            this.ruleText.setText(giftEntity.getPri_desc());
            this.adapter.setData(giftEntity.getGift_list());
        }
    }

    /**
     * Expects the views from doInitView to be set; the receiver must be created here before
     * onResume registers it.
     */
    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37328);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37328, this);
            return;
        }
        super.doInitData();
        // Shows the intent title at once; showGift may replace it later with act_title.
        this.titleView.setText(getIntent().getStringExtra("title"));
        this.receiver = new SystemReceiveBroadCast();
        this.contentFragment = new Box2DFragment();
        // The Box2D fragment is placed in lyt_container; showGift hands the gift data to this same
        // instance.
        getSupportFragmentManager().beginTransaction().add(R.id.lyt_container, this.contentFragment).commit();
        // FullyLinearLayoutManager is attached to the list together with the adapter below.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        this.adapter = new PrintDetailAdapter(this, new PrintDetailAdapter.OnGiftClickListener() {
            {
                InstantFixClassMap.get(5095, 37293);
            }

            @Override
            public void onGiftClick(GiftEntity.GiftListBean giftListBean) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(5095, 37294);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(37294, this, giftListBean);
                } else if (giftListBean.getType().equals("1")) {
                    PrintDetailActivity.this.showExchangeDialog(giftListBean);
                } else {
                    PrintDetailActivity.presenterOf(PrintDetailActivity.this).exchangeGift(giftListBean);
                }
            }
        });
        this.rcv.setAdapter(this.adapter);
        this.rcv.setLayoutManager(fullyLinearLayoutManager);
        // actId is read here, before the presenter is built with it; the share button listener
        // also reads this field.
        this.actId = getIntent().getStringExtra("actId");
        this.presenter = new GiftExchangePresenter(this.actId, this);
        // Start comes last so the adapter, views and fragment that showGift uses already exist if
        // the presenter calls back.
        this.presenter.start();
    }

    /**
     * Binds every view field; these lookups must happen before doInitData and doSetListener
     * dereference them.
     */
    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37327);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37327, this);
            return;
        }
        super.doInitView();
        this.rcv = (RecyclerView) findViewById(R.id.rcv);
        this.emptyLayout = (LinearLayout) findViewById(R.id.linearEmpty);
        this.errorLayout = (LinearLayout) findViewById(R.id.linearError);
        this.progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        this.contentLayout = (RelativeLayout) findViewById(R.id.linarContent);
        this.ruleText = (TextView) findViewById(R.id.tvRule);
        this.reload_bu = (Button) findViewById(R.id.reload_bu);
        this.titleView = (TextView) findViewById(R.id.titlebar_center_title);
    }

    /**
     * Wires four clicks: vClick opens the consume list, reload_bu reloads the gifts, the title-bar
     * back button closes the screen and the title-bar share button opens the record list.
     */
    @Override
    public void doSetListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37329);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37329, this);
            return;
        }
        super.doSetListener();
        findViewById(R.id.vClick).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(5096, 37295);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(5096, 37296);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(37296, this, view);
                } else {
                    PrintDetailActivity.this.openConsumeList();
                }
            }
        });
        this.reload_bu.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(5097, 37299);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(5097, 37300);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(37300, this, view);
                } else {
                    // Reload goes through the presenter, which then drives the loading, error and
                    // content callbacks itself.
                    PrintDetailActivity.presenterOf(PrintDetailActivity.this).loadGifts();
                }
            }
        });
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(5098, 37303);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(5098, 37304);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(37304, this, view);
                } else {
                    PrintDetailActivity.this.finish();
                }
            }
        });
        findViewById(R.id.titlebar_share).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(5099, 37307);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(5099, 37308);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(37308, this, view);
                } else {
                    // Uses the actIdOf accessor to pass this screen's actId to the record list.
                    RecordListActivity.start(PrintDetailActivity.this.mContext, PrintDetailActivity.actIdOf(PrintDetailActivity.this));
                }
            }
        });
    }

    @Override
    public void exit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37334);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37334, this);
        }
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37326);
        // Supplies the a_print_detail layout that BaseActivity inflates for this screen.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(37326, this)).intValue() : R.layout.a_print_detail;
    }

    @Override
    public void hideContent() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37342);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37342, this);
        } else {
            this.contentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideEmtpy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37340);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37340, this);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideError() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37338);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37338, this);
        } else {
            this.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37336);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37336, this);
        } else {
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Back finishes the screen and returns true to consume the key; every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37348);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(37348, this, new Integer(keyCode), keyEvent)).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    /**
     * Unregisters the receiver that onResume registered, so back-key broadcasts are ignored while
     * the screen is paused.
     */
    @Override
    public void onPause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37332);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37332, this);
            return;
        }
        super.onPause();
        unregisterReceiver(this.receiver);
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37333);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37333, this);
            return;
        }
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // The priority matters only for ordered broadcasts, where receivers with higher values are
        // called first.
        intentFilter.setPriority(800);
        intentFilter.addAction("youku.laifeng.broadcast.giftparticle.backkey");
        registerReceiver(this.receiver, intentFilter);
    }

    /**
     * Shows content and hides the empty and error layouts, but leaves the loading indicator to
     * hideLoading.
     */
    @Override
    public void showContent() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37341);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37341, this);
            return;
        }
        this.contentLayout.setVisibility(View.VISIBLE);
        hideEmtpy();
        hideError();
    }

    /**
     * Shows the empty layout and hides the error and content layouts; the loading indicator is
     * left untouched.
     */
    @Override
    public void showEmpty() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37339);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37339, this);
            return;
        }
        this.emptyLayout.setVisibility(View.VISIBLE);
        hideError();
        hideContent();
    }

    /**
     * Shows the error layout with its reload_bu button and hides the empty and content layouts.
     */
    @Override
    public void showError() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37337);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37337, this);
            return;
        }
        this.errorLayout.setVisibility(View.VISIBLE);
        hideEmtpy();
        hideContent();
    }

    /**
     * Only the progress layout is made visible; any content already shown stays under it.
     */
    @Override
    public void showLoading() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37335);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37335, this);
        } else {
            this.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the presenter's message as a short ThToast built on mContext.
     */
    @Override
    public void showMessage(String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5104, 37344);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(37344, this, message);
        } else {
            ThToast.makeText(this.mContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
