/*
 * Works CasherCartManager's local cart store on Robolectric's SQLite. Its static INSTANCE is reset
 * before and after each test, so every test gets a fresh manager and closes its database
 * afterwards. cart builds rows keyed by mall plus barcode, with sale price 1.5, a subtotal of 1.5
 * × num and a date from the given millis. The first test walks adding, querying, paging, setCount,
 * update and deleteBefore over malls 1001 and 1002. The second checks the list operations and that
 * the DAO reads back the fields it wrote.
 */
package cn.fenvonix.westore.ui.home.casher.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The local self-checkout cart (greenDAO on Robolectric's SQLite): rows of a mall are added, counted, changed and
 * removed; a goods already there is not added twice unless its count is to grow.
 */
@RunWith(RobolectricTestRunner.class)
public class CasherCartManagerTest extends ShopServerTest {

    private CasherCartManager carts;

    @Before
    public void open() {
        CasherCartManager.INSTANCE = null;   // one per process: each test is a new one
        carts = CasherCartManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // The database is closed first and the instance dropped after, so the next test's
        // getInstance opens its own.
        carts.getDatabase().close();
        CasherCartManager.INSTANCE = null;
    }

    /**
     * The subtotal follows the count, so num 3 gives 4.5; the row key is mall followed by barcode.
     */
    private static Cart cart(String mall, String barcode, int fresh, long num, long time) {
        return new Cart(mall + barcode, mall, barcode, "goods " + barcode, "1001", null, 2.0, 1.5, 1.5 * num, 0.5,
                null, fresh, num, new Date(time));
    }

    @Test
    public void addsCountsChangesAndRemovesTheRowsOfAMall() {
        assertEquals(CasherCartManager.RESULT_OK, carts.add(cart("1001", "6901001", 0, 1, 1000), false));
        // add with false refuses a key already stored; with true the stored count grows by the new
        // one, so 1 + 2 gives 3.
        assertEquals("there already", CasherCartManager.RESULT_EXISTS, carts.add(cart("1001", "6901001", 0, 1, 1000), false));
        assertEquals(CasherCartManager.RESULT_OK, carts.add(cart("1001", "6901001", 0, 2, 1000), true));
        assertEquals(Long.valueOf(3), carts.queryByBarcode("1001", "6901001").get(0).getNum());

        // insert has no grow option and refuses an existing key outright.
        assertEquals(CasherCartManager.RESULT_OK, carts.insert(cart("1001", "2001", 1, 1, 2000)));
        assertEquals(CasherCartManager.RESULT_EXISTS, carts.insert(cart("1001", "2001", 1, 1, 2000)));
        assertTrue(carts.insertAll(Arrays.asList(cart("1002", "6901001", 0, 1, 3000))));
        // Mall 1001 now holds two rows, 6901001 and 2001; the row of mall 1002 is not counted
        // here.
        assertEquals(2, carts.countInMall("1001"));
        // Only 2001 was built with the fresh flag set to 1.
        assertEquals(1, carts.queryFresh("1001").size());
        assertEquals("6901001", carts.queryNotFresh("1001").get(0).getBarcode());
        // The two calls differ only in the mall, 1001 and then 1002, and together find all three
        // rows: 2 + 1 = 3.
        assertEquals(3, carts.queryByUserInMall("1001", "1001").size() + carts.queryByUserInMall("1001", "1002").size());
        List<Cart> page = carts.queryPage("1001", 0, 1);
        // Rows are ordered by date, newest first: 2001 at time 2000 comes before 6901001 at time
        // 1000, and page 1 of size 1 holds the other row.
        assertEquals("the newest first", "2001", page.get(0).getBarcode());
        assertEquals(1, carts.queryPage("1001", 1, 1).size());

        // setCount takes the row key, mall followed by barcode.
        assertTrue(carts.setCount("10012001", 4));
        assertEquals(Long.valueOf(4), carts.queryByBarcode("1001", "2001").get(0).getNum());
        assertTrue("a count of 0 removes", carts.setCount("10012001", 0));
        assertFalse(carts.exists(new Cart("10012001")));
        assertFalse("no such row", carts.setCount("10012001", 2));

        Cart changed = cart("1001", "6901001", 0, 9, 1000);
        // update replaces the stored row with the same key; a key that was never stored gives
        // RESULT_ERROR.
        assertEquals(CasherCartManager.RESULT_OK, carts.update(changed));
        assertEquals(Long.valueOf(9), carts.queryAll("1001").get(0).getNum());
        assertEquals(CasherCartManager.RESULT_ERROR, carts.update(cart("1001", "404", 0, 1, 1000)));

        // Only 6901001, dated 1000, is left in mall 1001 and falls before 1500. A second call
        // finds nothing and returns false, and mall 1002 is untouched.
        assertTrue("older than the server's cart", carts.deleteBefore("1001", new Date(1500)));
        assertEquals(0, carts.countInMall("1001"));
        assertFalse(carts.deleteBefore("1001", new Date(1500)));
        assertEquals(1, carts.countInMall("1002"));
        assertTrue(carts.clearMall("1002"));
        assertEquals(0, carts.countInMall("1002"));
    }

    @Test
    public void listsGoTogetherAndTheDaoReadsWhatItWrote() {
        // Rows keyed 1001A and 1001B; B has the fresh flag 1, count 2 and a date of 2 millis.
        List<Cart> rows = Arrays.asList(cart("1001", "A", 0, 1, 1), cart("1001", "B", 1, 2, 2));
        assertTrue(carts.saveAll(rows));
        // updateAll writes the changed count, which is read back as 5 through the DAO by the key
        // 1001B.
        rows.get(1).setNum(5L);
        assertTrue(carts.updateAll(rows));
        Cart read = (Cart) carts.getDaoSession().getCartDao().load("1001B");
        assertEquals(Long.valueOf(5), read.getNum());
        assertEquals(Integer.valueOf(1), read.getIs_fresh());
        assertEquals(new Date(2), read.getDate());
        assertEquals(Double.valueOf(1.5), read.getSale_price());
        assertNull(read.getSize());

        // A cursor query over the BARCODE column must see both saved rows; the cursor is closed
        // before the test goes on.
        Cursor cursor = ((DaoQueryBuilder<Cart>) carts.getDaoSession().getCartDao().queryBuilder())
                .createCursorQuery(new String[]{"BARCODE"}, null, null).query();
        assertEquals(2, cursor.getCount());
        cursor.close();

        assertEquals(CasherCartManager.RESULT_OK, carts.delete(rows.get(0)));
        // Deleting a row that is already gone reports RESULT_ERROR, not OK.
        assertEquals(CasherCartManager.RESULT_ERROR, carts.delete(rows.get(0)));
        assertTrue(carts.deleteAll(Arrays.asList(rows.get(1))));
        assertTrue(carts.queryAll("1001").isEmpty());
        // clearUser must report true even when the store is already empty.
        assertTrue(carts.clearUser("1001"));
    }
}
