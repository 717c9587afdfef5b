/*
 * Parses a sample distribution answer with Gson and reads its first banner through the IBanner
 * interface, where getCover and getCover_url both return the banner's img path. The first news
 * message is read back through getMessageX.
 */
package cn.fenvonix.westore.models.entity.distribution;

import static org.junit.Assert.assertEquals;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.module.IBanner;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The distribution home shows its banners through IBanner: the picture is the banner's img. */
@RunWith(RobolectricTestRunner.class)
public class DistributionEntityTest extends ShopServerTest {

    @Test
    public void bannerCoverIsItsImage() {
        DistributionEntity entity = new Gson().fromJson("{\"code\":200,\"banner\":[{\"img\":\"/images/b1.png\","
                + "\"title\":\"分销\",\"url\":\"/distribution/rule\",\"sort\":1}],\"news\":{\"icon\":\"/images/n.png\","
                + "\"list\":[{\"nickname\":\"A\",\"message\":\"赚了5元\"}]}}", DistributionEntity.class);

        // Assigning the list element to IBanner checks at compile time that the banner type
        // implements that interface.
        IBanner banner = entity.getBanner().get(0);
        assertEquals("/images/b1.png", banner.getCover());
        assertEquals("/images/b1.png", banner.getCover_url());
        assertEquals("赚了5元", entity.getNews().getList().get(0).getMessageX());
    }
}
