/*
 * Entry screen for photographing a shopping receipt. It resolves which mall the receipt belongs
 * to, fetches that mall's help content on every resume and gates the capture button. The mall
 * comes from stored preferences or, failing that, from ChooseActivity via onActivityResult.
 * loadHelp sets mMessage when the help request fails with a ResponseError, and takeCapture checks
 * login, then the mall, then mMessage before opening TakePhotoActivity. mMallId, mMallName and
 * mMessage are the state these callbacks share.
 */
package cn.fenvonix.westore.ui.receipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.fonts.FontUtils;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;
import cn.fenvonix.westore.ui.receipt.help.HelpResponse;
import cn.fenvonix.westore.ui.receipt.help.TicketHelpRequest;
import cn.fenvonix.westore.ui.views.TitleBar;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.DraweeView;

import java.util.List;

public class ReceiptActivity extends BaseActivity {
    public static final String EXTRA_FINISH = "finish";

    /**
     * Holds the error text from the help request and is cleared when each request starts. While it
     * is non-empty, capture is blocked with a toast showing it.
     */
    public String mMessage;

    public Button mNextButton;
    public String mMallId;
    public String mMallName;

    public static final int REQUEST_CHOOSE_MALL = 1346;

    /**
     * Brings back an existing instance of this screen, clearing the activities above it, and sets
     * EXTRA_FINISH to true on the intent.
     */
    public static void startAndFinish(Context context) {
        Intent intent = new Intent(context, ReceiptActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_FINISH, true);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ReceiptActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * Opens the mall list in pick-only mode; onActivityResult matches the reply by
     * REQUEST_CHOOSE_MALL and finishes this screen if nothing is picked.
     */
    private void startChooseMall() {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.putExtra("onlyChoose", true);
        startActivityForResult(intent, REQUEST_CHOOSE_MALL);
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.start(ReceiptActivity.this);
            }
        });
        mNextButton = (Button) findViewById(R.id.bt_next);

        // A mall pair is used only when both its id and its name are non-empty. For example,
        // home_mallId set but home_mallName empty falls through to mall_id and mall_name. If that
        // pair is also incomplete, the picker opens.
        UserPreference preference = new UserPreference(this);
        mMallId = preference.getString("home_mallId", null);
        mMallName = preference.getString("home_mallName", null);
        if (TextUtils.isEmpty(mMallName) || TextUtils.isEmpty(mMallId)) {
            mMallId = preference.getString("mall_id", null);
            mMallName = preference.getString("mall_name", null);
            if (TextUtils.isEmpty(mMallName) || TextUtils.isEmpty(mMallId)) {
                startChooseMall();
            }
        }
        if (!TextUtils.isEmpty(mMallName)) {
            mNextButton.setText("拍摄" + mMallName + "小票");
        }

    }

    @Override
    public int getContentView() {
        return R.layout.activity_receipt;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, including after the picker returns, because onActivityResult
        // comes first. The help and mMessage therefore follow the current mMallId.
        loadHelp();

    }

    private void loadHelp() {
        // The callback casts the generic request and body to the help types. onStart clears
        // mMessage so that a refusal for an earlier mall does not keep blocking capture.
        TicketHelpRequest request = new TicketHelpRequest(mMallId, new RequestCallback() {

            @Override
            public void onStart(EntityPresenter request) {
                clearMessage((TicketHelpRequest) request);
            }

            public void clearMessage(TicketHelpRequest request) {

                mMessage = null;
            }

            public void showResponse(TicketHelpRequest request, HelpResponse response) {

                showHelp(response);
            }

            public void showError(TicketHelpRequest request, VolleyError error) {

                // Only a ResponseError sets mMessage and still renders the help body carried in
                // that error. Any other failure leaves mMessage null and the page unchanged, so
                // capture stays allowed.
                if (error instanceof ResponseError) {
                    mMessage = error.getMessage();
                    showHelp((HelpResponse) ((ResponseError) error).getResponse());
                }
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                showError((TicketHelpRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object o) {
                showResponse((TicketHelpRequest) request, (HelpResponse) o);
            }
        });
        request.buildRequest();
    }

    public void showHelp(HelpResponse helpResponse) {

        if (!TextUtils.isEmpty(helpResponse.getPicUrl())) {
            // The picture is resized to the screen width in pixels before loading; an empty URL
            // leaves the previous image in place.
            ImageLoader.load(helpResponse.getPicUrl()).resize(getResources().getDisplayMetrics().widthPixels, -2).into((DraweeView) findViewById(R.id.sdv));
        }

        TextView titleText = (TextView) findViewById(R.id.tv_desc_title);
        titleText.setText(helpResponse.getTitle());
        List<String> list = helpResponse.get();
        if (list != null && !list.isEmpty()) {
            LinearLayout linearLayout = ((LinearLayout) titleText.getParent());
            // This removes the last child c-2 times, so only the first two children remain and the
            // lines from an earlier resume are dropped. For example, 6 children give 4 removals
            // and leave 2. When the new list is empty this step is skipped and the old lines stay.
            for (int i = 2, c = linearLayout.getChildCount(); i < c; i++) {
                linearLayout.removeView(linearLayout.getChildAt(linearLayout.getChildCount() - 1));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp side margin and a 5dp top margin are converted to pixels with the display
            // density, and one params object is shared by every line.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            params.leftMargin = params.rightMargin = margin;
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            // The font named in the manifest is loaded once for all lines, and empty strings in
            // the list add no view.
            Typeface typeface = Typeface.createFromAsset(getAssets(), FontUtils.getFontNameFromManifest());
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {
                    TextView text = new TextView(this);
                    text.setTypeface(typeface);
                    text.setText(str);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    text.setTextColor(ResourcesCompat.getColor(getResources(), R.color
                            .color323232));
                    linearLayout.addView(text, params);
                }
            }

        }
    }

    /**
     * Each failing check starts its remedy and returns: login, then the mall picker, then a toast
     * with mMessage. The camera opens only when all three checks pass.
     */
    public void takeCapture(View view) {
        if (!isAuth()) {
            auth();
            return;
        }
        if (TextUtils.isEmpty(mMallName) || TextUtils.isEmpty(mMallId)) {
            startChooseMall();
            return;
        }
        if (!TextUtils.isEmpty(mMessage)) {
            ThToast.makeText(this, mMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        TakePhotoActivity.start(this, mMallName, mMallId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or an OK result without data, finishes this screen. An OK result
        // with data updates only the fields and the button text, not the preferences.
        if (requestCode == REQUEST_CHOOSE_MALL) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    mMallName = data.getStringExtra("mall_name");
                    mMallId = data.getStringExtra("mall_id");
                    mNextButton.setText("拍摄" + mMallName + "小票");
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void auth() {
        super.auth();
        startActivity(new Intent(this, UserLoginActivity.class));
    }

    /**
     * A user counts as logged in when a stored token exists and the stored user id is non-zero.
     * Only a null token fails, so an empty token still passes.
     */
    @Override
    public boolean isAuth() {
        UserPreference preference = new UserPreference(null);
        long userId = preference.getLong("user_idv2", 0L);
        String token = preference.getString("access_tokenv2", null);
        return !(token == null || userId == 0);
    }
}
