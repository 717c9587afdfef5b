/*
 * Full-screen guide overlay that shows a bitmap below an adjustable spacer on a solid background
 * and hides itself at the first touch. Sizes from the 1080 by 1296 design are scaled by screen
 * width, and setImageBitmap later sets the spacer height.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.fenvonix.westore.R;

public class HomeGuideView extends RelativeLayout {

    /**
     * UI图给出的原始宽高
     */
    public int originalWidth = 1080;
    public int originalHeight = 1296;


    public float scale = 0.0f;
    public ImageView guideImageView;
    public float screenWidth; //屏幕像素点
    public float scaledHeight; //经过scale之后的图片占据屏幕的高
    public int distance = 60;

    public Bitmap guideBitmap;
    public View spacerView;

    public DisplayMetrics displayMetrics = null;
    public HomeGuideView(Context context, int drawableResource) {
        super(context);
        displayMetrics = getResources().getDisplayMetrics();
        // Float division matters here: a 720-pixel screen gives 720/1080 ≈ 0.667, so scaledHeight
        // is 864 and distance becomes 40, where integer division would give a scale of 0.
        scale = Float.valueOf(displayMetrics.widthPixels) / originalWidth;
        screenWidth = displayMetrics.widthPixels;
        scaledHeight = originalHeight * scale;
        distance = (int) (distance * scale);
        guideBitmap = BitmapFactory.decodeResource(context.getResources(), drawableResource);

        //由于ImageView布局在中心，因此顶部需要留点空间
        this.spacerView = new View(context);
        this.addView(spacerView, new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        guideImageView = new ImageView(context);
        guideImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // The image view is sized to the decoded bitmap's pixel size, and the MATRIX scale type
        // draws the bitmap unscaled from its top-left corner; the 150 dp top margin is converted
        // to pixels for the current density.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(guideBitmap.getWidth(), guideBitmap.getHeight());
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
        layoutParams.addRule(CENTER_HORIZONTAL);
        this.addView(guideImageView, layoutParams);
        guideImageView.setImageBitmap(guideBitmap);
        this.setBackgroundResource(R.color.color25);
    }

    public void setImageBitmap(int spacerHeight) {
        ViewGroup.LayoutParams spacerParams = spacerView.getLayoutParams();
        // The params exist once the spacer has been added in the constructor, and setLayoutParams
        // is what applies the new height.
        if (null != spacerParams) {
            spacerParams.height = spacerHeight;
            spacerView.setLayoutParams(spacerParams);
        }
    }

    // Scales the bitmap to the given target width and height in pixels
    public static Bitmap scaleBitmap(Bitmap origin, float targetWidth, float targetHeight) {

        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so aspect ratio is not kept: 1080 by 1296 to 720 by 864
        // uses 0.667 on both axes, but other targets stretch the image.
        matrix.postScale(targetWidth / width, targetHeight / height);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
            // While the overlay is visible, any touch hides it and is consumed; touches pass to
            // the normal handling only once it is no longer visible.
            if(getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            } else {
                flag = super.onTouchEvent(event);
            }
        return flag;
    }


}
