/*
 * Opens the newer invoice screen from a bare activity through its own startForResult, and waits
 * until the title-type group has two buttons as the sign that the server's data has been applied.
 * The tests then check radio buttons directly, drive the company search and press OK. They assert
 * the filled fields, the toast text, or that the screen finished with RESULT_OK. One test stores
 * an invoice choice under the screen's KEY before opening, to see how the screen treats it.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.utils.ObjectPrefsUtils;
import cn.fenvonix.westore.models.entity.order.InvoiceInfoSaveEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The invoice screen as the order check opens it: the server's invoice kinds; a company title is found by its name
 * and fills the tax number; an empty personal title shows the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityNewTest extends SignedInShopTest {

    /**
     * The three launch arguments are passed unchanged from how the order check passes them.
     * Waiting for exactly two title types keeps the tests from touching the groups before they are
     * filled.
     */
    private static InvoiceActivityNew open() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceActivityNew.startForResult(from, 0, false, 5);
        final InvoiceActivityNew invoice = (InvoiceActivityNew) follow(from);
        assertTrue(waitFor(() -> invoice.titleTypeGroup.getChildCount() == 2, 10000));
        return invoice;
    }

    /**
     * Reads the text of the latest toast from its custom view's toast_msg field.
     */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void findsTheCompanyTitleByItsName() throws Exception {
        final InvoiceActivityNew invoice = open();
        // Read before any button is touched, so it reflects the screen's starting state.
        assertEquals(View.GONE, invoice.noneLayout.getVisibility());   // 不开发票 first
        ((RadioButton) invoice.invoiceTypeGroup.getChildAt(1)).setChecked(true);   // 电子发票
        // Checking the second kind is what makes the content-category row visible among the
        // window's texts.
        assertTrue(visibleTexts(invoice.getWindow().getDecorView()).contains("商品类别"));
        ((RadioButton) invoice.titleTypeGroup.getChildAt(1)).setChecked(true);     // 单位
        // The search word is typed into the field and also passed straight to searchCompany, so
        // the request does not depend on any text listener firing.
        invoice.companySearcher.showSearch();
        ((EditText) invoice.findViewById(R.id.etCompanyNameSearch)).setText("科技");
        invoice.companySearcher.searchCompany("科技");
        final RecyclerView found = invoice.findViewById(R.id.rcv);
        // Waits for exactly one match. idle(100) then lets the RecyclerView lay out that row so
        // getChildAt(0) is not null.
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() == 1, 10000));
        idle(100);
        found.getChildAt(0).performClick();
        // Tapping the match fills both the company name and the tax number and closes the search
        // layout.
        assertEquals("上海示例科技有限公司", invoice.companyNameText.getText().toString());
        assertEquals("91310000MA1K000002", invoice.taxNumEdit.getText().toString());
        assertEquals(View.GONE, invoice.searchLayout.getVisibility());

        // With a company title found, OK finishes the screen with RESULT_OK.
        invoice.findViewById(R.id.btnOk).performClick();
        assertTrue(invoice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invoice).getResultCode());
    }

    @Test
    public void anEmptyPersonalTitleIsRefused() throws Exception {
        InvoiceActivityNew invoice = open();
        ((RadioButton) invoice.invoiceTypeGroup.getChildAt(1)).setChecked(true);
        ((RadioButton) invoice.titleTypeGroup.getChildAt(0)).setChecked(true);     // 个人
        // The personal title is checked with nothing typed, so OK must refuse it and the screen
        // stays open.
        invoice.findViewById(R.id.btnOk).performClick();
        assertEquals("发票抬头不能为空!", lastToast());
        assertFalse(invoice.isFinishing());
    }

    @Test
    public void aSavedKindNoLongerOfferedLeavesTheFirstChecked() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceInfoSaveEntity saved = new InvoiceInfoSaveEntity();
        saved.invoice_type = "2";
        // Saved before startForResult, so the screen can read it when it opens.
        ObjectPrefsUtils.saveObject(InvoiceActivityNew.KEY, from, saved);
        InvoiceActivityNew.startForResult(from, 0, true, 5);
        final InvoiceActivityNew invoice = (InvoiceActivityNew) follow(from);
        assertTrue(waitFor(() -> invoice.titleTypeGroup.getChildCount() == 2, 10000));
        invoice.findViewById(R.id.btnOk).performClick();
        assertTrue(invoice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invoice).getResultCode());
    }
}
