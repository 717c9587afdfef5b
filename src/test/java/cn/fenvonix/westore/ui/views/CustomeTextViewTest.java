/*
 * Records the paint order of a CustomeTextView. A ColorDrawable subclass logs "image" when drawn,
 * and a Canvas subclass logs "background" on drawColor. After the view is measured 480 wide with
 * free height and laid out, one draw must log the background first and the image second.
 */
package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A text with an image after it: the image is painted over the view's white background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // a view only: no app start
public class CustomeTextViewTest {

    @Test
    public void theImageIsPaintedOverTheWhiteBackground() {
        List<String> painted = new ArrayList<>();
        CustomeTextView view = new CustomeTextView(RuntimeEnvironment.getApplication()).setText("满199减20");
        // Set straight on the field, so only this drawable's draw call is counted as the image.
        view.drawable = new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                painted.add("image");
            }
        };
        // Measured at exactly 480 wide with height left free, then laid out at its measured size,
        // as a parent would do before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Only drawColor is overridden, so a background painted any other way would not be logged
        // and the list would hold only "image".
        view.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawColor(int color) {
                painted.add("background");
            }
        });
        assertEquals(Arrays.asList("background", "image"), painted);
    }
}
