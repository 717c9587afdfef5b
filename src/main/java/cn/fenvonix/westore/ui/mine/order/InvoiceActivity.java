/*
 * Lets the user turn an invoice on or off, enter its header and pick one of ten content
 * categories, keeping the choice in StorePicker preferences under invoiceContentTag, invoiceTitle,
 * invoiceDetail and isInvoiceNeed. initViews restores the saved state into the views. onClick
 * turns row taps into a 1-based contentTag, and selectContent checks the matching box in
 * checkBoxes and clears the rest. The OK button checks the header and the tag, then saveSelection
 * writes everything and the screen closes. A type extra of TYPE_SPECIAL locks the choice to the
 * first category and hides the other rows.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.AppToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.storage.prefs.StorePicker;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.SlipButton;

import java.util.ArrayList;
import java.util.List;

public class InvoiceActivity extends BaseActivity implements View.OnClickListener {

    private EditText headEdit;
    private SlipButton lockSwitch;
    private Button okButton;
    private View okLayout;
    private RelativeLayout detailLayout;
    private RelativeLayout officeLayout;
    private RelativeLayout comLayout;
    private RelativeLayout foodLayout;
    private RelativeLayout dressLayout;
    private RelativeLayout giftLayout;
    private RelativeLayout writingLayout;
    private RelativeLayout labourLayout;
    private RelativeLayout gearLayout;
    private RelativeLayout clearLayout;
    private CheckBox detailCheck;
    private CheckBox officeCheck;
    private CheckBox comCheck;
    private CheckBox foodCheck;
    private CheckBox dressCheck;
    private CheckBox giftCheck;
    private CheckBox writingCheck;
    private CheckBox labourCheck;
    private CheckBox gearCheck;
    private CheckBox clearCheck;
    private LinearLayout contentLayout;
    /**
     * 1-based index of the chosen category, from 1 to 10. A value below 1 means none:
     * selectContent shows it as all boxes cleared and OK rejects it.
     */
    private int contentTag;
    private StorePicker preferences;
    /**
     * Values of the type intent extra; TYPE_SPECIAL restricts the choice to the first row.
     */
    public static int TYPE_NORMAL = 0;
    public static int TYPE_SPECIAL = 1;
    public int invoiceType = TYPE_NORMAL;

    /**
     * The ten boxes in the same order as the tags 1 to 10 in onClick and saveSelection.
     * selectContent indexes this list with tag minus 1, so the order must stay in step with those
     * tags.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * Mirrors the switch; it decides whether the content section and OK button are shown and what
     * the back button does.
     */
    private Boolean invoiceNeeded = false;

    /**
     * Must run after setContentView, since it looks up every view. preferences is assigned near
     * the end, and the listeners set earlier read it only when they fire later.
     */
    private void initViews() {
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the switch off, leaving wipes the saved title and detail and resets the tag
                // to 1. With it on, the last saved choice is kept, so edits not confirmed with OK
                // are dropped.
                if (!invoiceNeeded) {
                    preferences.putString("invoiceDetail", "");
                    preferences.putString("invoiceTitle", "");
                    preferences.putInt("invoiceContentTag", 1);
                    preferences.commit();
                }
                finish();
            }
        });
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.invoice_title);

        contentLayout = (LinearLayout) findViewById(R.id.invoice_content_lin);

        headEdit = (EditText) findViewById(R.id.invoice_head_edit);

        detailLayout = (RelativeLayout) findViewById(R.id.invoice_content_detail_re);
        officeLayout = (RelativeLayout) findViewById(R.id.invoice_content_office_re);
        comLayout = (RelativeLayout) findViewById(R.id.invoice_content_com_re);
        foodLayout = (RelativeLayout) findViewById(R.id.invoice_content_food_re);
        dressLayout = (RelativeLayout) findViewById(R.id.invoice_content_dress_re);
        giftLayout = (RelativeLayout) findViewById(R.id.invoice_content_gift_re);
        writingLayout = (RelativeLayout) findViewById(R.id.invoice_content_writing_re);
        labourLayout = (RelativeLayout) findViewById(R.id.invoice_content_labour_re);
        gearLayout = (RelativeLayout) findViewById(R.id.invoice_content_gear_re);
        clearLayout = (RelativeLayout) findViewById(R.id.invoice_content_clear_re);

        detailCheck = (CheckBox) findViewById(R.id.invoice_content_detail_check);
        officeCheck = (CheckBox) findViewById(R.id.invoice_content_office_check);
        comCheck = (CheckBox) findViewById(R.id.invoice_content_com_check);
        foodCheck = (CheckBox) findViewById(R.id.invoice_content_food_check);
        dressCheck = (CheckBox) findViewById(R.id.invoice_content_dress_check);
        giftCheck = (CheckBox) findViewById(R.id.invoice_content_gift_check);
        writingCheck = (CheckBox) findViewById(R.id.invoice_content_writing_check);
        labourCheck = (CheckBox) findViewById(R.id.invoice_content_labour_check);
        gearCheck = (CheckBox) findViewById(R.id.invoice_content_gear_check);
        clearCheck = (CheckBox) findViewById(R.id.invoice_content_clear_check);

        checkBoxes.add(detailCheck);
        checkBoxes.add(officeCheck);
        checkBoxes.add(comCheck);
        checkBoxes.add(foodCheck);
        checkBoxes.add(dressCheck);
        checkBoxes.add(giftCheck);
        checkBoxes.add(writingCheck);
        checkBoxes.add(labourCheck);
        checkBoxes.add(gearCheck);
        checkBoxes.add(clearCheck);

        okButton = (Button) findViewById(R.id.invoice_ok_bu);
        okLayout = findViewById(R.id.invoice_ok_lin);

        lockSwitch = (SlipButton) findViewById(R.id.invoice_lock_bu);
        lockSwitch.setOnChangedListener(new SlipButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checkState, View view) {
                // Toggling shows or hides the section; turning it off also saves isInvoiceNeed as
                // false at once through updateVisibility.
                if (checkState) {
                    invoiceNeeded = true;
                } else {
                    invoiceNeeded = false;
                }
                updateVisibility();
            }
        });

        detailLayout.setOnClickListener(this);
        officeLayout.setOnClickListener(this);
        comLayout.setOnClickListener(this);
        foodLayout.setOnClickListener(this);
        dressLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        writingLayout.setOnClickListener(this);
        labourLayout.setOnClickListener(this);
        gearLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);

        preferences = new StorePicker(this);
        // The tag defaults to 1 (the first row) and the need flag defaults to false.
        contentTag = preferences.getInt("invoiceContentTag", Integer.valueOf(1));
        invoiceNeeded = preferences.getBoolean("isInvoiceNeed", Boolean.valueOf(false));

        String invoiceTitle = preferences.getString("invoiceTitle", "");
        // Runs with the restored flag; when that flag is false, this also writes isInvoiceNeed
        // back as false.
        updateVisibility();
        selectContent(contentTag);
        // An empty saved title leaves the field's layout text in place.
        if (!"".equals(invoiceTitle)) {
            headEdit.setText(invoiceTitle);
        }
        lockSwitch.setCheck(invoiceNeeded);

        invoiceType = getIntent().getIntExtra("type", TYPE_NORMAL);
        // TYPE_SPECIAL forces tag 1 whatever tag was saved and hides the other nine rows; the
        // saved tag changes only on OK.
        if (invoiceType == TYPE_SPECIAL) {
            setItemsClickable(false);
            contentTag = 1;
            selectContent(contentTag);
        } else {
            setItemsClickable(true);
        }

        setCheckBoxesClickable(false);
    }

    /**
     * An index below 1 clears every box. Otherwise box index-1 is checked and the rest cleared;
     * for example, 3 checks comCheck. The index must be at most 10, because List.get throws past
     * the end of the list.
     */
    private void selectContent(int index) {
        if (index < 1) {
            for (CheckBox checkbox : checkBoxes) {
                checkbox.setChecked(false);
            }
        } else {
            CheckBox checkbox = checkBoxes.get(index - 1);
            for (CheckBox cb : checkBoxes) {
                if (checkbox == cb) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        initViews();
    }

    /**
     * Forwards a non-empty trace_number from the calling activity and adds the type extra that
     * initViews reads.
     */
    public static void start(Context context, int invoiceType) {
        Intent intent = new Intent(context, InvoiceActivity.class);
        if (context instanceof Activity) {
            if (((Activity) context).getIntent() != null) {
                String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(trace_number)) {
                    intent.putExtra("trace_number", trace_number);
                }
            }
        }
        intent.putExtra("type", invoiceType);
        context.startActivity(intent);
    }

    /**
     * Hiding also saves the off state at once, while the on state is saved only by saveSelection.
     * That way, leaving with the switch off never keeps a stale true.
     */
    private void updateVisibility() {
        if (invoiceNeeded) {
            contentLayout.setVisibility(View.VISIBLE);
            okLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            okLayout.setVisibility(View.GONE);
            preferences.putBoolean("isInvoiceNeed", invoiceNeeded);
            preferences.commit();
        }
    }

    /**
     * Writes the tag, the trimmed title, the flag and, as invoiceDetail, the string resource text
     * of the chosen category, then commits. A tag outside 1 to 10 leaves invoiceDetail as it was
     * last saved.
     */
    private void saveSelection() {
        preferences.putInt("invoiceContentTag", contentTag);
        preferences.putString("invoiceTitle", headEdit.getText().toString().trim());
        preferences.putBoolean("isInvoiceNeed", invoiceNeeded);
        if (contentTag == 1) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_detail));
        } else if (contentTag == 2) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_office));
        } else if (contentTag == 3) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_com));
        } else if (contentTag == 4) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_food));
        } else if (contentTag == 5) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_dress));
        } else if (contentTag == 6) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_gift));
        } else if (contentTag == 7) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_writing));
        } else if (contentTag == 8) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_labour));
        } else if (contentTag == 9) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_gear));
        } else if (contentTag == 10) {
            preferences.putString("invoiceDetail", getString(R.string.invoice_content_clear));
        }
        preferences.commit();
    }

    /**
     * Turns row taps on or off. Disabling also hides every row except the first; enabling does not
     * show them again.
     */
    public void setItemsClickable(boolean clickable) {
        detailLayout.setClickable(clickable);
        officeLayout.setClickable(clickable);
        comLayout.setClickable(clickable);
        foodLayout.setClickable(clickable);
        dressLayout.setClickable(clickable);
        giftLayout.setClickable(clickable);
        writingLayout.setClickable(clickable);
        labourLayout.setClickable(clickable);
        gearLayout.setClickable(clickable);
        clearLayout.setClickable(clickable);

        if (!clickable) {
            officeLayout.setVisibility(View.GONE);
            comLayout.setVisibility(View.GONE);
            foodLayout.setVisibility(View.GONE);
            dressLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
            writingLayout.setVisibility(View.GONE);
            labourLayout.setVisibility(View.GONE);
            gearLayout.setVisibility(View.GONE);
            clearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called with false in initViews, so the boxes ignore direct taps and selection goes only
     * through the row handlers, keeping contentTag and the boxes in step.
     */
    public void setCheckBoxesClickable(boolean clickable) {
        detailCheck.setClickable(clickable);
        officeCheck.setClickable(clickable);
        comCheck.setClickable(clickable);
        foodCheck.setClickable(clickable);
        dressCheck.setClickable(clickable);
        giftCheck.setClickable(clickable);
        writingCheck.setClickable(clickable);
        labourCheck.setClickable(clickable);
        gearCheck.setClickable(clickable);
        clearCheck.setClickable(clickable);
    }

    @Override
    public void onClick(View v) {
        // A row tap sets the tag from 1 (detail) to 10 (clear) and updates the boxes without
        // saving; only OK saves.
        switch (v.getId()) {
            case R.id.invoice_content_detail_re:
                contentTag = 1;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_office_re:
                contentTag = 2;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_com_re:
                contentTag = 3;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_food_re:
                contentTag = 4;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_dress_re:
                contentTag = 5;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_gift_re:
                contentTag = 6;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_writing_re:
                contentTag = 7;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_labour_re:
                contentTag = 8;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_gear_re:
                contentTag = 9;
                selectContent(contentTag);
                break;
            case R.id.invoice_content_clear_re:
                contentTag = 10;
                selectContent(contentTag);
                break;
            case R.id.invoice_ok_bu:
                // OK needs a non-blank header and then a chosen tag. If either is missing, it
                // shows a toast and stays on screen; for example, a header of only spaces trims to
                // empty and is rejected.
                if (headEdit.getText().toString().trim().isEmpty()) {
                    AppToast.makeText(this, R.string.invoice_content_null, Toast.LENGTH_SHORT).show();
                    break;
                } else if (contentTag < 1) {
                    AppToast.makeText(this, R.string.invoice_tag_null, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    saveSelection();
                    finish();
                }
                break;
        }
    }


}
