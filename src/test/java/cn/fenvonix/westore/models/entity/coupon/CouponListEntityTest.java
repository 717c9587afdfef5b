package cn.fenvonix.westore.models.entity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

/** A listed coupon's price as the lists show it and read it back: a point decimal, whatever the device's language. */
public class CouponListEntityTest {

    @Test
    public void thePriceKeepsItsPointOnACommaLocaleAndANullPriceStaysNull() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CouponListEntity.CouponListBean coupon = new CouponListEntity.CouponListBean();
            coupon.setSell_price("12.50");
            assertEquals("12.5", coupon.getSell_price());
            assertEquals("12.5", coupon.getSell_price());

            coupon.setSell_price(null);
            assertNull(coupon.getSell_price());
        } finally {
            Locale.setDefault(before);
        }
    }
}
