/*
 * Builds StoreListActivity with a Parcelable list of two MallEntity stored under the LIST extra,
 * the way a coupon's detail passes them on, and checks that the second store's name shows. The
 * mall helper fills only the name, the phone and an address built from the name.
 */
package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.coupon.MallEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stores a coupon can be used in, as its detail hands them on. */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest extends ShopServerTest {

    static MallEntity mall(String name, String phone) {
        MallEntity mall = new MallEntity();
        mall.mall_name = name;
        mall.mall_phone = phone;
        // The address is the name plus a suffix, so 示例广场 gives 示例广场地址 and each row gets its own
        // address.
        mall.mall_address = name + "地址";
        return mall;
    }

    @Test
    public void listsTheStoresItWasGiven() {
        ArrayList<MallEntity> malls = new ArrayList<>();
        malls.add(mall("示例广场", "021-1"));
        malls.add(mall("示例二店", "021-2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class);
        // putParcelableArrayListExtra requires MallEntity to be Parcelable, and the screen reads
        // the list back under the key LIST.
        intent.putParcelableArrayListExtra("LIST", malls);
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, intent).setup().get();
        // idle gives queued work time to run before the texts are read.
        idle(500);
        View root = stores.getWindow().getDecorView();
        // The second entry is the one checked, which shows the list is not cut down to its first
        // item.
        assertTrue(visibleTexts(root).contains("示例二店"));
    }
}
