package cn.fenvonix.thbase.app.placeholder;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.fenvonix.thbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The error placeholder built from a layout id: its reload button reaches the listener set on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // a layout only: no app start
public class ErrorPlaceHolderTest {

    @Test
    public void theReloadButtonOfAnInflatedLayoutReachesTheListener() {
        ErrorPlaceHolder holder = new ErrorPlaceHolder(RuntimeEnvironment.getApplication(), R.layout.load_err_layout);
        final boolean[] reloaded = {false};
        holder.setReloadListener(v -> reloaded[0] = true);

        holder.getView().findViewById(R.id.reload_bu).performClick();
        assertTrue(reloaded[0]);
    }
}
