/*
 * Lets the user edit the nickname passed in through the "nickname" intent extra and, on save,
 * hands the trimmed, non-empty value back to the caller as the activity result rather than sending
 * it to a server here. A touch listener clears the field when its right-hand compound drawable is
 * tapped. The network callbacks only show a server error message or log a failure.
 */
package cn.fenvonix.westore.ui.mine.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.log.AppLogger;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.android.volley.VolleyError;

/**
 * 修改昵称
 *
 */
public class ChangeNicknameActivity extends UserAuthenticationActivity implements View.OnClickListener {
    private TextView titleView;
    private View backButton;
    private TextView saveButton;

    private EditText nickNameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        initView();
    }

    /**
     * Binds the title bar and pre-fills the input from the "nickname" extra; if that extra is
     * absent, setText receives null and the field starts empty.
     */
    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        saveButton = (TextView) findViewById(R.id.titlebar_text_right);

        titleView.setText(R.string.nick_name);
        saveButton.setText(R.string.save);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        nickNameInput = (EditText) findViewById(R.id.nick_name);
        String nn = getIntent().getStringExtra("nickname");
        nickNameInput.setText(nn);

        nickNameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the field is blank or holds only spaces there is nothing to clear, so
                // returning false leaves the touch to normal EditText handling such as placing the
                // cursor.
                if (TextUtils.isEmpty(nickNameInput.getText().toString().trim())) {
                    return false;
                }
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the clear
                // icon on the right.
                Drawable drawable = nickNameInput.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null) {
                    return false;
                }
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Example: width 300, right padding 10, icon width 24 gives a threshold of 266, so
                // a lift at x 280 clears the text and returning true consumes the event.
                if (event.getX() > nickNameInput.getWidth() - nickNameInput.getPaddingRight() - drawable
                        .getIntrinsicWidth()) {
                    nickNameInput.setText("");
                    return true;
                }
                return false;
            }
        });

        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.processing);
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            finish();
        } else if (saveButton == v) {
            // 将新昵称返回给调用方
            String newNickname = nickNameInput.getText().toString().trim();
            // Trimming makes input of only spaces count as empty; the toast is shown and the
            // screen stays open.
            if ("".equals(newNickname)) {
                ThToast.makeTextById(this, R.string.nick_name_not_null, Toast.LENGTH_SHORT).show();
            } else {
                Intent data = new Intent();
                data.putExtra("nickname", newNickname);
                // The caller reads the "nickname" extra from data with RESULT_OK; the back button
                // finishes without setting a result.
                setResult(RESULT_OK, data);
                finish();
            }

        }
    }

    @Override
    public void onSuccess(SecureModel model, Object response) {
        // Any response code other than SC_OK shows the server's message; a successful response
        // does nothing visible.
        if (((BaseEntity) response).getCode() != BaseEntity.SC_OK) {
            ThToast.showError(this, ((BaseEntity) response).getMessage());
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // Failures are only logged; no message reaches the user.
        AppLogger.error(error.getMessage());
    }
}
