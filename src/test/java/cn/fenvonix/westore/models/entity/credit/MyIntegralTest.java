/*
 * Parses a sample points answer with Gson and checks what MyIntegral exposes: the points through
 * both getIntegral and get, a non-empty result, and the rate.
 */
package cn.fenvonix.westore.models.entity.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.fenvonix.westore.ShopServerTest;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order check screen pays with points from MyIntegral, read from the server's "integral" key. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralTest extends ShopServerTest {

    @Test
    public void readsThePointsOfTheServersAnswer() {
        MyIntegral integral = new Gson().fromJson("{\"code\":200,\"integral\":1250,\"rate\":100,\"least_pay_value\":10,"
                + "\"integral_message\":\"100积分抵1元\"}", MyIntegral.class);

        // The 0 delta makes these double comparisons exact, so the 1250 points and the rate of 100
        // must come back unchanged.
        assertEquals(1250, integral.getIntegral(), 0);
        assertEquals(1250, integral.get(), 0);
        assertFalse(integral.isEmpty());
        assertEquals(100, integral.getRate(), 0);
    }
}
