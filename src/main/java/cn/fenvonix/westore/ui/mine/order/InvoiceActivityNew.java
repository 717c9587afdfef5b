/*
 * Screen that lets a user choose whether an invoice is needed and what title and content it
 * carries, and that remembers the choice in object preferences. Views are looked up in doInitView.
 * Then doInitData loads the last saved invoice, wires the text fields and calls start(), which
 * requests the invoice options using the mall, platform and type extras. On a successful reply,
 * bindInvoiceInfo builds one radio button per option in three groups and, when the screen was
 * opened with the again flag, re-checks the saved choices. The confirm button runs saveInvoice,
 * which validates the fields for the chosen title type, stores the entity under KEY and finishes
 * with RESULT_OK.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ObjectPrefsUtils;
import cn.fenvonix.westore.models.entity.order.InvoiceInfo;
import cn.fenvonix.westore.models.entity.order.InvoiceInfoSaveEntity;
import cn.fenvonix.westore.models.entity.order.InvoiceSearchEntity;
import cn.fenvonix.westore.models.order.InvoiceInfoRequest;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.mine.order.adapter.InvoiceSearchAdapter;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * State lives in fields that the anonymous listeners read, so views must be found in doInitView
 * before doInitData or any listener touches them.
 */
public class InvoiceActivityNew extends BaseActivity {
    /**
     * Preference key under which saveInvoice stores the entity and doInitData reads it back, so
     * both sides depend on this one value.
     */
    public static final String KEY = "InvoiceActivityNew";

    /**
     * Opens the screen for a result with platform and mallId fixed to "0" and the int type sent as
     * its decimal string; type 1 becomes "1", matching the String extra that doInitData reads. The
     * again flag goes under the key isAgagin, spelled the same where doInitData reads it; true
     * makes bindInvoiceInfo restore the saved selection.
     */
    public static void startForResult(Activity activity, int type, boolean isAgain, int requestCode) {
        Intent intent = new Intent(activity, InvoiceActivityNew.class);
        intent.putExtra("platform", "0");
        intent.putExtra("mallId", "0");
        intent.putExtra("type", type + "");
        intent.putExtra("isAgagin", isAgain);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Ids compared with the radio button tags that come from the server options. TYPE_NONE in the
     * invoice-type group means no invoice, and TYPE_PERSONAL and TYPE_COMPANY in the title-type
     * group select the single-title or company layout.
     */
    public static final String TYPE_NONE = "0";
    public static final String TYPE_PERSONAL = "1";
    public static final String TYPE_COMPANY = "2";
    /**
     * Set from the isAgagin extra and false by default, as when the screen is opened through the
     * static start method, which does not put it.
     */
    public boolean isAgain = false;
    /**
     * Copied from the extras in doInitData and sent by start() as the platform, mall_id and is_bbc
     * request parameters.
     */
    public String platform;
    public String mallId;
    public String mType;
    /**
     * Switches between the content, error, empty and progress views that its overrides look up in
     * doInitView.
     */
    public BaseStateView pageState;
    public LayoutInflater mInflater;
    public RadioGroup invoiceTypeGroup;
    public RadioGroup titleTypeGroup;
    public RadioGroup contentTypeGroup;

    public LinearLayout noneLayout;
    public RelativeLayout singleLayout;
    public RelativeLayout companyLayout;
    public TextView hintText;
    public TextView titleText;
    public TextView companyNameText;
    public EditText singleTitleEdit;
    public EditText taxNumEdit;
    public RelativeLayout searchLayout;
    /**
     * Created in doInitData; saveInvoice, focusView and the back button all call it, so none of
     * them may run before doInitData.
     */
    public InvoiceSearchHelper companySearcher;

    /**
     * Last saved entity from preferences, guarded against null everywhere it is read; saveInvoice
     * creates one if it is still null and fills it in place.
     */
    public InvoiceInfoSaveEntity savedInvoice = null;
    /**
     * Screen density and 20dp in pixels, both set in doInitView; with density 2.0, marginLeft is
     * 40.
     */
    public float density;
    public int marginLeft;

    public InvoiceActivityNew() {
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Loaded before start() so the add methods and the restore step in bindInvoiceInfo can
        // prefill from it once the reply arrives.
        savedInvoice = (InvoiceInfoSaveEntity) ObjectPrefsUtils.loadObject(KEY, mContext);
        titleText.setText("发票信息");
        platform = getIntent().getStringExtra("platform");
        mallId = getIntent().getStringExtra("mallId");
        mType = getIntent().getStringExtra("type");
        isAgain = getIntent().getBooleanExtra("isAgagin", false);
        companyNameText.requestFocus();
        // 发票抬头选择公司开始搜索
        companySearcher = new InvoiceSearchHelper(this, companyNameText, searchLayout, new InvoiceSearchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(InvoiceSearchEntity.InvoiceSearchItem item) {
                // Choosing a search result fills both the company name and its tax number, then
                // moves focus to the title so neither field stays in edit.
                companyNameText.setText(item.getCompany_name());
                taxNumEdit.setText(item.getTaxpayer_no());
                clearFocus();
            }
        });
        // setFilters replaces any filters from the layout with one length cap: 30 characters for
        // the tax number and 50 for each title.
        taxNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        companyNameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        singleTitleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Each field pairs with a clear icon: tapping the icon empties the field, and the watcher
        // below hides the icon when the field is empty and shows it otherwise.
        final ImageView singleClearIcon = (ImageView) this.findViewById(R.id.ivInvoiceTitlePreSingle);
        singleClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singleTitleEdit.setText("");
            }
        });
        // Watchers are attached before start(), so text prefilled later by addTitleTypeButtons or
        // the search helper also updates the icon.
        singleTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(singleTitleEdit.getText().toString())) {
                    singleClearIcon.setVisibility(View.GONE);
                } else {
                    singleClearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        final ImageView companyClearIcon = (ImageView) this.findViewById(R.id.ivCompanyName);
        companyClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyNameText.setText("");
            }
        });
        companyNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(companyNameText.getText().toString())) {
                    companyClearIcon.setVisibility(View.GONE);
                } else {
                    companyClearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same clear-icon pattern for the tax number field.
        final ImageView taxNumClearIcon = (ImageView) this.findViewById(R.id.ivTaxNum);
        taxNumClearIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                taxNumEdit.setText("");
            }
        });
        taxNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(taxNumEdit.getText().toString())) {
                    taxNumClearIcon.setVisibility(View.GONE);
                } else {
                    taxNumClearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // The request sends the extras read above.
        start();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard(Activity activity) {
        // Uses the window token of titleText, which belongs to this screen's window, whichever
        // field holds focus; the activity argument only supplies the system service.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
        titleText.clearFocus();
    }

    /**
     * Reads each group's checked button and stores its tag as the chosen id. On any empty required
     * field it shows a toast, points at the field and returns, so nothing is saved and the screen
     * stays open; only a complete entry is persisted and ends the screen.
     */
    private void saveInvoice() {
        if (savedInvoice == null) {
            savedInvoice = new InvoiceInfoSaveEntity();
        }
        // The tag is the option id and the text is its display name, both set in
        // addInvoiceTypeButtons.
        RadioButton checkedButton = (RadioButton) invoiceTypeGroup.findViewById(invoiceTypeGroup.getCheckedRadioButtonId());
        String invoiceType = (String) checkedButton.getTag();
        savedInvoice.invoice_type = invoiceType;
        savedInvoice.invoice_type_str = checkedButton.getText().toString();
        // With no invoice the entity is cleared, and is_need_invoice is set afterwards so its
        // final value is "0" whatever clear() resets.
        if (invoiceType.equals(TYPE_NONE)) {
            savedInvoice.clear();
            savedInvoice.is_need_invoice = "0";
        } else {
            savedInvoice.is_need_invoice = "1";
            checkedButton = (RadioButton) titleTypeGroup.findViewById(titleTypeGroup.getCheckedRadioButtonId());
            String titleType = (String) checkedButton.getTag();
            savedInvoice.invoice_title_type = titleType;
            // Any title tag other than TYPE_PERSONAL takes the company branch, which requires both
            // a name and a tax number.
            if (titleType.equals(TYPE_PERSONAL)) {
                String singleTitle = singleTitleEdit.getText().toString();
                if (TextUtils.isEmpty(singleTitle)) {
                    showToast("发票抬头不能为空!");
                    focusView(singleTitleEdit);
                    return;
                } else {
                    // invoice_title holds the title for the chosen type, while
                    // invoice_single_title and invoice_company_title keep per-type values that
                    // addTitleTypeButtons uses to prefill each layout on the next visit.
                    savedInvoice.invoice_title = singleTitle;
                    savedInvoice.invoice_single_title = singleTitle;
                }
            } else {
                String companyName = companyNameText.getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    showToast("公司发票抬头不能为空!");
                    // An empty company name opens the company search rather than calling focusView
                    // on the name view.
                    companySearcher.showSearch();
                    return;
                } else {
                    String taxNum = taxNumEdit.getText().toString();
                    if (TextUtils.isEmpty(taxNum)) {
                        showToast("企业税号不能为空!");
                        focusView(taxNumEdit);
                        return;
                    } else {
                        savedInvoice.invoice_title = companyName;
                        savedInvoice.invoice_company_title = companyName;
                        savedInvoice.taxpayer_no = taxNum;
                    }
                }
            }
            // The content type is read only when an invoice is needed.
            checkedButton = (RadioButton) contentTypeGroup.findViewById(contentTypeGroup.getCheckedRadioButtonId());
            String contentType = (String) checkedButton.getTag();
            savedInvoice.invoice_content_type = contentType;
        }
        // Persisting comes before setResult and finish, so a caller receiving RESULT_OK can read
        // the new entity from preferences under KEY.
        ObjectPrefsUtils.saveObject(KEY, mContext, savedInvoice);
        setResult(RESULT_OK);
        finish();
    }

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;

    @Override
    public int getContentView() {
        return R.layout.a_invoice;
    }

    private void showToast(String msg) {
        ThToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the title text focusable first so that requestFocus can take focus away from whichever
     * edit field holds it.
     */
    private void clearFocus() {
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        titleText.requestFocus();
    }

    /**
     * Used by saveInvoice to point at an empty field; the search helper then shows the soft
     * keyboard for that view.
     */
    private void focusView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        companySearcher.showKeyboard(view, InvoiceActivityNew.this);
    }

    /**
     * Adds one button per option in server order and checks none; bindInvoiceInfo checks one
     * afterwards. Only the TYPE_NONE button gets a listener: checking it hides noneLayout, and
     * checking any other button in the group unchecks it and shows noneLayout again.
     */
    private void addInvoiceTypeButtons(List<InvoiceInfo.KeyValue> invoiceTypes) {
        for (InvoiceInfo.KeyValue keyValue : invoiceTypes) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.invoice_rb, null);
            radioButton.setText(keyValue.getName());
            radioButton.setTag(keyValue.getId());
            if (keyValue.getId().equals(TYPE_NONE)) {
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            noneLayout.setVisibility(View.GONE);
                        } else {
                            noneLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            // Each button wraps its content with a right margin of marginLeft, which is 40px at
            // density 2.0.
            RadioGroup.LayoutParams ll = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            ll.rightMargin = marginLeft;
            invoiceTypeGroup.addView(radioButton, ll);
        }
    }

    /**
     * Besides adding the buttons, prefills the personal title and the company name and tax number
     * from savedInvoice, then checks the first button so a layout is chosen from the start.
     */
    private void addTitleTypeButtons(List<InvoiceInfo.KeyValue> titleTypes) {
        for (InvoiceInfo.KeyValue keyValue : titleTypes) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.invoice_rb, null);
            radioButton.setText(keyValue.getName());
            radioButton.setTag(keyValue.getId());
            if (keyValue.getId().equals(TYPE_PERSONAL)) {//个人
                // The personal and company listeners mirror each other: the checked one shows its
                // own layout and hides the other, so on a switch between them both fire and leave
                // the same layout visible, and both move focus off the fields.
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            companyLayout.setVisibility(View.GONE);
                            singleLayout.setVisibility(View.VISIBLE);
                        } else {
                            companyLayout.setVisibility(View.VISIBLE);
                            singleLayout.setVisibility(View.GONE);
                        }
                        clearFocus();
                    }
                });
                if (savedInvoice != null) {
                    if (!TextUtils.isEmpty(savedInvoice.invoice_single_title)) {
                        singleTitleEdit.setText(savedInvoice.invoice_single_title);
                    }
                }
            } else if (keyValue.getId().equals(TYPE_COMPANY)) {//单位
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            companyLayout.setVisibility(View.VISIBLE);
                            singleLayout.setVisibility(View.GONE);
                        } else {
                            companyLayout.setVisibility(View.GONE);
                            singleLayout.setVisibility(View.VISIBLE);
                        }
                        clearFocus();
                    }
                });
                // The tax number is prefilled only together with a non-empty saved company title.
                if (savedInvoice != null) {
                    if (!TextUtils.isEmpty(savedInvoice.invoice_company_title)) {
                        companyNameText.setText(savedInvoice.invoice_company_title);
                        taxNumEdit.setText(savedInvoice.taxpayer_no);
                    }
                }
            }

            RadioGroup.LayoutParams ll = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            ll.rightMargin = marginLeft;
            titleTypeGroup.addView(radioButton, ll);
        }
        // Checking the first child fires its listener, which sets the layouts; with an empty list
        // nothing is checked here.
        if (titleTypeGroup.getChildCount() > 0) {
            ((RadioButton) titleTypeGroup.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * Each option becomes a full-width button 50dp tall, followed by a 1px grey divider indented
     * 23dp, so the group's children alternate button and divider. Three options give six children
     * with buttons at 0, 2 and 4, so the restore code must skip dividers.
     */
    private void addContentTypeButtons(List<InvoiceInfo.KeyValue> contentTypes) {
        for (InvoiceInfo.KeyValue keyValue : contentTypes) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.invoice_rb_match, null);
            View view = mInflater.inflate(R.layout.line_grey, null);
            radioButton.setText(keyValue.getName());
            radioButton.setTag(keyValue.getId());
            RadioGroup.LayoutParams ll = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * density));
            contentTypeGroup.addView(radioButton, ll);

            ll = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    1);
            // At density 2.0 the button is 100px tall and the divider is indented 46px.
            ll.leftMargin = (int) (23 * density);
            contentTypeGroup.addView(view, ll);
        }
        // Child 0 is the first option's button, since each pair added above starts with a button.
        if (contentTypeGroup.getChildCount() > 0) {
            ((RadioButton) contentTypeGroup.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * Performs the view lookups that every other method depends on and computes the density-based
     * sizes before any button is added. The page state starts empty and switches straight to
     * loading, so the progress view shows until the start() callback hides it.
     */
    @Override
    public void doInitView() {
        super.doInitView();
        density = getResources().getDisplayMetrics().density;
        marginLeft = (int) (20 * density);
        mInflater = LayoutInflater.from(mContext);
        titleText = (TextView) this.findViewById(R.id.titlebar_center_title);
        invoiceTypeGroup = (RadioGroup) this.findViewById(R.id.rgInvoiceType);
        noneLayout = (LinearLayout) this.findViewById(R.id.linearNone);
        titleTypeGroup = (RadioGroup) this.findViewById(R.id.rgInvoiceTitleType);
        contentTypeGroup = (RadioGroup) this.findViewById(R.id.rgInvoceContent);
        singleLayout = (RelativeLayout) this.findViewById(R.id.rltSingle);
        companyLayout = (RelativeLayout) this.findViewById(R.id.rltCompany);
        companyNameText = (TextView) this.findViewById(R.id.tvCompanyName);
        taxNumEdit = (EditText) this.findViewById(R.id.etTaxNum);
        searchLayout = (RelativeLayout) this.findViewById(R.id.rltSearch);
        singleTitleEdit = (EditText) this.findViewById(R.id.etInvoiceTitlePreSingle);
        hintText = (TextView) this.findViewById(R.id.tvHint);
        // Maps each state onto a view in this layout; showError only defers to the base behaviour.
        pageState = new BaseStateView() {
            @Override
            public void initContent() {
                content = findViewById(R.id.svContent);
            }

            @Override
            public void showError() {
                super.showError();
            }

            @Override
            public void initError() {
                error = findViewById(R.id.linear_error);
            }

            @Override
            public void initEmpty() {
                empty = findViewById(R.id.linearEmpty);
            }

            @Override
            public void initDialog() {
                dialog = findViewById(R.id.rl_progress);
            }

        };
        pageState.showEmpty();
        pageState.showLoading();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Back first closes an open company search and stays on the screen. Only when the search
        // is hidden does it hide the keyboard and finish without setting a result, so a caller
        // that used startForResult gets RESULT_CANCELED.
        this.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    companySearcher.hideSearch();
                } else {
                    hideKeyboard(InvoiceActivityNew.this, InvoiceActivityNew.this);
                    finish();
                }
            }
        });
        // Retry shows the progress view again and re-sends the same request.
        this.findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageState.showLoading();
                start();
            }
        });
        // Returning false leaves the touch unconsumed, so the view's normal click and focus
        // handling still run.
        this.findViewById(R.id.tvCompanyName).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                return false;
            }
        });
        this.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInvoice();
            }
        });
        // Any selection change in the three groups hides the soft keyboard.
        invoiceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                hideKeyboard(InvoiceActivityNew.this, InvoiceActivityNew.this);
            }
        });

        titleTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                hideKeyboard(InvoiceActivityNew.this, InvoiceActivityNew.this);
            }
        });

        contentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                hideKeyboard(InvoiceActivityNew.this, InvoiceActivityNew.this);
            }
        });
    }

    /**
     * Static bridge to the private hideSoftKeyboard; activity supplies the method and context
     * supplies the input method service.
     */
    public static void hideKeyboard(InvoiceActivityNew activity, Activity context) {
        activity.hideSoftKeyboard(context);
    }

    /**
     * Opens the screen without expecting a result and without the again flag, so isAgain stays
     * false and no saved selection is restored. is_bbc travels as the type extra that start()
     * later sends back as is_bbc.
     */
    public static void start(Context context, String mallId, String platform,
                             String is_bbc) {
        Intent intent = new Intent(context, InvoiceActivityNew.class);
        intent.putExtra("platform", platform);
        intent.putExtra("mallId", mallId);
        intent.putExtra("type", is_bbc);
        context.startActivity(intent);
    }

    /**
     * Sends the invoice-options request with values read from the extras, so doInitData must have
     * set them first. The callback casts the result to InvoiceInfo and hides the loading view in
     * every outcome. Content is shown and bound only when the reply reports success; otherwise the
     * error view with its retry button appears.
     */
    public void start() {
        InvoiceInfoRequest request = new InvoiceInfoRequest(new ResponseCallback() {
            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleSuccess((InvoiceInfoRequest) request, (InvoiceInfo) result);
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleFailure((InvoiceInfoRequest) request, error);
            }

            public void handleSuccess(InvoiceInfoRequest request,
                                      InvoiceInfo info) {
                pageState.hideLoading();
                if (info.isSuccessful()) {
                    pageState.showContent();
                    bindInvoiceInfo(info);
                } else {
                    pageState.showError();
                }

            }

            public void handleFailure(InvoiceInfoRequest request,
                                      VolleyError error) {
                pageState.hideLoading();
                pageState.showError();
            }
        });
        request.addParam("mall_id", mallId);
        request.addParam("platform", platform);
        request.addParam("is_bbc", mType);
        request.buildRequest();
    }

    /**
     * Builds the three groups from the reply and then decides the invoice-type selection; a null
     * info skips everything except the final focus move.
     */
    public void bindInvoiceInfo(InvoiceInfo info) {
        if (info != null) {
            // The tip is wrapped in parentheses, so tips "abc" show as "(abc)".
            hintText.setText("(" + info.getInvoice_tips() + ")");
            addInvoiceTypeButtons(info.getInvoice_type());
            addTitleTypeButtons(info.getInvoice_title_type());
            addContentTypeButtons(info.getInvoice_content_type());
            if (isAgain && savedInvoice != null) {
                // Restoring runs only when the screen was opened with isAgain. Tags are compared
                // with the saved fields, and a null saved field matches nothing. If no
                // invoice-type tag matches, the first invoice-type button is checked instead.
                // The title and content groups keep the first button their add methods
                // already checked.
                int count = invoiceTypeGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    RadioButton radioButton = (RadioButton) invoiceTypeGroup.getChildAt(i);
                    if (((String) radioButton.getTag()).equals(savedInvoice.invoice_type)) {
                        radioButton.setChecked(true);
                        break;
                    }
                }
                // -1 is what RadioGroup returns when nothing is checked.
                if (invoiceTypeGroup.getCheckedRadioButtonId() == -1 && invoiceTypeGroup.getChildCount() > 0) {
                    ((RadioButton) invoiceTypeGroup.getChildAt(0)).setChecked(true);
                }
                count = titleTypeGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    RadioButton radioButton = (RadioButton) titleTypeGroup.getChildAt(i);
                    if (((String) radioButton.getTag()).equals(savedInvoice.invoice_title_type)) {
                        radioButton.setChecked(true);
                        break;
                    }
                }

                count = contentTypeGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Skips the divider views that addContentTypeButtons puts after each button.
                    if (contentTypeGroup.getChildAt(i) instanceof RadioButton) {
                        RadioButton radioButton = (RadioButton) contentTypeGroup.getChildAt(i);
                        if (((String) radioButton.getTag()).equals(savedInvoice.invoice_content_type)) {
                            radioButton.setChecked(true);
                            break;
                        }
                    }
                }
            } else {
                // A fresh entry starts on the first invoice type and ignores any saved one.
                if (invoiceTypeGroup.getChildCount() > 0) {
                    ((RadioButton) invoiceTypeGroup.getChildAt(0)).setChecked(true);
                }
            }
        }
        // Runs after binding so that the prefilled fields do not keep focus.
        clearFocus();
    }
}
