/*
 * A screen for recovering a parking car binding: the user attaches a photo, requests an SMS code
 * for the stored phone number and submits. Four presenters call back into this activity through
 * IFindNumView. Submitting first calls the car-config presenter, whose doCfgSuccess callback turns
 * the plate into a car code and sends the find request. doSuccess returns RESULT_OK to the caller.
 * Every input change runs checkEnable, which recomputes the submit button and code-button state
 * from mUploadUrl and the field texts.
 */
package cn.fenvonix.westore.ui.home.park.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.dialog.FragmentPhoneDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.CarCfgEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.park.presenter.CarCfgPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.FindNumPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.ICarCfgPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.IFindNumPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.IUploadImagePresenter;
import cn.fenvonix.westore.ui.home.park.presenter.IVerifyPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.UploadImagePresenter;
import cn.fenvonix.westore.ui.home.park.presenter.VerifyPresenter;
import cn.fenvonix.westore.ui.home.park.view.IFindNumView;
import cn.fenvonix.westore.ui.views.CountDownTextView;

/**
 * 找回绑定
 */
public class FindBindActivity extends UserAuthenticationActivity implements TextWatcher, View.OnClickListener, IFindNumView {
    /**
     * Intent extra key under which start() passes the plate text that doInitData shows in
     * et_carnum.
     */
    public static final String INTENT_CAR_NUM = "intent_car_num";
    public TextView et_carnum;

    public EditText et_phone;
    public EditText auth_code_input;
    public CountDownTextView get_auth_code;
    public Button bt_submit;
    /**
     * Matches seven characters: one CJK ideograph, one Latin letter, four letters or digits, then
     * a letter, digit or CJK ideograph.
     */
    public static final String REGULAR_EXPRESSION = "^[\\u4e00-\\u9fa5]{1}[A-Za-z]{1}[a-zA-Z0-9]{4}[a-zA-Z0-9\\u4e00-\\u9fa5]{1}$";
    public LinearLayout linear_add_phone_01;
    public LinearLayout linear_success_phone_01;
    public ViewGroup rl_car;
    /**
     * Set by showLoading and cleared by hideLoading, so overlapping showLoading calls open the
     * dialog only once.
     */
    public boolean isLoading;

    @Override
    public int getContentView() {
        return R.layout.activity_bind_find;
    }

    /**
     * URL returned by the photo upload; empty until uploadSuccess, and reset to empty by
     * uploadFail. An empty value keeps submit disabled.
     */
    public String mUploadUrl = "";

    @Override
    public void doInitData() {
        super.doInitData();
        TextView tvTitle = (TextView) findViewById(R.id.title);
        ViewGroup back = (ViewGroup) findViewById(R.id.back);
        TextView titlebar_text_right = (TextView) findViewById(R.id.titlebar_text_right);
        if (titlebar_text_right != null) {
            titlebar_text_right.setVisibility(View.GONE);
        }

        if (tvTitle != null) {
            tvTitle.setText(R.string.park_bind_find);
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // et_carnum must already be bound by doInitView, or this line would throw.
        if (getIntent() != null) {
            String carNumNo = getIntent().getStringExtra(INTENT_CAR_NUM);
            et_carnum.setText(carNumNo);
        }
        // Sets the first button states; at this point mUploadUrl is still empty, so submit starts
        // disabled.
        checkEnable();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // The presenters are created by field initializers, so they exist before the views are
        // bound here.
        mFindNumPresenter.setView(this);
        mCfgPresenter.setView(this);
        mVerifyPresenter.setView(this);
        mUploadImage.setView(this);
        et_carnum = (TextView) findViewById(R.id.et_carnum);
        rl_car = (ViewGroup) findViewById(R.id.rl_car);
        linear_add_phone_01 = (LinearLayout) findViewById(R.id.linear_add_phone_01);
        linear_success_phone_01 = (LinearLayout) findViewById(R.id.linear_success_phone_01);
        et_phone = (EditText) findViewById(R.id.et_phone);
        // The phone comes from preferences and cannot be edited, so its 11-character check depends
        // entirely on the stored value.
        String phone = mSharedPreferencesUtil.getString("phone", "");
        et_phone.setText(phone);
        et_phone.setEnabled(false);
        auth_code_input = (EditText) findViewById(R.id.auth_code_input);
        get_auth_code = (CountDownTextView) findViewById(R.id.get_auth_code);
        bt_submit = (Button) findViewById(R.id.bt_submit);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        bt_submit.setOnClickListener(this);
        get_auth_code.setOnClickListener(this);
        // Text watchers recompute button state on each edit; et_carnum gets no watcher because it
        // is only set from the intent.
        et_phone.addTextChangedListener(this);
        auth_code_input.addTextChangedListener(this);
        rl_car.setOnClickListener(this);
        linear_add_phone_01.setOnClickListener(this);
    }

    @Override
    public void hideError() {

    }

    @Override
    public void doSuccess(String result) {
        ThToast.showSuccess(this, result);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void doFail(int code, String result) {
        ThToast.showError(this, result);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void doCfgSuccess(CarCfgEntity carCfgList) {
        // Second step of submit: runs when the config request that onClick started succeeds. An
        // empty car code, or a form that is no longer complete, ends the flow here with the
        // loading dialog hidden.
        String carCodeId = mCfgPresenter.toCarCode(et_carnum.getText().toString());
        if (TextUtils.isEmpty(carCodeId) || !isEnable()) {
            hideLoading();
            ThToast.showError(this, "失败");
            return;
        }
        // The find result comes back through doSuccess, which finishes with RESULT_OK, or through
        // doFail, which only shows the error.
        mFindNumPresenter.sendRequest(carCodeId, mUploadUrl, et_phone.getText().toString(), auth_code_input.getText().toString());
    }

    @Override
    public void doCfgFail(String result) {
        ThToast.showError(this, result);
    }

    @Override
    public void uploadSuccess(String url) {
        // The stored URL is sent with the find request. The panels swap to show the photo was
        // added, and the submit state is recomputed.
        mUploadUrl = url;
        linear_add_phone_01.setVisibility(View.GONE);
        linear_success_phone_01.setVisibility(View.VISIBLE);
        checkEnable();
    }

    @Override
    public void uploadFail(String result) {
        mUploadUrl = "";
        linear_add_phone_01.setVisibility(View.VISIBLE);
        linear_success_phone_01.setVisibility(View.GONE);
        checkEnable();
        ThToast.showError(this, result);
    }

    public IFindNumPresenter mFindNumPresenter = new FindNumPresenter();
    public ICarCfgPresenter mCfgPresenter = new CarCfgPresenter();

    public IVerifyPresenter mVerifyPresenter = new VerifyPresenter();

    public IUploadImagePresenter mUploadImage = new UploadImagePresenter();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_submit) {
            if (isEnable()) {
                et_carnum.getText().toString();
                // Only starts the config request; the find request itself is sent later, from
                // doCfgSuccess.
                mCfgPresenter.sendRequest();
            }
        } else if (v.getId() == R.id.get_auth_code) {
            // Refuses to request a code while getStatus() is true or the phone has fewer than 11
            // characters. For example, "1380000000" (10 chars) shows phone_not_null, while 11
            // characters passes.
            if (get_auth_code.getStatus() || et_phone.getText().toString().length() < 11 || TextUtils.isEmpty(et_phone.getText().toString())) {
                ThToast.showErrorMessage(this, R.string.phone_not_null);
            } else {
                mVerifyPresenter.sendRequest(et_phone.getText().toString());
            }
        } else if (v.getId() == R.id.rl_car || v.getId() == R.id.linear_add_phone_01) {
            // Tapping the car area or the add-photo panel opens the same image picker.
            showChooseImage();
        }
    }

    private void showChooseImage() {
        final FragmentPhoneDialog fragmentPhoneDialog = new FragmentPhoneDialog();
        fragmentPhoneDialog.setSize(300, 300);
        fragmentPhoneDialog.setDeleteVisible(false);
        fragmentPhoneDialog.setSuccessListener(new FragmentPhoneDialog.SuccessListener() {
            @Override
            public void success(Bitmap filterBitmap) {
                // A null bitmap uploads nothing but still closes the dialog.
                if (filterBitmap != null) {
                    mUploadImage.sendRequest(filterBitmap);
                }
                fragmentPhoneDialog.dismiss();
            }
        });
        fragmentPhoneDialog.show(getSupportFragmentManager(), FragmentPhoneDialog.class.getName());
    }

    @Override
    public void doVerifySuccess(String result) {
        // Starts the countdown only after the server accepts the code request.
        get_auth_code.start();
    }

    @Override
    public void doVerifyFail(int code, String result) {
        ThToast.showError(this, result);
    }

    @Override
    public void showLoading() {
        if (!isLoading) {
            isLoading = true;
            showDialog(true);
        }
    }

    @Override
    public void hideLoading() {
        isLoading = false;
        showDialog(false);
    }

    @Override
    public void showError() {

    }

    public static void start(Activity activity, String carNum) {
        Intent intent = new Intent(activity, FindBindActivity.class);
        intent.putExtra(INTENT_CAR_NUM, carNum);
        // The caller's onActivityResult receives request code 1439, with RESULT_OK when doSuccess
        // finishes this screen.
        activity.startActivityForResult(intent, 1439);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to the phone or code field.
        checkEnable();
    }

    private void checkEnable() {
        // Updates the code button's style first, then sets whether submit is enabled.
        VerifyEnable();
        if (isEnable()) {
            bt_submit.setEnabled(true);
        } else {
            bt_submit.setEnabled(false);
        }
    }

    private void VerifyEnable() {
        // The code button's active style needs an uploaded photo, a plate, a phone of at least 11
        // characters and getStatus() false; the entered code is not required.
        if (!TextUtils.isEmpty(mUploadUrl) && !TextUtils.isEmpty(et_carnum.getText().toString()) && !TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().length() >= 11 && !get_auth_code.getStatus()) {
            get_auth_code.updateStyle(true);
        } else {
            get_auth_code.updateStyle(false);
        }
    }

    private boolean isEnable() {
        // Submit needs all four of: an uploaded photo URL, a non-empty code, a non-empty plate,
        // and a phone of at least 11 characters. onClick and doCfgSuccess check it again at the
        // moment of sending.
        return !(TextUtils.isEmpty(mUploadUrl) || TextUtils.isEmpty(auth_code_input.getText().toString()) || TextUtils.isEmpty(et_carnum.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() < 11);
    }
}
