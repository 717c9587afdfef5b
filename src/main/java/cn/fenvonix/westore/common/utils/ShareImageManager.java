/*
 * Turns a user's screenshot into a shareable image and sends it to QQ, Qzone, WeChat or Weibo.
 * attach() registers a screenshot observer for the current activity, kept in the static weak
 * activityRef. When a screenshot arrives while sharing is enabled, the activity has focus and it
 * is not in skipActivities, showShareDialog() runs. That method inflates a bottom strip with a QR
 * code for the download URL and renders it, in a layout callback, onto a white screen-sized
 * canvas. It then offers the dialog, whose buttons draw the scaled screenshot above the strip
 * before sending, saving or uploading combinedBitmap. The Qzone path finishes asynchronously:
 * UploadImageHandler receives the upload result and calls shareToQzone().
 */
package cn.fenvonix.westore.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.models.profile.AvatarUploadTask;
import cn.fenvonix.westore.ui.ActivityAdvertisingPopups;
import cn.fenvonix.westore.ui.LauncherActivity;
import cn.fenvonix.westore.ui.home.casher.LinePaySuccessesActivity;
import cn.fenvonix.westore.ui.mine.distribution.DistributionHomeActivity;
import cn.fenvonix.westore.ui.mine.distribution.DistributionSearchResult;
import cn.fenvonix.westore.ui.mine.distribution.EarningsDetailsActivity;
import cn.fenvonix.westore.ui.mine.distribution.RevenueManagement;
import cn.fenvonix.westore.ui.mine.usercard.UserCardActivity2;
import cn.fenvonix.westore.zxing.ImagePathResolver;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareImageManager {
    /**
     * Single shared instance; the constructor is private, so callers reach it through
     * getInstance().
     */
    public static final ShareImageManager INSTANCE = new ShareImageManager();
    public Dialog dialog;
    /**
     * Starts as true in the constructor; when false, the screenshot listener ignores new
     * screenshots.
     */
    public boolean shareEnabled;
    /**
     * Path of the latest screenshot, stored by showShareDialog() and read back by each share
     * button.
     */
    public String screenshotPath;
    /**
     * screenWidth and screenHeight come from the display metrics in captureShareView() and size
     * the combined bitmap.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Pixel height of the rendered bottom strip; it sets where the strip is drawn and how much
     * room is left for the screenshot.
     */
    public int shareViewHeight;
    /**
     * Shrink factor for the screenshot, (screenHeight - shareViewHeight) / screenHeight; for
     * example, a 1920 px screen with a 320 px strip gives 1600 / 1920 ≈ 0.833.
     */
    public float scale;
    public ScreenshotObserver screenshotObserver;
    /**
     * Static and weak, so the manager does not keep a finished activity alive; each attach()
     * replaces it, and every callback reads the activity through it.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * shareViewBitmap, combinedBitmap and canvas are set only by the layout callback in
     * captureShareView(); drawScreenshotOnCanvas() needs them to exist first.
     */
    public Bitmap shareViewBitmap;
    public Bitmap combinedBitmap;
    public Canvas canvas;
    /**
     * Remote URL of the uploaded image, stored by UploadImageHandler and passed to shareToQzone().
     */
    public String uploadedImageUrl;
    /**
     * Created per upload in uploadBitmap() and dismissed by UploadImageHandler.
     */
    public LoadingDialog mTHProgressDialog;

    /**
     * Activity classes for which no share dialog is offered; the listener compares their names
     * with the current activity's class name.
     */
    public static List<Class> skipActivities = new ArrayList();

    private ShareImageManager() {
        InstantFixClassMap.get(1877, 14041);
        this.shareEnabled = true;
    }

    public static ShareImageManager getInstance() {
        // When a replacement implementation is registered for this method, the call goes to it and
        // the body is skipped; every method below starts with the same check.
        IncrementalChange change = InstantFixClassMap.get(1877, 14040);
        if (change != null) {
            return (ShareImageManager) change._access$dispatch(14040);
        }
        // Filled only while empty, so repeated getInstance() calls do not add duplicate entries.
        if (skipActivities.isEmpty()) {
            skipActivities.add(DistributionHomeActivity.class);
            skipActivities.add(UserCardActivity2.class);
            skipActivities.add(LinePaySuccessesActivity.class);
            skipActivities.add(DistributionSearchResult.class);
            skipActivities.add(EarningsDetailsActivity.class);
            skipActivities.add(RevenueManagement.class);
            skipActivities.add(LauncherActivity.class);
            skipActivities.add(ActivityAdvertisingPopups.class);
        }

        return INSTANCE;
    }

    public void setShareEnabled(boolean shareEnabled) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14042);
        if (change != null) {
            change._access$dispatch(14042, this, new Boolean(shareEnabled));
        } else {
            this.shareEnabled = shareEnabled;
        }
    }

    /**
     * Call when an activity becomes current, and pair it with detach(); the observer and listener
     * are set up again on each call.
     */
    public void attach(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14043);
        if (change != null) {
            change._access$dispatch(14043, this, activity);
        } else {
            activityRef = new WeakReference(activity);
            // A null activity leaves the previous observer and listener as they were.
            if (activityRef.get() == null) {
                return;
            }
            this.screenshotObserver = ScreenshotObserver.getInstance();
            // READ_EXTERNAL_STORAGE exists only from API 16, so older devices count as granted.
            boolean hasPermission = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) || (ContextCompat.checkSelfPermission(activityRef.get(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
            // Without storage read permission, or with no observer instance, the field is cleared,
            // so detach() then returns without doing anything.
            if ((!hasPermission) || (this.screenshotObserver == null)) {
                this.screenshotObserver = null;
            } else {
                // Registration happens before the listener is set, and both use the activity just
                // attached.
                this.screenshotObserver.register(activityRef.get());
                this.screenshotObserver.setScreenshotListener(new ScreenshotObserver.ScreenshotListener() {
                    {
                        InstantFixClassMap.get(1873, 14028);
                    }

                    // Offers the share dialog only while the current activity has focus and is not excluded
                    @Override
                    public void onScreenshot(String screenshotPath) {
                        IncrementalChange change = InstantFixClassMap.get(1873, 14029);
                        if (change != null) {
                            change._access$dispatch(14029, this, screenshotPath);
                        } else if (ShareImageManager.isShareEnabled(ShareImageManager.this)) {
                            boolean isMatch;
                            // No dialog when the activity has been collected or its window lacks
                            // focus, for example while another window such as the dialog itself is
                            // on top.
                            if (ShareImageManager.getActivityRef().get() == null) {
                                isMatch = false;
                            } else if (ShareImageManager.getActivityRef().get() != null && !((Activity) ShareImageManager.getActivityRef().get()).hasWindowFocus()) {
                                isMatch = false;
                            } else {
                                isMatch = true;
                            }
                            if ((isMatch) && (ShareImageManager.getActivityRef().get() != null)) {
                                // Every entry is checked; a name match only clears isMatch, so the
                                // result is the same wherever the match falls in the list.
                                for (Class classz : (List<Class>) ShareImageManager.getSkipActivities()) {
                                    if (classz.getName().equals(((Activity) ShareImageManager.getActivityRef().get()).getClass().getName())) {
                                        isMatch = false;
                                    }

                                }
                            }
                            if (isMatch)
                                ShareImageManager.showShareDialog(ShareImageManager.this, screenshotPath);
                        }
                    }
                });
            }
        }
    }

    /**
     * Unregisters from whatever activity activityRef currently holds, so it should run before
     * another attach() replaces that reference.
     */
    public void detach() {
        IncrementalChange change = InstantFixClassMap.get(1877, 14044);
        if (change != null) {
            change._access$dispatch(14044, this);
        } else {
            if (this.screenshotObserver == null) {
                return;
            }
            this.screenshotObserver.unregister(activityRef.get());
        }
    }

    /**
     * Returns early on a null or empty path; otherwise it captures the bottom strip, then opens a
     * new dialog unless one is already showing.
     */
    private void showShareDialog(String screenshotPath) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14045);
        if (change != null) {
            change._access$dispatch(14045, this, screenshotPath);
        } else {
            this.screenshotPath = screenshotPath;
            if (TextUtils.isEmpty(this.screenshotPath)) {
                return;
            }
            // Runs on every screenshot, even while a dialog is open, so a later layout pass
            // rebuilds combinedBitmap and canvas from scratch.
            captureShareView();
            if ((dialog == null) || (!dialog.isShowing())) {
                dialog = new ShareDialog(activityRef.get(), new ShareDialog.OnClickShareButtons() {
                    {
                        InstantFixClassMap.get(1874, 14030);
                    }

                    // Unlike the other buttons this one does not share directly: it uploads the
                    // combined image, and UploadImageHandler performs the Qzone share once the URL
                    // comes back.
                    @Override
                    public void share2Qzone() {
                        IncrementalChange change = InstantFixClassMap.get(1874, 14035);
                        if (change != null) {
                            change._access$dispatch(14035, this);
                        } else
                            try {
                                ShareImageManager.drawScreenshotOnCanvas(ShareImageManager.this, ShareImageManager.getScreenshotPath(ShareImageManager.this));
                                ShareImageManager.uploadBitmap(ShareImageManager.this, ShareImageManager.getCombinedBitmap(ShareImageManager.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void share2SinaWeibo() {
                        IncrementalChange change = InstantFixClassMap.get(1874, 14034);
                        if (change != null) {
                            change._access$dispatch(14034, this);
                        } else {
                            // The screenshot is drawn onto the canvas made by captureShareView();
                            // the file is then written and its path handed to the Weibo activity
                            // as the image_url extra.
                            ShareImageManager.drawScreenshotOnCanvas(ShareImageManager.this, ShareImageManager.getScreenshotPath(ShareImageManager.this));
                            Intent intent = new Intent((Context) ShareImageManager.getActivityRef().get(), SinaWeiboShareActivity.class);
                            intent.putExtra("text", "");
                            intent.putExtra("image_url", ShareImageManager.saveBitmapToFile(ShareImageManager.this, ShareImageManager.getCombinedBitmap(ShareImageManager.this)));
                            ((Activity) ShareImageManager.getActivityRef().get()).startActivity(intent);
                            // Analytics event recorded after the Weibo activity has been started.
                            MobclickAgent.onEvent((Context) ShareImageManager.getActivityRef().get(), ((Activity) ShareImageManager.getActivityRef().get()).getString(R.string.umeng_action_share_coupon_to_sina_weibo));
                        }
                    }

                    @Override
                    public void share2WechatFriendZone() {
                        IncrementalChange change = InstantFixClassMap.get(1874, 14032);
                        if (change != null) {
                            change._access$dispatch(14032, this);
                        } else
                            try {
                                // The combined bitmap goes straight to WeChat moments without
                                // being written to a file; any exception is printed and the dialog
                                // stays usable.
                                ShareImageManager.drawScreenshotOnCanvas(ShareImageManager.this, ShareImageManager.getScreenshotPath(ShareImageManager.this));
                                WeiXinContext.getInstance().sendImage2WechatZone("", ShareImageManager.getCombinedBitmap(ShareImageManager.this), (Activity) ShareImageManager.getActivityRef().get());
                                MobclickAgent.onEvent((Context) ShareImageManager.getActivityRef().get(), ((Activity) ShareImageManager.getActivityRef().get()).getString(R.string.umeng_action_share_coupon_to_wechat_friend));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    // Sends the combined bitmap to a WeChat friend; it has no try/catch, so an
                    // exception here reaches the caller.
                    @Override
                    public void share2WechatFriend() {
                        IncrementalChange change = InstantFixClassMap.get(1874, 14031);
                        if (change != null) {
                            change._access$dispatch(14031, this);
                        } else {
                            ShareImageManager.drawScreenshotOnCanvas(ShareImageManager.this, ShareImageManager.getScreenshotPath(ShareImageManager.this));
                            WeiXinContext.getInstance().sendMsgToFriend("", "", ShareImageManager.getCombinedBitmap(ShareImageManager.this), (Activity) ShareImageManager.getActivityRef().get());
                        }
                    }

                    @Override
                    public void share2QQFriend() {
                        IncrementalChange change = InstantFixClassMap.get(1874, 14033);
                        if (change != null) {
                            change._access$dispatch(14033, this);
                        } else
                            try {
                                // QQ gets a local file path, so the combined bitmap is saved
                                // first; if saving fails, the value in imageLocalUrl is the path
                                // that saveBitmapToFile() returned on failure.
                                ShareImageManager.drawScreenshotOnCanvas(ShareImageManager.this, ShareImageManager.getScreenshotPath(ShareImageManager.this));
                                Bundle params = new Bundle();
                                params.putString("title", "分享有礼");
                                params.putString("imageLocalUrl", ShareImageManager.saveBitmapToFile(ShareImageManager.this, ShareImageManager.getCombinedBitmap(ShareImageManager.this)));
                                params.putInt("req_type", 5);
                                QQContext.getInstance((Context) ShareImageManager.getActivityRef().get()).doShareToQQ((Activity) ShareImageManager.getActivityRef().get(), params);
                                MobclickAgent.onEvent((Context) ShareImageManager.getActivityRef().get(), ((Activity) ShareImageManager.getActivityRef().get()).getString(R.string.umeng_action_share_coupon_to_qq_friend));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }, true);
                // The third constructor argument is true for this dialog, and show() runs only for
                // a newly created dialog.
                dialog.show();
            }
        }
    }

    /**
     * Renders the bottom strip off to one side in the decor view and, after its first layout, sets
     * up combinedBitmap with the strip painted at the bottom; results appear only after layout,
     * not when this returns.
     */
    private void captureShareView() {
        IncrementalChange change = InstantFixClassMap.get(1877, 14046);
        if (change != null) {
            change._access$dispatch(14046, this);
            return;
        }
        if (activityRef.get() == null) {
            return;
        }

        // The screen size is taken here and later reused for the combined bitmap and the
        // screenshot scaling.
        DisplayMetrics dm = activityRef.get().getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // The decor view is cast to FrameLayout; the strip is inflated without being attached,
        // then added by hand so it goes through layout and drawing.
        final FrameLayout decorView = (FrameLayout) activityRef.get().getWindow().getDecorView();
        final View shareView = activityRef.get().getLayoutInflater().inflate(R.layout.bottom_share_to_friend, decorView, false);
        decorView.addView(shareView);

        final View bottomShareView = shareView.findViewById(R.id.bottom_share_view);
        // The drawing cache must be on before layout so getDrawingCache() in the callback returns
        // the rendered strip.
        bottomShareView.setDrawingCacheEnabled(true);
        ImageView imageView = (ImageView) shareView.findViewById(R.id.qrcode_img);
        ImagePathResolver resolver = new ImagePathResolver();
        // QR side length is 60 dp in pixels; at density 3.0 that is 180 px square.
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
        try {
            // Encodes the application's download URL as a QR bitmap; if encoding throws
            // WriterException, the image stays empty and the capture still goes on.
            imageView.setImageBitmap(resolver.encodeAsBitmap(WestoreApplication.getWestoreApplication().downloadUrl, -16777216, dimension, dimension));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The strip has no size until laid out, so the capture waits for the global layout
        // callback.
        bottomShareView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                InstantFixClassMap.get(1875, 14036);
            }

            @Override
            public void onGlobalLayout() {
                IncrementalChange change = InstantFixClassMap.get(1875, 14037);
                if (change != null) {
                    change._access$dispatch(14037, this);
                } else {
                    // The strip bitmap's height becomes shareViewHeight, which decides the strip's
                    // drawing offset and the screenshot scale.
                    ShareImageManager.setShareViewBitmap(ShareImageManager.this, bottomShareView.getDrawingCache());
                    ShareImageManager.setShareViewHeight(ShareImageManager.this, ShareImageManager.getShareViewBitmap(ShareImageManager.this).getHeight());
                    // A fresh ARGB_8888 bitmap the size of the screen, filled with one colour, is
                    // the canvas every share button later draws on.
                    ShareImageManager.setCombinedBitmap(ShareImageManager.this, Bitmap.createBitmap(ShareImageManager.getScreenWidth(ShareImageManager.this), ShareImageManager.getScreenHeight(ShareImageManager.this), Bitmap.Config.ARGB_8888));
                    ShareImageManager.setCanvas(ShareImageManager.this, new Canvas(ShareImageManager.getCombinedBitmap(ShareImageManager.this)));
                    ShareImageManager.getCanvas(ShareImageManager.this).drawColor(-1);
                    // Puts the strip flush with the bottom edge: with a 1920 px screen and a 320
                    // px strip it is drawn at y = 1600.
                    ShareImageManager.getCanvas(ShareImageManager.this).drawBitmap(ShareImageManager.getShareViewBitmap(ShareImageManager.this), 0.0F, ShareImageManager.getScreenHeight(ShareImageManager.this) - ShareImageManager.getShareViewHeight(ShareImageManager.this), null);
                    // Removed after the first call so later layouts do not rebuild the bitmap; the
                    // older remove method is used at API 15 and below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        bottomShareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        bottomShareView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // The strip has been captured and is taken out of the window again.
                    decorView.removeView(shareView);
                }
            }
        });
    }

    /**
     * Needs canvas, screenHeight and shareViewHeight from the layout callback; if the file cannot
     * be decoded, nothing is drawn.
     */
    private void drawScreenshotOnCanvas(String filePath) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14047);
        if (change != null) {
            change._access$dispatch(14047, this, filePath);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                return;
            }
            // Shrinks the screenshot so its height fits the space above the strip, e.g. (1920 -
            // 320) / 1920 ≈ 0.833.
            this.scale = ((float) (this.screenHeight - this.shareViewHeight) / this.screenHeight);
            // Centres the narrower screenshot horizontally: a 1080 px width at scale 0.833 gives
            // left = 1080 × 0.167 / 2 ≈ 90.
            int left = (int) (this.screenWidth * (1.0F - this.scale) / 2.0F);
            // The source region is the screenshot's full width and screenHeight rows, so the
            // screenshot must be at least as tall as the reported screen height.
            this.canvas.drawBitmap(scaleBitmap(bitmap, bitmap.getWidth(), this.screenHeight), left, 0.0F, null);
        }
    }

    /**
     * Scales by the scale field rather than by the width and height arguments, which only choose
     * the source region; filtering is on for smoother output.
     */
    private Bitmap scaleBitmap(Bitmap bm, int width, int height) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14048);
        if (change != null) {
            return (Bitmap) change._access$dispatch(14048, this, bm, new Integer(width), new Integer(height));
        }
        Matrix matrix = new Matrix();
        matrix.postScale(this.scale, this.scale);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Writes the bitmap as JPEG, quality 90, to share.jpg in the app's external pictures
     * directory, replacing any earlier file, and returns its full path.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14049);
        if (change != null) {
            return (String) change._access$dispatch(14049, this, bitmap);
        }
        String result = "";
        try {
            File dir = activityRef.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // If an IOException happens while opening or writing the file, the method returns
            // "/share.jpg" instead of a full path.
            result = "/share.jpg";
            File shareImgPath = new File(dir.getPath() + "/share.jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(shareImgPath));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                bos.flush();
            } finally {
                // The stream is closed in finally, even when compress() or flush() throws.
                bos.close();
            }
            result = shareImgPath.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void uploadBitmap(Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14050);
        if (change != null) {
            change._access$dispatch(14050, this, bitmap);
        } else {
            // A null bitmap means nothing is uploaded and no dialog is shown.
            if (bitmap == null) {
                return;
            }

            // The loading dialog is created for the current activity on each upload;
            // UploadImageHandler dismisses it when the upload result arrives.
            this.mTHProgressDialog = LoadingDialog.create(activityRef.get());
            // Posts the bitmap to the assets host's upload endpoint; UploadImageHandler gets the
            // outcome and holds this manager so it can continue the share.
            AvatarUploadTask task = new AvatarUploadTask(activityRef.get(), new UploadImageHandler(this), ApiEndpoints.getAssetsHost() + "/upload/image", bitmap);
            task.execute(new String[0]);
            this.mTHProgressDialog.show();
        }
    }

    /**
     * Shares to Qzone using the uploaded URL as both the target link and the only image; a null
     * URL or a collected activity stops it.
     */
    private void shareToQzone(String url) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14051);
        if (change != null) {
            change._access$dispatch(14051, this, url);
        } else if ((url == null) || (activityRef.get() == null)) {
            return;
        } else {

            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            ArrayList<String> imageUrlList = new ArrayList();
            imageUrlList.add(url);
            params.putString("title", "分享有礼");
            params.putString("summary", "分享有礼");
            params.putString("targetUrl", url);
            params.putStringArrayList("imageUrl", imageUrlList);
            QQContext.getInstance(activityRef.get()).doShareToQzone(activityRef.get(), params);
            MobclickAgent.onEvent(activityRef.get(), activityRef.get().getString(R.string.umeng_action_share_coupon_to_qq_zone));
        }
    }

    /**
     * The static accessors below let the anonymous listeners and UploadImageHandler read and write
     * this instance's fields; each setter returns the value it stored.
     */
    public static int getScreenWidth(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14065);
        if (change != null) {
            return ((Number) change._access$dispatch(14065, manager)).intValue();
        }
        return manager.screenWidth;
    }

    public static int getScreenHeight(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14066);
        if (change != null) {
            return ((Number) change._access$dispatch(14066, manager)).intValue();
        }
        return manager.screenHeight;
    }

    public static Canvas getCanvas(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14068);
        if (change != null) {
            return (Canvas) change._access$dispatch(14068, manager);
        }
        return manager.canvas;
    }

    public static int getShareViewHeight(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14069);
        if (change != null) {
            return ((Number) change._access$dispatch(14069, manager)).intValue();
        }
        return manager.shareViewHeight;
    }

    public static String getUploadedImageUrl(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14071);
        if (change != null) {
            return (String) change._access$dispatch(14071, manager);
        }
        return manager.uploadedImageUrl;
    }

    public static String setUploadedImageUrl(ShareImageManager manager, String url) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14070);
        if (change != null) {
            return (String) change._access$dispatch(14070, manager, url);
        }
        manager.uploadedImageUrl = url;
        return url;
    }

    public static WeakReference getActivityRef() {
        IncrementalChange change = InstantFixClassMap.get(1877, 14053);
        if (change != null) {
            return (WeakReference) change._access$dispatch(14053);
        }
        return activityRef;
    }

    public static List getSkipActivities() {
        IncrementalChange change = InstantFixClassMap.get(1877, 14054);
        if (change != null) {
            return (List) change._access$dispatch(14054);
        }
        return skipActivities;
    }

    public static int setShareViewHeight(ShareImageManager manager, int height) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14062);
        if (change != null) {
            return ((Number) change._access$dispatch(14062, manager, new Integer(height))).intValue();
        }
        manager.shareViewHeight = height;
        return height;
    }

    public static Canvas setCanvas(ShareImageManager manager, Canvas canvas) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14067);
        if (change != null) {
            return (Canvas) change._access$dispatch(14067, manager, canvas);
        }
        manager.canvas = canvas;
        return canvas;
    }

    /**
     * These static wrappers forward to the private methods of the given manager, so the anonymous
     * classes and UploadImageHandler can call them.
     */
    public static String saveBitmapToFile(ShareImageManager manager, Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14059);
        if (change != null) {
            return (String) change._access$dispatch(14059, manager, bitmap);
        }
        return manager.saveBitmapToFile(bitmap);
    }

    public static void showShareDialog(ShareImageManager manager, String screenshotPath) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14055);
        if (change != null) {
            change._access$dispatch(14055, manager, screenshotPath);
            return;
        }
        manager.showShareDialog(screenshotPath);
    }

    public static boolean isShareEnabled(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14052);
        if (change != null) {
            return ((Boolean) change._access$dispatch(14052, manager)).booleanValue();
        }
        return manager.shareEnabled;
    }

    public static String getScreenshotPath(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14056);
        if (change != null) {
            return (String) change._access$dispatch(14056, manager);
        }
        return manager.screenshotPath;
    }

    public static void uploadBitmap(ShareImageManager manager, Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14060);
        if (change != null) {
            change._access$dispatch(14060, manager, bitmap);
            return;
        }
        manager.uploadBitmap(bitmap);
    }

    public static void drawScreenshotOnCanvas(ShareImageManager manager, String filePath) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14057);
        if (change != null) {
            change._access$dispatch(14057, manager, filePath);
            return;
        }
        manager.drawScreenshotOnCanvas(filePath);
    }

    public static Bitmap getCombinedBitmap(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14058);
        if (change != null) {
            return (Bitmap) change._access$dispatch(14058, manager);
        }
        return manager.combinedBitmap;
    }

    public static Bitmap setShareViewBitmap(ShareImageManager manager, Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14061);
        if (change != null) {
            return (Bitmap) change._access$dispatch(14061, manager, bitmap);
        }
        manager.shareViewBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getShareViewBitmap(ShareImageManager manager) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14063);
        if (change != null) {
            return (Bitmap) change._access$dispatch(14063, manager);
        }
        return manager.shareViewBitmap;
    }

    public static Bitmap setCombinedBitmap(ShareImageManager manager, Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14064);
        if (change != null) {
            return (Bitmap) change._access$dispatch(14064, manager, bitmap);
        }
        manager.combinedBitmap = bitmap;
        return bitmap;
    }

    /**
     * Called by UploadImageHandler after a successful upload to finish the Qzone share.
     */
    public static void shareToQzone(ShareImageManager manager, String url) {
        IncrementalChange change = InstantFixClassMap.get(1877, 14072);
        if (change != null) {
            change._access$dispatch(14072, manager, url);
            return;
        }
        manager.shareToQzone(url);
    }
}
