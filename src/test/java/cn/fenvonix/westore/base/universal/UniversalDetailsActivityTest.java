package cn.fenvonix.westore.base.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The details page base: a screen built on it shows its own content fragment in the
 * content area; the error page's reload asks the screen to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalDetailsActivityTest extends ShopServerTest {

    public static class NoticeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("公告内容");
            return text;
        }
    }

    /** A details screen as the app would build one: its content and its refresh. */
    public static class NoticeDetails extends UniversalDetailsActivity {
        int refreshes;
        Fragment content = new NoticeFragment();

        @Override
        public Fragment createContentFragment() {
            return content;
        }

        @Override
        public void onRefresh() {
            refreshes++;
        }
    }

    @Test
    public void showsTheScreensContentAndRefreshesOnRetry() {
        NoticeDetails details = Robolectric.buildActivity(NoticeDetails.class).setup().get();
        idle(50);
        assertSame(details.content, details.getSupportFragmentManager().findFragmentById(R.id.content_view));
        assertEquals("公告内容", ((TextView) details.content.getView()).getText().toString());

        details.mErrorFragment.getView().findViewById(R.id.reload_bu).performClick();
        assertEquals(1, details.refreshes);
    }
}
