/*
 * Collects a person's name and ID number on a form and posts them, with the stored user sign, to a
 * real-name endpoint. onCreate inflates the layout, then initViews binds both inputs and makes
 * this activity the click listener for the back and submit views. onClick either closes the screen
 * or, once both trimmed fields are non-empty, sends a POST request. On success the screen closes;
 * on error the message is shown as a toast.
 */
package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.csii.mobile.http.HttpControl;
import cn.com.csii.mobile.http.ResultInterface;

import java.util.HashMap;
import java.util.Map;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import thp.csii.com.BaseActivity;
import thp.csii.com.R;
import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.http.Constant;
import thp.csii.com.http.HttpUrls;
import thp.csii.com.utils.ToastUtil;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Describes the execution of onClick. It stays null until createJoinPoints runs from the
     * static initializer.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    public static void initJoinPoints() {
        AuthenticationActivity.createJoinPoints();
    }

    static {
        fixHelper.fixfunc(new int[]{8150, 8151, 8152});
        AuthenticationActivity.initJoinPoints();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private static void createJoinPoints() {
        // When a replacement is registered for this method id, dispatch runs it instead, and the
        // join point is not built here.
        IncrementalChange $change = InstantFixClassMap.get(5439, 39675);
        if ($change != null) {
            $change._access$dispatch(39675);
        } else {
            Factory factory = new Factory("AuthenticationActivity.java", AuthenticationActivity.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.AuthenticationActivity", "android.view.View", "v", "", "void"), 32);
        }
    }

    public AuthenticationActivity() {
        InstantFixClassMap.get(5439, 39670);
    }

    /**
     * Both fields are null until initViews runs, so onClick depends on onCreate having finished.
     */
    public EditText etName;
    public EditText etIdNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hb_authentication);
        // Must follow setContentView, because findViewById searches the layout that was just
        // inflated.
        initViews();
    }

    private void initViews() {
        etName = (EditText) findViewById(R.id.etName);
        etIdNumber = (EditText) findViewById(R.id.etIdNumber);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    /** Back closes; Submit sends the holder's name and ID number to the wallet server, which verifies them. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
            return;
        }
        // Trimming makes whitespace-only input count as empty: "  " becomes "" and fails the check
        // below.
        String name = etName.getText().toString().trim();
        String idNumber = etIdNumber.getText().toString().trim();
        // The name is checked first, so when both fields are empty only the name toast appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.shortToast(this, getString(R.string.hb_name_empty));
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.shortToast(this, getString(R.string.hb_id_empty));
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name);
        params.put("idNo", idNumber);
        params.put("sign", TianHongPayMentUtil.userSign);
        // The URL joins host, app name and path with no separator added between them.
        new HttpControl(this).HttpExcute(Constant.SERVERHOST + Constant.AppName + HttpUrls.RealNameAuth,
                HttpControl.RequestPost, params, new ResultInterface() {
                    @Override
                    public void onSuccess(Object result) {
                        // Any success result closes the screen; its content is not inspected.
                        finish();
                    }

                    @Override
                    public void onError(Object errorMsg) {
                        // String.valueOf turns a null error into the text "null" instead of
                        // throwing.
                        ToastUtil.shortToast(AuthenticationActivity.this, String.valueOf(errorMsg));
                    }
                });
    }
}
