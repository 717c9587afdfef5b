/*
 * Drives a daily sign-in screen. On each start it asks for today's sign-in status, and it shows
 * the loading dialog only on the first start. The sign button sends a sign-in request while
 * canSign is true. Both requests report back through onSuccess and onFailure, which compare the
 * model with the stored request fields to pick a branch. A successful sign-in triggers a fresh
 * status request, and that status reply sets canSign, the button's look, the total score and an
 * optional tips banner that slides in and then slides out after four seconds.
 */
package cn.fenvonix.westore.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.log.AppLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ToastUtil;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.signin.SigninStadusEntity;
import cn.fenvonix.westore.models.signin.SigninHistoryRequest;
import cn.fenvonix.westore.models.signin.SigninRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

public class SigninActivity extends UserAuthenticationActivity {
    public TextView scoreTotalView, statusTitleView, tipsView;
    /**
     * canSign starts true, so a tap before the first status reply still sends a sign-in. isFirst
     * limits the start-up loading dialog to the first onStart after creation.
     */
    public boolean canSign = true, isFirst = true;
    public Button signinButton;
    public SigninHistoryRequest signinStatusRequest;
    public SigninRequest signinRequest;
    /**
     * Both animations are built lazily on first use and then reused for every later banner.
     */
    public Animation slideOutAnimation;
    public Animation slideInAnimation;

    private void showTipsAnimation() {
        if (slideInAnimation == null) {
            // Moves the view from one own-height above its place (y -1.0) down to its resting
            // position. fillAfter keeps it at the end position.
            slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            slideInAnimation.setDuration(500);
            slideInAnimation.setFillAfter(true);
        }

        tipsView.setVisibility(View.VISIBLE);
        tipsView.startAnimation(slideInAnimation);
    }

    private void hideTipsAnimation() {
        if (slideOutAnimation == null) {
            // Moves the banner up by its own height. fillAfter holds it there until the listener
            // below hides it.
            slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            slideOutAnimation.setDuration(500);
            slideOutAnimation.setFillAfter(true);
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting the view to GONE at the end means the slid-away banner no longer
                    // takes up layout space.
                    getTipsView(SigninActivity.this).setVisibility(View.GONE);
                }
            });
        }

        tipsView.startAnimation(slideOutAnimation);
    }

    private void requestSignin() {
        // A new request object replaces the field on each call, so a reply from an earlier object
        // no longer matches by identity in onSuccess or onFailure.
        signinRequest = new SigninRequest(this);
        signinRequest.loadSignin(mUserId, mAccessToken);
        signinRequest.buildRequest();
    }

    private void requestSigninStatus() {
        signinStatusRequest = new SigninHistoryRequest(this);
        signinStatusRequest.loadTodaySigninHistory(mUserId, mAccessToken);
        signinStatusRequest.buildRequest();
    }

    /**
     * 启动Activity的方法
     * 
     * @param activity
     */
    public static void start(Context activity) {
        activity.startActivity(buildIntent(activity));
    }

    /**
     * 建立目标Activity的Intent
     * 
     * @param activity
     */
    @NonNull
    public static Intent buildIntent(Context activity) {
        Intent intent = new Intent(activity, SigninActivity.class);
        // Copies a non-empty "trace_number" extra from the caller's intent. A plain Context, or a
        // missing or empty value, adds nothing.
        if (activity instanceof Activity && ((Activity) activity).getIntent() != null) {
            String traceNubmer = ((Activity) activity).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNubmer))
                intent.putExtra("trace_number", traceNubmer);
        }
        return intent;
    }

    public static boolean canSign(SigninActivity target) {
        return target.canSign;
    }

    public static void doSignin(SigninActivity target) {
        target.requestSignin();
    }

    /**
     * Returns the same dialog field as getProgressDialogInstance.
     */
    public static LoadingDialog getProgressDialog(SigninActivity target) {
        return target.mTHProgressDialog;
    }

    public static LoadingDialog getProgressDialogInstance(SigninActivity target) {
        return target.mTHProgressDialog;
    }

    public static TextView getTipsView(SigninActivity target) {
        return target.tipsView;
    }

    public static void hideTips(SigninActivity target) {
        target.hideTipsAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Reset on each creation so the first onStart shows the loading dialog again.
        isFirst = true;
        initView();
    }

    private void initView() {
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.singnin_title);
        statusTitleView = (TextView) findViewById(R.id.signin_stadus_title);
        scoreTotalView = (TextView) findViewById(R.id.titlebar_sigin_all_macth);
        tipsView = (TextView) findViewById(R.id.sigin_title_tips);
        signinButton = (Button) findViewById(R.id.signin_bu);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request first, then sets the dialog's message and shows it. When
                // canSign is false, the tap does nothing.
                if (canSign(SigninActivity.this)) {
                    doSignin(SigninActivity.this);
                    getProgressDialog(SigninActivity.this).setMessage(R.string.singnin_doing);
                    getProgressDialogInstance(SigninActivity.this).show();
                }
            }
        });
        // The dialog is created here, during onCreate, so it is already non-null when onStart
        // checks it.
        mTHProgressDialog = LoadingDialog.create(this);
    }

    @Override
    public void onDestroy() {
        if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status is requested on every start, so returning to the screen refreshes it. The
        // dialog is shown only while isFirst is still true.
        if (!isFinishing()) {
            if (mTHProgressDialog != null && isFirst) {
                isFirst = false;
                mTHProgressDialog.show();
            }
            requestSigninStatus();
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object entity) {
        // The dialog is dismissed for any successful reply, whichever request it belongs to.
        mTHProgressDialog.dismiss();
        // A non-OK code shows an error toast unless the inherited isGoToLogin flag is set. None of
        // the branches below run, so canSign and the button stay as they were.
        if (((BaseEntity) entity).getCode() != BaseEntity.SC_OK) {
            if (!isGoToLogin) {
                ToastUtil.showError(this, ((BaseEntity) entity).getMessage());
            }
        } else if (signinRequest == model) {
            ToastUtil.showSuccess(this, ((BaseEntity) entity).getMessage());
            signinButton.setText(R.string.singnined_bu);
            // The screen is refreshed from the server instead of updated locally. It is the status
            // reply that sets canSign to false.
            requestSigninStatus();
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_sigin));
        } else if (signinStatusRequest == model) {
            SigninStadusEntity entitys = (SigninStadusEntity) entity;
            if (entitys != null) {
                // A value of 1 means already signed today. Any other value is treated as not
                // signed.
                if (entitys.getSigned() == 1) {
                    // 已经签到
                    canSign = false;
                    statusTitleView.setVisibility(View.VISIBLE);
                    statusTitleView.setText(getResources().getString(R.string.singnin_score,
                                    entitys.getScore()));
                    signinButton.setBackgroundResource(R.drawable.bt_sign_selected);
                    signinButton.setText(R.string.singnined_bu);
                } else {
                    // 未签到
                    canSign = true;
                    statusTitleView.setVisibility(View.VISIBLE);
                    statusTitleView.setText(R.string.singnin_not);
                    signinButton.setBackgroundResource(R.drawable.bt_sign_default);
                    signinButton.setText(R.string.singnin_bu);
                }

                // Concatenating with "" passes a String. Passing a bare int to setText would be
                // taken as a resource id.
                scoreTotalView.setText("" + entitys.getScore_total());

                String msg = entitys.getTips();
                if (!TextUtils.isEmpty(msg)) {
                    tipsView.setText(msg);
                    showTipsAnimation();
                    // Schedules the slide-out 4000 ms later. Each status reply with a non-empty
                    // tip posts its own delayed hide.
                    tipsView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideTips(SigninActivity.this);
                        }
                    }, 4000);
                }

                // A status of 1 overrides the signed or not-signed state set above. An empty title
                // falls back to the string resource. INVISIBLE hides the status line but keeps its
                // space, and canSign is forced false.
                if (entitys.getStatus() == 1) {
                    // 活动结束，不再显示已签和未签
                    String title = entitys.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.singnin_over);
                    }
                    signinButton.setBackgroundResource(R.drawable.bt_sign_selected);
                    signinButton.setText(title);
                    statusTitleView.setVisibility(View.INVISIBLE);
                    canSign = false;
                }
            }
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // The superclass handles the failure first. The dialog is then dismissed only when the
        // failure belongs to one of this screen's two requests.
        super.onFailure(model, error);
        if (signinRequest == model) {
            mTHProgressDialog.dismiss();
        } else if (signinStatusRequest == model) {
            mTHProgressDialog.dismiss();
        }
        // The error message is logged for every failure, including models this screen did not
        // create.
        AppLogger.error(error.getMessage());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
