package cn.fenvonix.westore.models.entity.order;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The invoice choices as the server sends them: each choice's id (the buttons' tag) is its "key". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // parsing only: no app start
public class InvoiceInfoTest {

    @Test
    public void invoiceChoicesAreIdentifiedByTheirKey() {
        InvoiceInfo info = new Gson().fromJson("{\"free_shipping_amount\":100,\"invoice_type\":[{\"key\":\"0\",\"name\":\"不开发票\"},"
                + "{\"key\":\"1\",\"name\":\"纸质发票\"}],\"invoice_title_type\":[{\"key\":\"2\",\"name\":\"单位\"}]}", InvoiceInfo.class);
        assertEquals("1", info.getInvoice_type().get(1).getId());
        assertEquals("2", info.getInvoice_title_type().get(0).getId());
    }
}
