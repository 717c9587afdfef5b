package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import cn.fenvonix.westore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An image as high as its width times its ratio (height over width), or as wide as its height over that ratio. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")   // a view only: no app start; on a screen of density 2
public class ImageViewEqualTest {

    @Test
    public void anImageWithRatioHalfIsHalfAsHighAsItIsWide() {
        ImageViewEqual view = new ImageViewEqual(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.equalWidthRatio, "0.5").build());
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(240, view.getMeasuredHeight());
    }

    @Test
    public void anImageSizedByItsHeightIsWideByItsRatio() {
        ImageViewEqual view = new ImageViewEqual(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.equalUseWidth, "false").build());
        view.setAspectRatio(16, 9);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        assertEquals(480, view.getMeasuredWidth());
    }
}
