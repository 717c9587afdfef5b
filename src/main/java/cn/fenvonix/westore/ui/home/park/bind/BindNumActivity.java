/*
 * Screen for entering a licence plate and either binding it as a new vehicle or changing a plate
 * that is already bound. A bind click with a non-empty plate first sends the car configuration
 * request. Its success callback turns the plate text into a car code and sends it through the bind
 * presenter, or through the update presenter with the old and new codes when an item was passed
 * in. On success the edited values go back into the passed item, which is returned as the activity
 * result. Failure code 10004 opens a dialog that leads to FindBindActivity.
 */
package cn.fenvonix.westore.ui.home.park.bind;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.BindCarEntity.CarlistBean;
import cn.fenvonix.westore.models.entity.park.CarCfgEntity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.park.presenter.BindNumPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.CarCfgPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.IBaseBindPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.ICarCfgPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.UpdateBindPresenter;
import cn.fenvonix.westore.ui.home.park.view.IBindNumView;
import cn.fenvonix.westore.ui.home.park.widgets.PlateEditText;

public class BindNumActivity extends FloatOverlayerActivity implements View.OnClickListener, IBindNumView {
    /**
     * 车牌号正则表达式
     */
    public static final String REGULAR_EXPRESSION = "^[\\u4e00-\\u9fa5]{1}[A-Za-z]{1}[a-zA-Z0-9]{4}[a-zA-Z0-9\\u4e00-\\u9fa5]{1}$";


    /**
     * Extra key under which start passes the item and successResult returns it.
     */
    public static final String INTENT_ITEM = "item";
    /**
     * 正在请求中
     */
    public boolean isLoading;

    public Button bt_bind;
    public KeyboardView keyboardView;
    public PlateEditText pet_plate;
    public TextView title;
    public ViewGroup back;

    /**
     * Set by doSuccess so that onBackPressed also reports RESULT_OK.
     */
    public boolean isSuccess = false;

    /**
     * 更新与绑定对象代理Presenter
     */
    public IBaseBindPresenter mPresenter = new BindNumPresenter();
    /**
     * 车辆配置Presenter
     */
    public ICarCfgPresenter mCfgPresenter = new CarCfgPresenter();
    /**
     * Item being edited, or null for a new bind; it keeps the old car code until doSuccess copies
     * the new values in.
     */
    public CarlistBean mBean;
    /**
     * Clone of mBean that receives the new code and number before the update request is sent.
     */
    public CarlistBean mTempBean;
    public CommonDialog mThDialog;


    @Override
    public void onBackPressed() {
        // While the plate keyboard is open, back only closes it and the screen stays.
        if (pet_plate != null && pet_plate.isShowKeyBoardView()) {
            pet_plate.hideKeyBoard();
        } else {
            // Sets the success result again so the caller receives the item even when leaving by
            // back.
            if (isSuccess) {
                successResult();
            }
            super.onBackPressed();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bind_plate;
    }

    @Override
    public void onUpScrollViewClick() {

    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The view is set on the default presenter first; a replacement presenter needs its own
        // setView, as done below.
        mPresenter.setView(this);
        if (getIntent() != null) {
            mBean = (CarlistBean) getIntent().getSerializableExtra("item");
            if (mBean != null) {
                mTempBean = getCopy(mBean);
                pet_plate.setText(mBean.getCar_number());
                // Places the cursor after the prefilled plate text.
                pet_plate.setFocus(pet_plate.getOrgText().length());
                mPresenter = new UpdateBindPresenter();
                mPresenter.setView(this);
            }
        } else {
            // Focus goes to position 0 only when there is no intent at all; an intent without an
            // item sets no focus.
            pet_plate.setFocus(0);
        }
    }

    private CarlistBean getCopy(CarlistBean bean) {
        if (bean != null) {
            try {
                // If clone throws, null is returned, mTempBean stays null and doSuccess copies
                // nothing into mBean.
                CarlistBean mobile = (CarlistBean) bean.clone();
                return mobile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void doInitView() {
        // The default result is canceled, so leaving before any success reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        super.doInitView();
        mCfgPresenter.setView(this);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        pet_plate = (PlateEditText) findViewById(R.id.pet_plate);
        bt_bind = (Button) findViewById(R.id.bind);
        title = (TextView) findViewById(R.id.title);
        back = (ViewGroup) findViewById(R.id.back);
        TextView txtRight = (TextView) findViewById(R.id.titlebar_text_right);
        if (txtRight != null) {
            txtRight.setVisibility(View.GONE);
        }
        if (title != null) {
            title.setText(R.string.park_bind_add_title);
        }
        pet_plate.setKeyboardView(keyboardView);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        bt_bind.setOnClickListener(this);
        if (back != null)
            back.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        // Repeat calls are ignored until hideLoading clears the flag, so the dialog is not shown
        // twice.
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

    @Override
    public void hideError() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind) {
            // Only emptiness is checked here; whether the plate converts to a code is decided
            // later by toCarCode.
            if (!TextUtils.isEmpty(pet_plate.getText())) {
                mCfgPresenter.sendRequest();
            } else {
                ThToast.showErrorMessage(BindNumActivity.this, R.string.park_bind_empty_tip);
            }
        } else if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void doSuccess(String msg) {
        ThToast.showSuccess(BindNumActivity.this, msg);
        isSuccess = true;
        // Moves the edited code and number into the caller's item only after the server accepted
        // the change.
        if (mTempBean != null && mBean != null) {
            mBean.setCar_code(mTempBean.getCar_code());
            mBean.setCar_number(mTempBean.getCar_number());
        }

        successResult();
        finish();
    }

    /**
     * 返回结果
     */
    private void successResult() {
        // A new bind has no item, so the OK result carries no extra.
        if (mBean != null) {
            Intent data = new Intent();
            data.putExtra(INTENT_ITEM, mBean);
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void doFail(int code, final String msg) {

        // For code 10004 the message appears in a dialog whose confirm button opens
        // FindBindActivity with the entered plate and closes this screen; any other code only
        // shows a toast.
        if (code == 10004) {
            showMsgDialog(getString(R.string.kind_tips), msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mThDialog.dismiss();
                    FindBindActivity.start(BindNumActivity.this, pet_plate.getText());
                    finish();
                }
            });
        } else {
            ThToast.showError(BindNumActivity.this, msg);
        }
    }


    private void showMsgDialog(String title, String msg, View.OnClickListener listener) {
        // The dialog is created once and reused; its title, text and listeners are reset on every
        // call.
        if (mThDialog == null)
            mThDialog = new CommonDialog(this);
        mThDialog.setTitle(title);
        mThDialog.setOkText("找回车牌");
        mThDialog.setContent(msg);
        mThDialog.setOkClickListener(listener);
        mThDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThDialog.dismiss();
            }
        });
        mThDialog.show();
    }


    public static void start(Activity activity, CarlistBean item) {
        Intent intent = new Intent(activity, BindNumActivity.class);
        intent.putExtra(INTENT_ITEM, item);
        // Request code 128 marks editing an existing item and 129 a new bind, so the caller can
        // tell the two apart in its result.
        if (item != null)
            activity.startActivityForResult(intent, 128);
        else
            activity.startActivityForResult(intent, 129);
    }


    @Override
    public void doCfgSuccess(CarCfgEntity entity) {
        // A null entity ends the flow silently, with no toast and no request.
        if (entity != null) {
            String code = mCfgPresenter.toCarCode(pet_plate.getText());
            // An empty code means the plate text could not be converted, so no bind request is
            // sent.
            if (!TextUtils.isEmpty(code)) {
                if (mBean != null) {
                    if (mTempBean != null) {
                        mTempBean.setCar_code(code);
                        mTempBean.setCar_number(pet_plate.getText());
                    }
                    // The update sends the old code still held in mBean and the newly converted
                    // code.
                    mPresenter.sendRequest(mBean.getCar_code(), code);
                } else {
                    mPresenter.sendRequest(code);
                }

            } else {
                ThToast.showErrorMessage(BindNumActivity.this, R.string.park_bind_cfg_error);
            }
        }
    }

    @Override
    public void doCfgFail(String msg) {
        ThToast.showError(BindNumActivity.this, msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is open so it does not outlive the activity window.
        if (mThDialog != null)
            mThDialog.dismiss();
    }
}
