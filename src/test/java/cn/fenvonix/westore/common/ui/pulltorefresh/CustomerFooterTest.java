package cn.fenvonix.westore.common.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pull-to-refresh footer: its hint line is part of the footer and tells the refresh under way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // a view only: no app start
public class CustomerFooterTest {

    @Test
    public void theFooterShowsItsHintWhileRefreshing() {
        CustomerFooter footer = new CustomerFooter(RuntimeEnvironment.getApplication());
        footer.EX();

        TextView hint = footer.findViewById(R.id.tvHint);
        assertEquals("正在刷新当中。。。", hint.getText().toString());
    }
}
