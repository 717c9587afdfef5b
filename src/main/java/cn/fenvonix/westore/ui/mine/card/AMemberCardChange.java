/*
 * Lets the user switch to another member card by confirming it with either the holder's name or
 * the card's CVN2, then sends that confirmation to the server. start puts the chosen
 * AccountEntity, and any trace_number from the calling screen, into the Intent. doInitView finds
 * the widgets, doInitData reads the entity back and sets up the single input field for one of the
 * two modes, and doSetListener attaches the back, help, text and submit handlers. The
 * accountEntity field decides both the input layout and which parameters submitBind sends: a
 * non-empty CVN2 selects card-number mode, and an empty or null one selects account-name mode.
 * Every method first asks InstantFixClassMap for an IncrementalChange and, when one is returned,
 * hands the call to it and skips its own body.
 */
package cn.fenvonix.westore.ui.mine.card;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.api.SwitchCardModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.AccountEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.usercard.UserCardActivity2;
import cn.fenvonix.westore.ui.views.InputTextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

public class AMemberCardChange extends BaseActivity {
    public TextView tvTitle;
    public TextView cardNumberView;
    public EditText inputField;
    /**
     * Enabled and disabled by the text watcher in doSetListener, which reaches it through
     * getBindButton.
     */
    public Button bindButton;
    public ImageView helpIcon;
    /**
     * The card being confirmed, read from the Intent's "data" extra in doInitData, which finishes
     * the screen when it is null; submitBind reads it again to choose its parameters.
     */
    public AccountEntity accountEntity;

    public AMemberCardChange() {
        InstantFixClassMap.get(4212, 31652);
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4212, 31654);
        // Uses the a_member_card_change layout unless an IncrementalChange is registered, in which
        // case the id comes from the Number it returns.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(31654, this)).intValue() : R.layout.a_member_card_change;
    }

    /**
     * Starts nothing when accountEntity is null, so the caller gets neither a screen nor an error
     * in that case.
     */
    public static void start(Activity activity, AccountEntity accountEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4212, 31653);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31653, activity, accountEntity);
            return;
        }
        Intent intent = new Intent(activity, AMemberCardChange.class);
        if ((activity instanceof Activity) && activity.getIntent() != null) {
            String stringExtra = activity.getIntent().getStringExtra("trace_number");
            // Only a non-empty trace_number from the caller's own Intent is passed on to the new
            // screen.
            if (!TextUtils.isEmpty(stringExtra)) {
                intent.putExtra("trace_number", stringExtra);
            }
        }
        if (accountEntity != null) {
            // Sent as a Serializable extra under "data", the key doInitData reads back; without it
            // the new screen would finish at once.
            intent.putExtra("data", accountEntity);
            activity.startActivity(intent);
        }
    }

    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4212, 31656);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31656, this);
            return;
        }
        super.doInitData();
        this.tvTitle.setText(R.string.change_member_card);
        // Both branches below replace this filter with their own.
        this.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // tvTitle and inputField are used here, so doInitView must already have looked them up
        // before this runs.
        this.accountEntity = (AccountEntity) getIntent().getSerializableExtra("data");
        // Without an entity there is nothing to confirm, so the screen closes before any field is
        // set up.
        if (this.accountEntity == null) {
            finish();
            return;
        }
        // Cards without a CVN2 are confirmed by the holder's name, the others by their CVN2
        if (TextUtils.isEmpty(this.accountEntity.getCvn2())) {
            // Name mode shows the account value, and submitBind later sends that same value as
            // "account".
            this.cardNumberView.setText(this.accountEntity.getAccount());
            this.inputField.setText("");
            this.inputField.setHint(R.string.plz_input_card_name);
            // Names may be up to 30 characters of text, and the CVN2 help does not apply.
            this.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            this.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
            this.helpIcon.setVisibility(View.GONE);
            return;
        }
        // CVN2 mode shows the PAN, and submitBind sends that same PAN as "cardno", so what is
        // shown matches what is confirmed.
        this.cardNumberView.setText(this.accountEntity.getPan());
        this.inputField.setText("");
        this.inputField.setHint(R.string.plz_input_cvn2);
        // A CVN2 is at most 3 digits.
        this.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        this.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.helpIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4212, 31655);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31655, this);
            return;
        }
        // Finds every widget the other methods use; an id missing from the layout would give null
        // here and fail later in doInitData or doSetListener.
        super.doInitView();
        this.tvTitle = (TextView) findViewById(R.id.titlebar_center_title);
        this.cardNumberView = (TextView) findViewById(R.id.tvCardNumber);
        this.inputField = (EditText) findViewById(R.id.etContent);
        this.bindButton = (Button) findViewById(R.id.btnBindNow);
        this.helpIcon = (ImageView) findViewById(R.id.ivHelp);
    }

    @Override
    public void doSetListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4212, 31657);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31657, this);
            return;
        }
        super.doSetListener();
        // The title-bar back button only closes the screen and sends nothing.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4207, 31633);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(4207, 31634);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(31634, this, view);
                } else {
                    AMemberCardChange.this.finish();
                }
            }
        });
        // Keeps the bind button in step with the field: any text enables it, and clearing the
        // field disables it again.
        this.inputField.addTextChangedListener(new InputTextWatcher() {
            {
                InstantFixClassMap.get(4208, 31637);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(4208, 31638);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(31638, this, editable);
                    return;
                }
                // InputTextWatcher's own handling runs first, then the enabled state is set from
                // the final text.
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    AMemberCardChange.getBindButton(AMemberCardChange.this).setEnabled(true);
                } else {
                    AMemberCardChange.getBindButton(AMemberCardChange.this).setEnabled(false);
                }
            }
        });
        // The dialog appears only from this icon, which doInitData shows in CVN2 mode only.
        this.helpIcon.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4209, 31639);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(4209, 31640);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(31640, this, view);
                } else {
                    new CardCVN2Dialog().show(AMemberCardChange.this.getSupportFragmentManager(), "CardCVN2Dialog");
                }
            }
        });
        this.bindButton.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4210, 31643);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(4210, 31644);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(31644, this, view);
                } else {
                    AMemberCardChange.this.submitBind();
                }
            }
        });
    }

    /**
     * Builds a SwitchCardModel whose callback reports back to this screen, fills its parameters
     * from accountEntity and the input text, then sends it with buildRequest.
     */
    public void submitBind() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4212, 31658);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31658, this);
            return;
        }
        SwitchCardModel switchCardModel = new SwitchCardModel(new ResponseCallback() {
            {
                InstantFixClassMap.get(4211, 31647);
            }

            public void handleSuccess(SwitchCardModel switchCardModel2, BaseEntity baseEntity) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(4211, 31648);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(31648, this, switchCardModel2, baseEntity);
                } else if (baseEntity.getCode() == BaseEntity.SC_OK) {
                    UserCardActivity2.start(AMemberCardChange.this.mContext);
                } else {
                    ThToast.makeText(AMemberCardChange.this.mContext, baseEntity.getMessage(), ThToast.LENGTH_SHORT).show();
                }
            }

            public void handleFailure(SwitchCardModel switchCardModel2, VolleyError volleyError) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(4211, 31649);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(31649, this, switchCardModel2, volleyError);
                } else {
                    // Request and network errors go to ErrorHandler together with the request
                    // instead of being shown here.
                    new ErrorHandler().handleError(AMemberCardChange.this.mContext, switchCardModel2, volleyError);
                }
            }

            @Override
            public void onFailure(THBaseRequest tHBaseRequest, VolleyError volleyError) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(4211, 31650);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(31650, this, tHBaseRequest, volleyError);
                } else {
                    // The library hands back the base request type and a plain Object, so these
                    // casts assume the SwitchCardModel built here and a BaseEntity result.
                    handleFailure((SwitchCardModel) tHBaseRequest, volleyError);
                }
            }

            @Override
            public void onSuccess(THBaseRequest tHBaseRequest, Object result) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(4211, 31651);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(31651, this, tHBaseRequest, result);
                } else {
                    handleSuccess((SwitchCardModel) tHBaseRequest, (BaseEntity) result);
                }
            }
        });
        switchCardModel.setContext(this.mContext);
        // member_id is the stored user_idv2 preference, or 0 when it is absent, turned into text;
        // for example, a stored 1024 is sent as "1024".
        switchCardModel.addParam("member_id", "" + new UserPreference(this).getLong("user_idv2", Long.valueOf(0L)));
        // Tests the same CVN2 condition as doInitData, so the parameters sent match the mode the
        // input field was set up for.
        if (TextUtils.isEmpty(this.accountEntity.getCvn2())) {
            switchCardModel.addParam("account", this.accountEntity.getAccount());
            switchCardModel.addParam("username", this.inputField.getText().toString());
        } else {
            switchCardModel.addParam("cardno", this.accountEntity.getPan());
            switchCardModel.addParam("cvn2", this.inputField.getText().toString());
        }
        // All parameters must be added before this call sends the request; the result comes back
        // through the callback above.
        switchCardModel.buildRequest();
    }

    /**
     * Static accessor that lets the text watcher reach bindButton, also subject to
     * IncrementalChange dispatch.
     */
    public static Button getBindButton(AMemberCardChange aMemberCardChange) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4212, 31659);
        return incrementalChange != null ? (Button) incrementalChange._access$dispatch(31659, aMemberCardChange) : aMemberCardChange.bindButton;
    }
}
