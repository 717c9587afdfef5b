/*
 * Shows a goods-sharing poster in a frameless dialog and lets the user save it as an image.
 * showPoster creates the dialog, hands it the PosterEntity and, once show succeeds, turns
 * ShareImageManager sharing off; dismiss and onCancel turn it back on. onCreateView inflates the
 * layout, then initView finds the views, setListener wires the save button, and initData sizes the
 * poster from a scaled background bitmap and fills in the image, texts and QR code. The QR code is
 * drawn only after layout gives its view a width, and saving captures the poster layout
 * asynchronously.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.ViewUtils;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ImageSaver;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.westore.models.entity.distribution.PosterEntity;
import cn.fenvonix.westore.ui.base.ViewInitializer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;

/**
 * 分享商品对话框
 */

public class FragmentShareGoodsDialog extends DialogFragment implements ViewInitializer {

    /**
     * Set from the result of ImageSaver.saveImage; once true, further save taps only show a toast
     * and nothing is captured again.
     */
    public boolean imageSaved = false;
    public View view;
    public ConstraintLayout posterLayout;
    public SimpleDraweeView goodsImageView;
    public TextView goodsTitleView;
    public TextView priceView;
    /**
     * Created lazily on the first save and reused for every later one.
     */
    public ImageSaver imageSaver;
    /**
     * Assigned by showPoster before the dialog is shown; initData reads it without a null check,
     * so it must be set before onCreateView runs.
     */
    public PosterEntity poster;
    public TextView goodsDesView;
    public SimpleDraweeView qrCodeView;
    /**
     * Filled in initData just before loadScaledBitmap, which reads widthPixels from it.
     */
    public DisplayMetrics mMetrics;

    public static void showPoster(FragmentManager fragmentManager, PosterEntity entity) {

        // Null input makes this a silent no-op: no dialog is shown and the share flag is left as
        // it was.
        if (fragmentManager == null || entity == null) {
            return;
        }

        FragmentShareGoodsDialog fragmentShareGoodsDialog = new FragmentShareGoodsDialog();
        fragmentShareGoodsDialog.poster = entity;

        // If show throws, the exception is swallowed and sharing stays enabled, because
        // setShareEnabled(false) is skipped.
        try {
            fragmentShareGoodsDialog.show(fragmentManager, FragmentShareGoodsDialog.class.getName());
            ShareImageManager.getInstance().setShareEnabled(false);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.qr_help, null);
        // The three setup calls must run in this order: setListener replaces a listener set by
        // initView, and initData uses the views initView found.
        initView();
        setListener();
        initData();
        return view;
    }

    @Override
    public void initView() {

        posterLayout = (ConstraintLayout) view.findViewById(R.id.ctl);
        goodsImageView = (SimpleDraweeView) view.findViewById(R.id.sdv);
        goodsTitleView = (TextView) view.findViewById(R.id.tvGoodsTitle);
        priceView = (TextView) view.findViewById(R.id.tvPrice);
        goodsDesView = (TextView) view.findViewById(R.id.tvGoodsDes);
        qrCodeView = (SimpleDraweeView) view.findViewById(R.id.sdvQrCode);

        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // setListener, which runs right after initView, replaces this dismiss listener because a
        // view holds a single click listener, so the save button ends up saving rather than
        // closing.
        view.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setListener() {

        view.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the whole poster layout, with background, texts and QR code, not the
                // button's own view.
                saveImage(posterLayout);
            }
        });
    }

    public Bitmap loadScaledBitmap(int resid) {

        // Target width is four fifths of the screen width in integer math: on a 1080-pixel-wide
        // screen cap is 864.
        int cap = (mMetrics.widthPixels * 4) / 5;

        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), resid);
        // The scale factor is cap divided by the source width via MoneyUtils.divide; for a
        // 720-pixel-wide source and cap 864 it is 1.2, giving an 864-pixel-wide result.
        float scaleWidth = ((float) MoneyUtils.divide(cap, sourceBitmap.getWidth(), 2));
        // Using the same factor for height keeps the source image's aspect ratio.
        float scaleHeight = scaleWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
    }

    @Override
    public void initData() {

        getDialog().setCanceledOnTouchOutside(true);
        mMetrics = getResources().getDisplayMetrics();
        Bitmap bitmap = loadScaledBitmap(R.drawable.icon_distribution_details_bg);

        // The poster container takes the scaled bitmap's exact size, so the background is drawn
        // unstretched and the saved capture has the same size.
        ViewGroup.LayoutParams linearParams = posterLayout.getLayoutParams();
        linearParams.width = bitmap.getWidth();
        linearParams.height = bitmap.getHeight();
        Drawable background = new BitmapDrawable(bitmap);
        posterLayout.setBackgroundDrawable(background);
        posterLayout.setLayoutParams(linearParams);

        ViewGroup.LayoutParams qrParams = qrCodeView.getLayoutParams();
        // The QR view is a square one third of the poster width: 288 pixels for an 864-pixel
        // background.
        qrParams.width = bitmap.getWidth() / 3;
        qrParams.height = bitmap.getWidth() / 3;
        qrCodeView.setLayoutParams(qrParams);

        goodsImageView.setImageURI(poster.getCover_img_url());
        goodsTitleView.setText(poster.getGoods_name());
        priceView.setText(poster.getSale_price());
        // With an empty short name the description keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(poster.getShort_name())) {
            goodsDesView.setText(poster.getShort_name());
        }

        // Sizes are not final yet here, so the QR code waits for a global layout pass that gives
        // qrCodeView a real size, and is generated at that size.
        qrCodeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!TextUtils.isEmpty(poster.getUrl())) {
                    // Before measurement the width is 0; the listener then stays registered and
                    // tries again on the next layout pass, and an empty URL likewise leaves it
                    // registered.
                    if (qrCodeView.getWidth() > 0) {

                        QrCodeGenerator generator = new QrCodeGenerator(
                                qrCodeView.getWidth(),
                                qrCodeView.getHeight()
                        );
                        try {
                            Bitmap bmp = generator.createQrCodeWithHints(
                                    poster.getUrl()
                            );
                            qrCodeView.setImageBitmap(bmp);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }

                        // Removed only after an attempt, successful or not, so the QR code is
                        // generated at most once.
                        ViewUtils.removeGlobalLayoutListener(
                                qrCodeView.getViewTreeObserver(),
                                this
                        );
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Re-enables the sharing that showPoster turned off; onCancel does the same for cancels
        // such as a tap outside.
        ShareImageManager.getInstance().setShareEnabled(true);
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ShareImageManager.getInstance().setShareEnabled(true);
        super.onCancel(dialog);
    }

    public void saveImage(View view) {

        // Each tap before a successful save starts a new capture; a save that returns false leaves
        // imageSaved false so the user can retry.
        if (!imageSaved) {
            if (imageSaver == null) {
                imageSaver = new ImageSaver(getActivity());
            }

            imageSaver.captureViewAsync(view, new ImageSaver.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bmp) {
                    // A null capture is ignored and imageSaved keeps its value.
                    if (bmp != null) {
                        imageSaved = imageSaver.saveImage(bmp, "二维码", "二维码");
                    }
                }
            });
        } else {
            ThToast.makeText(getActivity(), "已保存至相册", Toast.LENGTH_SHORT).show();
        }
    }
}
