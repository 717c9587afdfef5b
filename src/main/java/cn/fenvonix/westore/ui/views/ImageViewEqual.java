/*
 * ImageView that fixes its aspect ratio: it takes one side from the parent's measure spec and
 * derives the other from ratio, stored as height divided by width.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.fenvonix.westore.R;

public class ImageViewEqual extends ImageView {

    public boolean useWidth = true;
	/**
	 * 宽高比
	 */
	public float ratio = 1.0f;

	public ImageViewEqual(Context context) {
		this(context, null);
	}
	public ImageViewEqual(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.image_equal_view);
        useWidth = array.getBoolean(0, true);
        // Read as a plain number: with the width used, "0.5" gives a height half the width. The
        // default is 1.
        ratio = array.getFloat(1, 1f);
        array.recycle();
	}

	/**
	 * This constructor reads no attributes, so useWidth stays true and ratio stays 1.
	 */
	public ImageViewEqual(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置宽高比
	 * 
	 * @param aspectRatioW
	 *            宽
	 * @param aspectRatioH
	 *            高
	 */
	public void setAspectRatio(float aspectRatioW, float aspectRatioH) {
		// Zero sides are ignored; setAspectRatio(4, 3) stores 0.75, which is used at the next
		// measure pass.
		if (aspectRatioW != 0 && aspectRatioH != 0) {
			this.ratio = aspectRatioH / aspectRatioW;
			postInvalidate();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width, height;
        if (useWidth) {
            // The spec size is taken whatever its mode, so even under wrap_content the view fills
            // the offered size: width 400 with ratio 0.75 gives height 300, and height 300 the
            // other way gives width 400.
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = (int) (width * ratio);
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = (int) (height / ratio);
        }

		setMeasuredDimension(width, height);
	}

}
