/*
 * Collects a person's name, ID-card number and optional front and back ID photos, checks them and
 * submits them as an identity verification, then returns the saved AuthEntity to the caller. The
 * launch helpers fill intent extras that doInitData reads to prefill the form, with any known
 * number shown masked. Photos picked in FragmentPhoneDialog stay as bitmaps until save runs. save
 * uploads the front, uploadImageResult chains to the back, and the last step calls
 * submitVerification. onSuccess matches the reply against verifyRequest, saves the entity, updates
 * the cached user info and finishes with RESULT_OK.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.dialog.FragmentPhoneDialog;
import cn.fenvonix.thbase.utils.IdCardValidator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.IdMasker;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.api.IdentityAuthModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.AuthEntity;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles its own clicks in onClick, which picks save, the photo dialog or back by view id.
 */
public class VerifyIdentificationActivity extends BaseActivity implements
        View.OnClickListener {

    public UserPreference mSharedPreferencesUtil;

    public String mAccessToken;

    /**
     * Read with a default of 0 when nothing is stored, then sent as a string in both upload header
     * maps and in the verification request.
     */
    public Long mUserId;

    public View backButton;
    public TextView title;
    public TextView saveTextView;
    public EditText nameEdit;
    public EditText idEdit;
    public ImageView frontPhotoView;
    public ImageView backPhotoView;
    public LinearLayout backAddLayout;
    public LinearLayout backSuccessLayout;
    public LinearLayout linear_add_phone_01;
    public LinearLayout linear_success_phone_01;
    public Button submitButton;

    /**
     * getIdNumber and the id field's focus listener look for this marker to tell a masked number
     * from the user's own input.
     */
    public String mask = "****"; // 隐藏的身份证号码

    /**
     * Set only when the screen is launched with an "AuthEntity" extra; on a successful
     * verification it is created if still null, filled and returned to the caller.
     */
    public AuthEntity authEntity = null; // 用户身份信息

    /**
     * Photos picked in the dialog but not yet uploaded; null means that side has no new photo.
     */
    public Bitmap frontBitmap = null;
    public Bitmap backBitmap = null;
    /**
     * Uploaded asset URLs. Empty, or null when an intent extra was absent, means that side has no
     * uploaded photo and still needs one uploaded if a bitmap exists.
     */
    public String frontUrl = "";
    public String backUrl = "";

    /**
     * Holds the latest verification request, so onSuccess can tell its reply from others by
     * reference.
     */
    public IdentityAuthModel verifyRequest; // 提交身份证信息的请求
    /**
     * When false, the photo section is hidden and save may submit with no photos at all.
     */
    public boolean needValidateId = true;

    // 跳转方法
    public static void launchForAuth(Activity activity, int REQuestCode,
            AuthEntity authentity) {
        // This entry always requires photos; the entity prefills the name, the masked number and
        // the photo URLs.
        Intent intent = new Intent(activity, VerifyIdentificationActivity.class);
        intent.putExtra("AuthEntity", authentity);
        intent.putExtra("isNeedValidateId", true);
        activity.startActivityForResult(intent, REQuestCode);
    }

    public static void launchWithName(Activity activity, int REQuestCode,
            String name, boolean isNeedValidateId) {
        Intent intent = new Intent(activity, VerifyIdentificationActivity.class);
        // Only the name is prefilled, so the number and both photos start empty.
        intent.putExtra("name", name);
        intent.putExtra("isNeedValidateId", isNeedValidateId);
        activity.startActivityForResult(intent, REQuestCode);
    }

    public static void launchWithInfo(Activity activity, int REQuestCode,
            String name, String id, String msert1, String msert2,
            boolean isNeedValidateId) {
        Intent intent = new Intent(activity, VerifyIdentificationActivity.class);
        intent.putExtra("name", name);
        // The raw id stays in the intent under "id", and getIdNumber reads it back in place of the
        // masked text shown in the field.
        intent.putExtra("id", id);
        intent.putExtra("backup1", msert1);
        intent.putExtra("backup2", msert2);
        intent.putExtra("isNeedValidateId", isNeedValidateId);
        activity.startActivityForResult(intent, REQuestCode);
    }

    @Override
    public void doInitView() {
        super.doInitView();
        backButton = findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        saveTextView = (TextView) findViewById(R.id.titlebar_text_right);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idEdit = (EditText) findViewById(R.id.et_id);
        frontPhotoView = (ImageView) findViewById(R.id.iv_phone_01);
        backPhotoView = (ImageView) findViewById(R.id.iv_phone_02);
        linear_add_phone_01 = (LinearLayout) findViewById(R.id.linear_add_phone_01);
        backAddLayout = (LinearLayout) findViewById(R.id.linear_add_phone_02);
        linear_success_phone_01 = (LinearLayout) findViewById(R.id.linear_success_phone_01);
        backSuccessLayout = (LinearLayout) findViewById(R.id.linear_success_phone_02);
        submitButton = (Button) findViewById(R.id.btn_verfy_id);
        // Gives initial focus to a hidden view, so the id field's focus listener does not clear a
        // prefilled masked number on start.
        findViewById(R.id.etHide).requestFocus();
    }

    @SuppressLint("NewApi")
    @Override
    public void doInitData() {
        super.doInitData();
        // Clears photo state before the extras are read, so the screen starts with no pending
        // upload.
        frontBitmap = null;
        backBitmap = null;
        frontUrl = "";
        backUrl = "";
        saveTextView.setVisibility(View.INVISIBLE);
        title.setText(R.string.id_cio_title);
        saveTextView.setText(R.string.save);

        if (Build.VERSION.SDK_INT > 11) {
            frontPhotoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            backPhotoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mSharedPreferencesUtil = new UserPreference(this);
        mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0l);
        mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);

        // Defaults to true when the extra is absent, so photos are required unless a caller passes
        // false.
        needValidateId = getIntent().getBooleanExtra("isNeedValidateId", true);
        if (!needValidateId) {
            findViewById(R.id.linearPhone).setVisibility(View.GONE);
        }

        // 从身份信息跳转过来的参数
        authEntity = (AuthEntity) getIntent().getSerializableExtra("AuthEntity");
        // The entity wins over the plain extras. In both branches a non-empty URL shows that side
        // as uploaded (success layout, phone_bg), and an empty one shows the add layout on the
        // dashed background.
        if (authEntity != null) {
            nameEdit.setText(authEntity.getName());
            String id = authEntity.getId();
            // Only the masked form goes into the field; getIdNumber later gets the real number
            // back from the entity or the intent.
            String ids = IdMasker.maskIdNumber(id);
            idEdit.setText(ids);
            // 认证照片
            frontUrl = authEntity.getBackup_1();
            backUrl = authEntity.getBackup_2();

            if (!TextUtils.isEmpty(frontUrl)) {
                linear_success_phone_01.setVisibility(View.VISIBLE);
                linear_add_phone_01.setVisibility(View.GONE);
                frontPhotoView.setImageResource(R.drawable.phone_bg);
            }
            else {
                linear_success_phone_01.setVisibility(View.GONE);
                linear_add_phone_01.setVisibility(View.VISIBLE);
                frontPhotoView.setImageResource(R.drawable.dash_phone_bg);
            }
            if (!TextUtils.isEmpty(backUrl)) {
                backSuccessLayout.setVisibility(View.VISIBLE);
                backAddLayout.setVisibility(View.GONE);
                backPhotoView.setImageResource(R.drawable.phone_bg);
            }
            else {
                backSuccessLayout.setVisibility(View.GONE);
                backAddLayout.setVisibility(View.VISIBLE);
                backPhotoView.setImageResource(R.drawable.dash_phone_bg);
            }
        }
        else { // 从原生验证身份cio跳转过来的参数
            String name = getIntent().getStringExtra("name");
            String id = getIntent().getStringExtra("id");
            // Either extra may be absent and leave the URL null, which TextUtils.isEmpty counts as
            // empty.
            frontUrl = getIntent().getStringExtra("backup1");
            backUrl = getIntent().getStringExtra("backup2");

            if (name != null) {
                nameEdit.setText(name);
            }
            if (!TextUtils.isEmpty(id)) {
                idEdit.setText(IdMasker.maskIdNumber(id));
            }
            if (!TextUtils.isEmpty(frontUrl)) {
                linear_success_phone_01.setVisibility(View.VISIBLE);
                linear_add_phone_01.setVisibility(View.GONE);
                frontPhotoView.setImageResource(R.drawable.phone_bg);
            }
            else {
                linear_success_phone_01.setVisibility(View.GONE);
                linear_add_phone_01.setVisibility(View.VISIBLE);
                frontPhotoView.setImageResource(R.drawable.dash_phone_bg);
            }
            if (!TextUtils.isEmpty(backUrl)) {
                backSuccessLayout.setVisibility(View.VISIBLE);
                backAddLayout.setVisibility(View.GONE);
                backPhotoView.setImageResource(R.drawable.phone_bg);
            }
            else {
                backSuccessLayout.setVisibility(View.GONE);
                backAddLayout.setVisibility(View.VISIBLE);
                backPhotoView.setImageResource(R.drawable.dash_phone_bg);
            }
        }
        // Sets the button state for whatever text was prefilled above.
        updateSubmitState();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        backButton.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        frontPhotoView.setOnClickListener(this);
        backPhotoView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(textWatcher);
        idEdit.addTextChangedListener(textWatcher);
        idEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing a field that still shows the masked number clears it, so the user
                // retypes the whole number instead of editing masked digits.
                if (hasFocus
                        && idEdit.getText().toString().contains(mask)) {
                    idEdit.setText("");
                }
            }
        });
        // Caps input at 18 characters, the longest form isValidIdNumber accepts.
        idEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
    }
    /**
     * Only onTextChanged does work: each edit of the name or the id checks again whether the
     * submit button may be pressed.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_verifyid;
    }

    @Override
    public void uploadImageResult(UpLoadImageEntity entity, ImageView photoView) {
        super.uploadImageResult(entity, photoView);
        if (entity != null) {
            if (photoView == frontPhotoView) {
                frontUrl = entity.getAssetsUrl();
                if (TextUtils.isEmpty(backUrl)) {
                    uploadBackImage();
                }
                else {
                    submitVerification();
                }
            }
            else {
                backUrl = entity.getAssetsUrl();
                submitVerification();
            }
        }
        else {
            if (photoView == frontPhotoView) {
                frontUrl = "";
            }
            else {
                backUrl = "";
            }
            dismissProgressDialog();
        }
    }

    /**
     * 更新按钮的点击状态
     */
    public void updateSubmitState() {
        // Checks only that both fields are non-empty; the format rules apply later in save. If
        // either is empty the button turns grey and cannot be clicked.
        String name = nameEdit.getText().toString();
        String id = idEdit.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
            submitButton.setBackgroundResource(R.drawable.bt_grey_pressed);
            submitButton.setClickable(false);
        }
        else {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.button_red_selector);
        }
    }

    // 弹出照片选择框
    public void showPhotoDialog(final ImageView photoView) {
        final FragmentPhoneDialog dialog = new FragmentPhoneDialog();
        dialog.setSize(243, 153);
        // 控制是否能删除 因为第一次上传时不能有删除的图标，所以加此条件
        if (photoView == frontPhotoView) {
            if (linear_add_phone_01.getVisibility() == View.VISIBLE) {
                dialog.setDeleteVisible(false);
            } else {
                dialog.setDeleteVisible(true);
            }
        } else if (photoView == backPhotoView) {
            if (backAddLayout.getVisibility() == View.VISIBLE) {
                dialog.setDeleteVisible(false);
            } else {
                dialog.setDeleteVisible(true);
            }
        }
        dialog.setSuccessListener(new FragmentPhoneDialog.SuccessListener() {
            @Override
            public void success(Bitmap bitmap) {
                // A new picture clears that side's URL, so save counts it as not yet uploaded and
                // uploads the bitmap even if an earlier URL existed.
                if (photoView == frontPhotoView) {
                    frontBitmap = bitmap;
                    frontUrl = "";
                    linear_success_phone_01.setVisibility(View.VISIBLE);
                    linear_add_phone_01.setVisibility(View.GONE);
                } else if (photoView == backPhotoView) {
                    backBitmap = bitmap;
                    backUrl = "";
                    backSuccessLayout.setVisibility(View.VISIBLE);
                    backAddLayout.setVisibility(View.GONE);
                }
                // The picked bitmap is kept in a field and is not displayed; the view only
                // switches to the phone_bg drawable.
                photoView.setImageResource(R.drawable.phone_bg);

                updateSubmitState();
                dialog.dismiss();
            }
        });
        dialog.setDeleteListener(new FragmentPhoneDialog.DeleteListener() {
            @Override
            public void onDelete() {
                // Deleting clears both the URL and the bitmap, so save treats that side as having
                // no photo.
                photoView.setImageResource(R.drawable.dash_phone_bg);
                if (photoView == frontPhotoView) {
                    frontUrl = "";
                    frontBitmap = null;
                    linear_add_phone_01.setVisibility(View.VISIBLE);
                    linear_success_phone_01.setVisibility(View.GONE);
                } else if (photoView == backPhotoView) {
                    backUrl = "";
                    backBitmap = null;
                    backAddLayout.setVisibility(View.VISIBLE);
                    backSuccessLayout.setVisibility(View.GONE);
                }
                photoView.setImageResource(R.drawable.dash_phone_bg);
                dialog.dismiss();
                updateSubmitState();
            }
        });
        dialog.show(getSupportFragmentManager(), FragmentPhoneDialog.class
                .getName());
    }

    /**
     * The checks run in order and stop at the first failure with a toast: name present, 2 to 6
     * characters, all Chinese; number present, in the accepted format, then passing
     * IdCardValidator. The branches after them choose the first network step from which sides have
     * an uploaded URL and which have a new bitmap.
     */
    public void save() {
        // Gives the real number even while the field still shows the masked form.
        final String id = getIdNumber();
        String name = nameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ThToast.showMessage(this, R.string.id_name_empty);
            return;
        }

        // Example: "张三" has length 2 and passes; a name of one or seven characters is rejected
        // here, before the character check.
        if (name.length() < 2 || name.length() > 6) {
            ThToast.showText(this, "姓名长度为2~6");
            return;
        }

        // 是否是中文姓名
        if (!isChineseName(name)) {
            ThToast.showMessage(this, R.string.id_name_error);
            return;
        }

        if (TextUtils.isEmpty(id)) {
            ThToast.showMessage(this, R.string.id_id_empty);
            return;
        }

        if (!isValidIdNumber(id.trim())) {
            ThToast.showMessage(this, R.string.id_id_error);
            return;
        }

        if (!IdCardValidator.isValidIdCard(id.trim())) {
            ThToast.showMessage(this, R.string.id_id_error);
            return;
        }

        // Neither side uploaded: two bitmaps start the front upload, one bitmap brings a prompt
        // for the other side, and no bitmaps submit only when photos are optional.
        if (TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl)) { // 第一次增加
            if (frontBitmap == null && backBitmap == null) {
                if (needValidateId) { // 需要上传身份证照片
                    ThToast.makeText(mContext, "请上传身份证照片", Toast.LENGTH_SHORT).show();
                } else { // 身份证照片可不上传
                    showProgressDialog();
                    submitVerification();
                }
            } else if (frontBitmap == null && backBitmap != null) {
                ThToast.makeText(mContext, "请上传正面照片", Toast.LENGTH_SHORT).show();
            } else if (frontBitmap != null && backBitmap == null) {
                ThToast.makeText(mContext, "请上传反面照片", Toast.LENGTH_SHORT).show();
            } else {
                showProgressDialog();
                uploadFrontImage();
            }
        } else if (TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)) {
            if (frontBitmap != null) {
                showProgressDialog();
                uploadFrontImage();
            } else {
                ThToast.makeText(mContext, "请上传正面照片", Toast.LENGTH_SHORT).show();
            }
        } else if (!TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl)) {
            if (backBitmap != null) {
                showProgressDialog();
                uploadBackImage();
            } else {
                ThToast.makeText(mContext, "请上传反面照片", Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl)) {
            if (needValidateId) { // 需要上传身份证照片
                ThToast.makeText(mContext, "请上传身份证照片", Toast.LENGTH_SHORT).show();
            } else {// 身份证照片可不上传
                showProgressDialog();
                submitVerification();
            }
        } else {
            showProgressDialog();
            submitVerification();
        }
    }

    public void uploadFrontImage() {
        // Goes on to the back step when the front already has a URL. The header map carries the
        // real id number, the member id and type "1", where the back upload sends "2".
        if (TextUtils.isEmpty(frontUrl)) {
            Map<String, String> uploadHeaderParams = new HashMap<String, String>();
            uploadHeaderParams.put("idno", getIdNumber());
            uploadHeaderParams.put("type", "1");
            uploadHeaderParams.put("member_id", mUserId + "");
            uploadData(false, frontBitmap, frontPhotoView, uploadHeaderParams);
        }
        else {
            uploadBackImage();
        }
    }

    public String getIdNumber() {
        String id = idEdit.getText().toString();
        // The field text is replaced only when it contains the mask: the intent's "id" extra comes
        // first, then the entity's id. If neither exists, the masked text is returned and fails
        // the format check in save.
        if (id.contains(mask)) {
            String idNumber = getIntent().getStringExtra("id");
            if (TextUtils.isEmpty(idNumber)) {
                if (authEntity != null) {
                    id = authEntity.getId();
                }
            } else {
                id = idNumber;
            }
        }
        return id;
    }

    public void uploadBackImage() {
        // When the back already has a URL this goes straight to submitVerification, the end of the
        // chain.
        if (TextUtils.isEmpty(backUrl)) {
            Map<String, String> uploadHeaderParams = new HashMap<String, String>();
            uploadHeaderParams.put("idno", getIdNumber());
            uploadHeaderParams.put("type", "2");
            uploadHeaderParams.put("member_id", mUserId + "");
            uploadData(false, backBitmap, backPhotoView, uploadHeaderParams);
        }
        else {
            submitVerification();
        }
    }

    /**
     * Sends the current URLs, which may be empty when photos are optional (a caller that passes
     * no photo leaves them null: they go as empty). Reassigning verifyRequest is what lets
     * onSuccess recognise the reply.
     */
    public void submitVerification() {
        String name = nameEdit.getText().toString();
        String id = getIdNumber();
        String backup1 = frontUrl == null ? "" : frontUrl;
        String backup2 = backUrl == null ? "" : backUrl;

        verifyRequest = ApiRequestFactory.buildIdentityVerifyRequest(this,
                mUserId + "", name, id, backup1, backup2);
    }

    /**
     * 验证身份证号码
     */
    private boolean isValidIdNumber(String id) {
        // Accepts 15 digits, or 17 digits followed by a digit, x or X, and matches() tests the
        // whole string. Example: a 16-digit string fails, while 17 digits followed by X pass.
        return id.matches("^(\\d{15}|\\d{17}([\\dx]|[\\dX]))$");
    }

    /**
     * 是否中文姓名
     */
    public static boolean isChineseName(String name) {
        // matches() requires the whole name to be characters in the range U+4E00 to U+9FA5, so
        // "张三" passes while "张 三" or "张三A" fails.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+$");
        Matcher matcher = pattern.matcher(name);
        if(matcher.matches()){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            // The title-bar text and the verify button both run the same save.
            case R.id.titlebar_text_right:
                save();
                break;
            case R.id.iv_phone_01:
                showPhotoDialog(frontPhotoView);
                break;
            case R.id.iv_phone_02:
                showPhotoDialog(backPhotoView);
                break;
            case R.id.btn_verfy_id:
                save();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object data) {
        super.onSuccess(request, data);
        dismissProgressDialog();
        BaseEntity baseEntity = (BaseEntity) data;
        // A reply with any other code does nothing beyond closing the dialog; a code-200 reply
        // acts only if it belongs to the latest verification request.
        if (baseEntity.getCode() == 200) {
            if (request == verifyRequest) {
                if (null == authEntity) {
                    authEntity = new AuthEntity();
                }
                // Stores the real number, not the masked text, together with the URLs that were
                // just submitted.
                authEntity.setId(getIdNumber());
                authEntity.setName(nameEdit.getText().toString());
                authEntity.setBackup_1(frontUrl);
                authEntity.setBackup_2(backUrl);
                authEntity.save(this, mUserId);

                // 保存用户信息，存入cache
                UserInfoEntity userInfoEntity = ObjectCache.getInstance().get(
                        mContext, UserInfoEntity.class);
                // The cached user info is changed only when some is already cached; otherwise only
                // the saved entity changes.
                if(userInfoEntity != null) {
                    userInfoEntity.identity = authEntity;
                    ObjectCache.getInstance().put(mContext, userInfoEntity);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0); // 隐藏软键盘
                Intent intent = new Intent();

                // Uses the same "AuthEntity" key as launchForAuth, so the result can be passed
                // into a later launch.
                intent.putExtra("AuthEntity", authEntity);
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // Closes the progress dialog first, so a failed request does not leave it showing, then
        // passes the error to ErrorHandler.
        dismissProgressDialog();
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleError(this, request, error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard however the screen was closed.
        hideSoftKey();
    }
}
