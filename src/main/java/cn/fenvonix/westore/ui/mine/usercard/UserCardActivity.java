/*
 * Shows the signed-in user's member card: its number, points, expiry date, latest purchase and a
 * card image chosen by status and level. The layout is wired up in initView, then one card-detail
 * request is sent on create, on a new intent and on restart, guarded by isRequest so only one is
 * in flight at a time. The response comes back through onSuccess or onFailure, which clear that
 * flag and close the loading dialog. Replies are matched to cardRequest by identity, and the
 * loaded card is kept in cardInfo for the QR-code popup.
 */
package cn.fenvonix.westore.ui.mine.usercard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.UserCardDetailEntity;
import cn.fenvonix.westore.models.membercard.UserCardDetailRequest;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.views.CodePopupWindow;

import com.android.volley.VolleyError;

public class UserCardActivity extends UserAuthenticationActivity {
    public ImageView qrCodeImage;
    //会员卡的类型图标
    public ImageView cardImage;
    //会员卡卡号
    public TextView cardNumText;
    //积分
    public TextView integralText;
    //有效期
    public TextView validTimeText;
    //消费金额
    public TextView consumeAmountText;
    //消费积分
    public TextView consumeIntegralText;
    //消费卖场名称
    public TextView consumeStoreText;
    //消费时间
    public TextView consumeTimeText;
    //切换会员卡按钮
    public TextView rightTitleText;
    public CodePopupWindow tipPopup;
    //会员卡网络请求实例
    public UserCardDetailRequest cardRequest;
    /**
     * True while a card request is in flight; requestCardDetail sets it and onSuccess and
     * onFailure reset it.
     */
    public boolean isRequest = false;
    /**
     * Null until the first successful reply, so QR-code taps do nothing before then.
     */
    public MemberEntity cardInfo;

    /**
     * 创建当前Activity的Intent（静态方法）
     *
     * @param context 启动的Activity的Context
     * @return Intent实例
     */
    @NonNull
    public static Intent buildIntent(Context context) {
        // CLEAR_TOP removes any activities stacked above an existing instance of this screen in
        // the task.
        Intent intent = new Intent(context, UserCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passes the caller's "trace_number" extra on only when the caller is an Activity with an
        // intent and the value is non-empty.
        if ((context instanceof Activity) && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        return intent;
    }

    private void showTipPopup(String message) {
        // The popup is created once and reused, so later taps only swap its text.
        if (tipPopup == null) {
            tipPopup = new CodePopupWindow(this);
        }
        tipPopup.setCode(message);
        // Skips showAtLocation when the popup is already visible and only its text is updated.
        if (!tipPopup.isShowing()) {
            tipPopup.showAtLocation(
                    UserCardActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 初始化会员卡
     */
    private void initView() {
        // The dialog is created here, so onSuccess, onFailure and onDestroy depend on initView
        // having run in onCreate.
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCardActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.card_title);
        qrCodeImage = (ImageView) findViewById(R.id.card_qr_code);
        cardImage = (ImageView) findViewById(R.id.card_image);
        cardNumText = (TextView) findViewById(R.id.card_num_text);
        integralText = (TextView) findViewById(R.id.code_integral_text);
        validTimeText = (TextView) findViewById(R.id.code_information_time_text);
        cardNumText = (TextView) findViewById(R.id.card_num_text);
        consumeAmountText = (TextView) findViewById(R.id.code_consumption_amount_text);
        consumeIntegralText = (TextView) findViewById(R.id.code_consumption_integral_text);
        consumeStoreText = (TextView) findViewById(R.id.code_consumption_stores_text);
        consumeTimeText = (TextView) findViewById(R.id.code_consumption_time_text);
        rightTitleText = (TextView) findViewById(R.id.titlebar_text_right);
        rightTitleText.setText("切换会员卡");
        rightTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCardActivity2.start(UserCardActivity.this);
            }
        });
        qrCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup shows the card voucher, which is only known once a reply has set
                // cardInfo.
                if (cardInfo != null) {
                    showTipPopup(cardInfo.card_voucher);
                }
            }
        });
        TextView textView = (TextView) findViewById(R.id.tv_prom_rule);
        CharSequence text = textView.getText();
        SpannableString spannableString = new SpannableString(text);
        // The span covers seven characters ending two before the end of the layout text; for a
        // 20-character text it spans indices 11 to 17. The text needs at least 9 characters, or
        // the start index goes negative and setSpan throws.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserCardActivity.this, ShowTextActivity.class);
                intent.putExtra(ShowTextActivity.KEY_SHOW_TYPE, ShowTextActivity.TYPE_SHOW_CARD);
                startActivity(intent);
            }
        }, text.length() - 9, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Paints the same seven characters red so the clickable part stands out.
        spannableString.setSpan(
                new ForegroundColorSpan(0xffff0000), text.length() - 9, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        // Reset so the first requestCardDetail call below is not skipped.
        isRequest = false;
        initView();
        // isGoToLogin comes from the authentication base class; when it is set, no request is made
        // and no dialog is shown.
        if (!isGoToLogin) {
            mTHProgressDialog.show();
            requestCardDetail();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the dialog before the window goes away, as it may still be showing if a reply
        // never came.
        if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    //请求会员卡信息
    private void requestCardDetail() {
        // While a request is pending, further calls do nothing, so a restart during loading does
        // not send a second request.
        if (!isRequest) {
            isRequest = true;
            // The request is kept so onSuccess can tell its reply apart by reference.
            cardRequest = ApiRequestFactory.buildUserCardRequest(this, mUserId + "");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the card data each time the screen gets a new intent, unless it is closing.
        if (!isFinishing()) {
            requestCardDetail();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Also refreshes when the screen comes back after being stopped, for example after
        // returning from the card switch screen.
        if (!isFinishing()) {
            requestCardDetail();
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object data) {
        // The flag and dialog are cleared before the result code is checked, so a failed reply
        // still allows the next refresh.
        isRequest = false;
        mTHProgressDialog.dismiss();
        if (((BaseEntity) data).getCode() == BaseEntity.SC_OK) {
            // Replies from any other request are ignored, though they still clear the flag and
            // dialog above.
            if (cardRequest == model) {
                cardInfo = ((UserCardDetailEntity) data).card;
                if (!TextUtils.isEmpty(cardInfo.card_voucher)) {
                    cardNumText.setText("NO." + cardInfo.card_voucher);
                }
                integralText.setText(cardInfo.card_score);
                //有效期
                String vipExpdate = cardInfo.vipExpdate;
                //消费时间
                String consumeTime = cardInfo.consume_time;
                // Converts the expiry date from the compact date pattern to the Chinese date
                // pattern.
                String time = DateUtils2.convertFormat(vipExpdate, DateUtils2.COMPACT_DATE_PATTERN, DateUtils2.CHINESE_DATE_PATTERN);
                validTimeText.setText(time);
                // Cuts the time at its last colon, so "2016-05-01 12:30:45" becomes "2016-05-01
                // 12:30"; a time with no colon is shown as is.
                if (!TextUtils.isEmpty(consumeTime) && consumeTime.contains(":")) {
                    int index = consumeTime.lastIndexOf(":");
                    consumeTime = consumeTime.substring(0, index);
                }
                consumeTimeText.setText(consumeTime);
                String cardMoney = cardInfo.card_balance;
                String consumeMoney = cardInfo.consume_balance;
                if (!TextUtils.isEmpty(cardMoney)) {
                }
                if (!TextUtils.isEmpty(consumeMoney)) {
                    // The amount gets a yuan sign, so "58.00" shows as "￥58.00"; an empty amount
                    // leaves the text unchanged.
                    consumeAmountText.setText("￥" + consumeMoney);
                }
                consumeIntegralText.setText(cardInfo.consume_score);
                consumeStoreText.setText(cardInfo.store_name);
                int status = cardInfo.card_status;
                // Turns the numeric level into text, for example 3 becomes "3", for the checks
                // below.
                String level = cardInfo.card_level + "";
                String card_isbind = cardInfo.card_isbind + "";
                //卡未激活
                if (status != 1) {
                    cardImage.setImageResource(R.drawable.image_card_no);
                } else {
                    //卡是激活状态
                    if (level != null) {
                        // Only levels 2, 3 and 4 have images; any other level keeps the image
                        // already set.
                        if (level.equals("2")) {
                            cardImage.setImageResource(R.drawable.image_card_yin);
                        } else if (level.equals("3")) {
                            cardImage.setImageResource(R.drawable.image_card_jin);
                        } else if (level.equals("4")) {
                            cardImage.setImageResource(R.drawable.image_card_bojin);
                        }
                    }
                }
            }
        } else {
            // The error message is not shown when the base class is already sending the user to
            // log in.
            if (!isGoToLogin) {
                ThToast.showError(UserCardActivity.this, ((BaseEntity) data).getMessage());
            }
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError volleyError) {
        isRequest = false;
        mTHProgressDialog.dismiss();
        // Displaying the network error is left to ErrorHandler, with the request model passed in.
        new ErrorHandler().handleError(this, model, volleyError);
    }

}
