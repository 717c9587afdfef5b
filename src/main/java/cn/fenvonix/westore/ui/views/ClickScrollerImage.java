/*
 * Shows a tall image scaled to the screen width inside a vertical scroll view. It maps taps onto
 * rectangular link areas given in a 1080x1920 design space, and runs a sliding ticker of message
 * rows over the image. init converts design-pixel sizes to screen pixels once. bindData must then
 * be called with a bitmap and page data while the view has a ViewGroup parent; it sizes the views,
 * cuts the image and a banner strip from the bitmap, and builds the ticker rows. Touches pass
 * through a press timer and slop checks into handleClick. Two runnables on one handler call each
 * other to drive the ticker, which clear() restarts on attach and detach stops.
 */
package cn.fenvonix.westore.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.events.model.ContentEvent;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.common.prefs.UserIdHolder;
import cn.fenvonix.westore.models.entity.IndexDataEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.search.SearchLayoutStore;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;


public class ClickScrollerImage extends ScrollView {
    /**
     * Screen width divided by the design width, set in init, and used to multiply every
     * design-pixel value; e.g. 1.0 on a 1080-pixel-wide screen and 0.5 on a 540-pixel-wide one.
     */
    public float scale = 0.0F;
    /**
     * Set true by PressTask shortly after a press and false once the finger moves past touchSlop;
     * ACTION_UP only treats the touch as a tap while it is true.
     */
    public boolean clickEnabled = false;

    /**
     * Height in pixels of the shown image slice and its container: computed in init, possibly
     * raised to the parent height in setLayoutParams, and lowered in bindData when the scaled
     * bitmap is too short.
     */
    public int imageHeight;
    public int screenWidthPx;
    public ImageView imageView;
    public RelativeLayout container;
    public float screenWidth;
    public float scaledHeight;

    public PressTask pressTask = new PressTask();
    /**
     * Design canvas size in which area coordinates and the design-pixel fields below are
     * expressed.
     */
    public int originalWidth = 1080;
    public int originalHeight = 1920;



    // 距离顶部高度
    public int bannerOffset = 60;

    // 高度
    public int bannerHeight = 132;
    /**
     * Ticker height; init scales it and caps it at 45 dp, and it is subtracted from the scaled
     * image height to get imageHeight.
     */
    public int radioHeight = 147;
    /**
     * Design-pixel threshold, scaled in init; a parent taller than this makes setLayoutParams use
     * the parent height as imageHeight.
     */
    public int heightLimit = 1665;

    // 轮播区域

    public int radioTopMargin = 192;
    /**
     * Inflated ticker layout laid over the image; kept invisible until buildRadioItems fills it.
     */
    public View radioPanel;
    public int radioPanelHeight = 90;
    public RelativeLayout radioContainer;
    public int radioLeftMargin = 78;
    public int radioRightMargin = 78;
    public LayoutInflater mInflater;
    /**
     * Ticker rows in the order of the data's radio list; position and getNext index into it.
     */
    public List<View> mList = new ArrayList<View>();
    /**
     * Carries the ticker's timed steps; onDetachedFromWindow and clear remove both runnables from
     * it.
     */
    public Handler handler = new Handler();
    public int position = 0;
    // 隐藏动画开始后切换到下一条并显示
    public Runnable hideTask = new Runnable() {
        public void run() {
            position = getNext();
            show(position);
        }
    };
    // 显示停留结束后开始隐藏
    public Runnable showTask = new Runnable() {
        public void run() {
            hide();
        }
    };
    public List<IndexDataEntity.RadioBean> radioList;
    public Activity mActivity;
    public IndexDataEntity indexData;
    public Context mContext;
    public SearchLayoutStore searchStore;
    public String tag = "TAGGGS";
    /**
     * Distance in pixels a touch may move and still count as a tap, taken from the platform view
     * configuration.
     */
    public int touchSlop;

    public ClickScrollerImage(Context context) {
        super(context);
        init(context);
    }

    public ClickScrollerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DisplayMetrics displayMetrics = null;

    /**
     * Works out screen-pixel geometry from the display metrics, rescaling the design-pixel fields
     * in place, and builds the child tree: a container holding the image view and the ticker
     * panel. Example: on a 1080-pixel-wide screen with density 3, scale is 1, scaledHeight 1920,
     * radioHeight min(147, 135) = 135, so imageHeight = 1920 - 135 - 60 = 1725.
     */
    public void init(Context context) {
        setVerticalScrollBarEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mContext = context;

        displayMetrics = getResources().getDisplayMetrics();
        scale = Float.valueOf(displayMetrics.widthPixels) / originalWidth;
        screenWidth = displayMetrics.widthPixels;
        scaledHeight = originalHeight * scale;
        int maxHeight = (int) (45 * displayMetrics.density);
        radioHeight = (int) (radioHeight * scale);
        bannerOffset = (int) (bannerOffset * scale);
        bannerHeight = (int) (bannerHeight * scale);
        heightLimit = (int) (heightLimit * scale);
        if (radioHeight > maxHeight) {
            radioHeight = maxHeight;
        }
        screenWidthPx = (int) screenWidth;
        imageHeight = (int) (scaledHeight - radioHeight - bannerOffset);

        imageView = new ImageView(context);
        // Matrix scale type draws the bitmap at its own size from the top-left, which fits because
        // bindData already cuts it to screen width.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        container = new RelativeLayout(context);
        mInflater = LayoutInflater.from(mContext);
        radioPanel = mInflater.inflate(R.layout.radio_first, null);
        radioContainer = (RelativeLayout) radioPanel.findViewById(R.id.linearContent);
        radioPanel.setVisibility(INVISIBLE);
        container.addView(imageView);
        container.addView(radioPanel);

        // The container is the scroll view's only child, so its height, set later by
        // setLayoutParams, decides the scroll range.
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 缩放图片
     *
     * @param bitmap
     * @param dstWidth
     * @param dstHight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float dstWidth, float dstHight) {
        // Width and height are scaled by separate factors, so the aspect ratio is not kept; e.g. a
        // 1080x2160 bitmap asked for 1080x1920 is squashed vertically by about 0.889.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = dstWidth / width;
        float scaleHeight = dstHight / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbm;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Tap detection runs beside normal scrolling; every event is still passed to ScrollView,
        // so scrolling is unaffected.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println(tag + "    ACTION_DOWN" + clickEnabled);
                if (pressTask == null) {
                    pressTask = new PressTask();
                }
                // The down point is stored so MOVE and UP can measure distance from it;
                // clickEnabled becomes true only once the posted task runs.
                pressTask.press(ev.getX(), ev.getY());
                postDelayed(pressTask, 1);
                break;

            case MotionEvent.ACTION_MOVE:
                System.out.println(tag + "    ACTION_MOVE" + clickEnabled);

                float distanceX = ev.getX() - pressTask.x;
                float distanceY = ev.getY() - pressTask.y;
                // Moving more than touchSlop on either axis turns the gesture into a scroll: the
                // pending task is removed and any tap already enabled is dropped.
                if ((Math.abs(distanceX) > touchSlop || Math.abs(distanceY) > touchSlop)) {
                    cancelPress();
                    clickEnabled = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                System.out.println(tag + "    ACTION_UP" + clickEnabled);

                float x = ev.getX();
                float y = ev.getY();
                float differX = Math.abs(x - pressTask.x);
                float differY = Math.abs(y - pressTask.y);
                // Needs both the enabled flag and an end point within touchSlop of the down point
                // on each axis.
                if (clickEnabled && (differX < touchSlop && differY < touchSlop)) {
                    String msg = "position == \u70b9\u51fb\u4f4d\u7f6ex=" + x + "y=" + y;
                    handleClick(x, y);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelPress() {
        if (pressTask != null) {
            removeCallbacks(pressTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the ticker from the first row on each attach; does nothing before bindData has
        // supplied a radio list.
        clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticker steps are removed so the handler stops posting hide/show cycles for a
        // detached view.
        handler.removeCallbacks(showTask);
        handler.removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }

    /**
     * Converts the tap from view coordinates to bitmap coordinates by adding the scroll offset and
     * then bannerOffset, because the shown image was cut bannerOffset pixels down the scaled
     * bitmap. Example at scale 1 with scrollY 500: a tap at y 100 is tested as y 660. Areas are
     * tested in list order and only the first hit is acted on.
     */
    public void handleClick(float xx, float yy) {
        float y = getScrollY() + yy;
        float x = xx;
        y += bannerOffset;
        if (indexData == null) {
            return;
        }

        List<IndexDataEntity.AreasBean> areas = indexData.getAreas();

        for (IndexDataEntity.AreasBean areasBean : areas) {
            // Area rectangles are in design pixels and are scaled by the same factor as the
            // bitmap; points on an edge count as inside.
            float top = areasBean.getY() * scale;
            float bottom = (areasBean.getY() + areasBean.getH()) * scale;
            float left = areasBean.getX() * scale;
            float right = (areasBean.getX() + areasBean.getW()) * scale;

            if (x >= left && x <= right && y >= top && y <= bottom) {
                // Analytics are sent before routing; openAreaLink returns early for links other
                // than the download page.
                openAreaLink(areasBean);
                UrlRouter.getInstance(mActivity).parse(areasBean.getLink());
                break;
            }
        }
    }

    /**
     * setLayoutParams runs first and may set imageHeight to the parent's height; the crop below
     * may then lower it if the scaled bitmap is shorter. Example at scale 1 with imageHeight 1725:
     * the 1920-pixel bitmap leaves 1860 rows below the offset, so the crop keeps 1725 rows
     * starting at y 60.
     */
    public void bindData(View bannerBar, Activity activity, IndexDataEntity indexData,
            Bitmap bitmap) {
        ViewGroup parent = (ViewGroup) getParent();
        setLayoutParams(parent.getHeight());
        this.indexData = indexData;
        mActivity = activity;

        Bitmap scaledBitmap = scaleBitmap(bitmap, screenWidth, scaledHeight);
        // Rows available below bannerOffset; the crop height is clamped to this so createBitmap
        // stays inside the bitmap.
        int visibleHeight = scaledBitmap.getHeight() - bannerOffset;
        if (visibleHeight < imageHeight) {
            imageHeight = scaledBitmap.getHeight() - bannerOffset;
        }
        Bitmap clipBitMap = Bitmap.createBitmap(
                scaledBitmap,
                0,
                bannerOffset,
                scaledBitmap.getWidth(),
                imageHeight);
        // The banner strip starts at the same row as the main image, so the bar shows the top
        // bannerHeight pixels of the shown image.
        Bitmap radioBMP = Bitmap.createBitmap(
                scaledBitmap,
                0,
                bannerOffset,
                scaledBitmap.getWidth(),
                bannerHeight);
        BitmapDrawable radioDrawable = new BitmapDrawable(radioBMP);
        bannerBar.setBackgroundDrawable(radioDrawable);
        ViewGroup.LayoutParams layoutParams = bannerBar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = bannerHeight;
            bannerBar.setLayoutParams(layoutParams);
        }
        imageView.setImageBitmap(clipBitMap);
        buildRadioItems();
    }

    /**
     * Requires indexData from bindData. Rebuilds every row from scratch, each hidden and routing
     * its own link on click, then lets clear() start the rotation.
     */
    public void buildRadioItems() {
        radioPanel.setVisibility(VISIBLE);
        radioContainer.removeAllViews();
        mList.clear();

        radioList = indexData.getRadio();
        for (final IndexDataEntity.RadioBean bean : radioList) {
            final View view = mInflater.inflate(R.layout.item_radio, null);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.getInstance(mActivity).parse(bean.getLink());

                }

            });

            view.setVisibility(View.GONE);

            SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv);
            // An empty icon hides the image view; otherwise the icon is loaded with the bean's
            // width-to-height ratio.
            if (TextUtils.isEmpty(bean.getIcon())) {
                sdv.setVisibility(View.GONE);
            } else {
                sdv.setVisibility(View.VISIBLE);
                ImageEngine.getInstance().displayImageWithRatio(
                        bean.getIcon(),
                        sdv,
                        R.drawable.image_default_120x120,
                        R.drawable.image_default_120x120,
                        bean.getWidth() / bean.getHeight());
            }

            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(bean.getMessage());

            // Rows are inserted at index 0 of the container, so later rows come first among its
            // children, while mList keeps data order for the rotation.
            radioContainer.addView(view, 0);
            mList.add(view);
        }
        clear();
    }

    /**
     * The parent height replaces imageHeight only when it exceeds heightLimit; otherwise the
     * current value stands. Panel margins and height are design pixels times scale, e.g. at scale
     * 0.5 the side margins are 39 and the height 45.
     */
    public void setLayoutParams(int parentHeight) {
        if (parentHeight > heightLimit) {
            imageHeight = parentHeight;
        }

        ViewGroup.MarginLayoutParams radioLayoutParams = (ViewGroup.MarginLayoutParams) radioPanel
                .getLayoutParams();
        int topMargin = (int) (radioTopMargin * scale);

        topMargin = topMargin - bannerOffset;
        radioLayoutParams.topMargin = topMargin;
        radioLayoutParams.leftMargin = (int) (radioLeftMargin * scale);
        radioLayoutParams.rightMargin = (int) (radioRightMargin * scale);
        radioLayoutParams.height = (int) (radioPanelHeight * scale);
        radioPanel.setLayoutParams(radioLayoutParams);

        // Image and container both take the full screen width and imageHeight, which sets how far
        // the scroll view can scroll.
        ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
        imageLayoutParams.width = screenWidthPx;
        imageLayoutParams.height = imageHeight;
        imageView.setLayoutParams(imageLayoutParams);

        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        containerLayoutParams.width = screenWidthPx;
        containerLayoutParams.height = imageHeight;
        container.setLayoutParams(containerLayoutParams);
    }

    /**
     * Resets the ticker: pending steps are removed, every row is stopped and hidden, and position
     * returns to 0. With two or more rows the cycle starts through hide(), which slides row 0 out
     * and then brings in row 1; a single row is simply shown; an empty list shows nothing.
     */
    public void clear() {
        if (radioList == null) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(showTask);
            handler.removeCallbacks(hideTask);
        }
        for (View view : mList) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
        position = 0;

        if (radioList.size() > 1) {
            hide();
        } else if (radioList.size() == 1) {
            View view = mList.get(0);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps to 0 after the last row; with 3 rows, position 2 gives 0, and with no rows it also
     * returns 0.
     */
    public int getNext() {
        int result = position;
        int count = mList.size();
        result += 1;
        if (result > count - 1) {
            result = 0;
        }
        return result;
    }

    /**
     * Slides the row in from one own-height below over 400 ms, and 3400 ms after the start posts
     * showTask, which begins hiding it. The parameter shadows the field; callers pass the field's
     * value.
     */
    public void show(int position) {
        View view = mList.get(position);
        view.setVisibility(View.VISIBLE);

        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f);
        animation.setDuration(400);
        view.startAnimation(animation);
        handler.postDelayed(showTask, 3400);
    }

    /**
     * Slides the current row up by its own height over 400 ms and makes it gone when the animation
     * ends. The next row is hidden first so it enters fresh; 200 ms later hideTask advances
     * position and shows it, so exit and entry overlap. Each row's full step takes 3600 ms (3400
     * plus 200).
     */
    public void hide() {
        // Guard for no rows; clear only reaches here with two or more.
        if (mList.size() < 1) {
            return;
        }
        final View view = mList.get(position);

        int nextposition = getNext();
        View nextView = mList.get(nextposition);
        nextView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(400);
        view.startAnimation(animation);
        handler.postDelayed(hideTask, 200);
    }

    /**
     * Tracks a content event only for links whose path before any '?' ends with the download page
     * path; other links return untracked. The event carries the user id, a hashed device id, the
     * trace number when the activity is a BaseActivity, and the 'type' and 'content' query values
     * matched case-insensitively. For example, "?Type=app&content=7" sets type "app" and content
     * "7". A link that fails URI parsing is logged and no event is sent.
     */
    public void openAreaLink(IndexDataEntity.AreasBean area) {
        String link = area.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        int queryStart = link.indexOf("?");
        String urlPath = queryStart >= 0 ? link.substring(0, queryStart) : link;
        if (!urlPath.endsWith("/downloadPage/view/download.html")) {
            return;
        }

        ContentEvent event = new ContentEvent();
        event.setUid(UserIdHolder.getInstance().getUserId(mContext) + "");
        event.setId(AppUtils.getHashedDeviceId(mContext));
        if (mActivity instanceof BaseActivity) {
            event.setTraceNumber(((BaseActivity) mActivity).traceNumber());
        }

        try {
            URI uri = new URI(link);
            Uri parameters = Uri.parse(uri.toString());
            for (String name : parameters.getQueryParameterNames()) {
                if ("type".equalsIgnoreCase(name)) {
                    event.setType(parameters.getQueryParameter(name));
                } else if ("content".equalsIgnoreCase(name)) {
                    event.setContent(parameters.getQueryParameter(name));
                }
            }
            AnalyticsFacade.trackEvent(mActivity, event);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted on ACTION_DOWN and removed if the finger moves past touchSlop; when it runs, tap
     * handling is enabled. Its x and y hold the down point that MOVE and UP measure against.
     */
    public final class PressTask implements Runnable {
        public float x;
        public float y;

        public void run() {
            clickEnabled = true;
        }

        public void press(float x, float y) {
            this.x = x;
            this.y = y;
        }

    }
}
