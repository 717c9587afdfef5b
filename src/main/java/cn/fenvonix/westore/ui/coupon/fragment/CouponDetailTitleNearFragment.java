/*
 * Fills a coupon detail header from a CouponEntity given to setData. initView looks up every child
 * view into public fields, initData hides the optional badges and the near-title row, and
 * bindCouponDetail then shows or fills them from the coupon's type, card level, title, amounts,
 * first mall, validity window and claim counts. The hosting activity's "type" intent extra, read
 * with a default of 2, picks one of two looks: 2 shows the near-title row, progress bar and bottom
 * line with one set of backgrounds, and any other value hides them and uses the other set.
 * bindCouponSummary binds a smaller set of the same fields and writes the dates as a plain "start
 * - end" range.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.MallEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.widgets.TipProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;

@Deprecated
public class CouponDetailTitleNearFragment extends AbstractFragment {
    /**
     * View references assigned in initView; they stay null until it runs, so binding only works
     * after initView.
     */
    public ViewGroup bottomContainer;
    public TextView brandText;
    public ImageView cardIcon;
    public TipProgressBar progressBar;
    public TextView countText;
    public TextView descText;
    public TextView cardTipText;
    public SimpleDraweeView couponImage;
    public ViewGroup couponContainer;
    public TextView dollarText;
    public ViewGroup nearTitleContainer;
    public TextView typeLabel;
    public TextView promotionText;
    public TextView timeLimitText;
    public ImageView tipIcon;
    public TextView unitText;
    public TextView limitDescText;
    public View bottomLine;
    public View infoLayout;

    /**
     * Layout resource for this fragment; initView looks up its ids.
     */
    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupon_detail_near_title;
    }

    @Override
    public void setData(Object data) {
        // The base class records the data first; binding happens only for non-null data, so a null
        // leaves the previous content on screen, and any non-null object that is not a
        // CouponEntity fails at the cast.
        super.setData(data);

        if (data != null) {
            bindCouponDetail((CouponEntity) data);
        }
    }

    /**
     * Starts every optional badge and the near-title row hidden; bindCouponDetail turns on only
     * those the coupon calls for.
     */
    @Override
    public void initData() {
        cardTipText.setVisibility(View.GONE);
        cardIcon.setVisibility(View.GONE);
        unitText.setVisibility(View.GONE);
        dollarText.setVisibility(View.GONE);
        tipIcon.setVisibility(View.GONE);
        nearTitleContainer.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        couponContainer = (ViewGroup) getView().findViewById(R.id.ll_coupon);
        nearTitleContainer = (ViewGroup) getView().findViewById(R.id.ll_near_title);
        couponImage = (SimpleDraweeView) getView().findViewById(R.id.iv_image);
        typeLabel = (TextView) getView().findViewById(R.id.tv_title);
        brandText = (TextView) getView().findViewById(R.id.tv_brand);
        descText = (TextView) getView().findViewById(R.id.tv_desc);
        limitDescText = (TextView) getView().findViewById(R.id.tv_desc_limit);
        timeLimitText = (TextView) getView().findViewById(R.id.tv_time_limit);
        promotionText = (TextView) getView().findViewById(R.id.tv_promotion);
        cardIcon = (ImageView) getView().findViewById(R.id.iv_card);
        cardTipText = (TextView) getView().findViewById(R.id.tv_card_tip);
        countText = (TextView) getView().findViewById(R.id.tv_count);
        tipIcon = (ImageView) getView().findViewById(R.id.iv_tip);
        dollarText = (TextView) getView().findViewById(R.id.tv_dollor);
        unitText = (TextView) getView().findViewById(R.id.tv_unit);
        progressBar = (TipProgressBar) getView().findViewById(R.id.tp_num);
        bottomContainer = (ViewGroup) getView().findViewById(R.id.ll_bottom);
        bottomLine = getView().findViewById(R.id.view_line_bottom);
        infoLayout = getView().findViewById(R.id.ll_infoLayout);
    }

    /**
     * Resizes view to the screen width minus 10dp on each side and keeps the width:height ratio
     * given by the first two arguments. For example, on a 1080px screen at density 3, 10dp is
     * 30px, so dstWidth = 1080 - 60 = 1020, and with width 4 and height 3 the height becomes (1020
     * / 4f) * 3 = 765. The float division keeps the ratio from being truncated before scaling, and
     * width must be non-zero.
     */
    private void adjustViewAspectRatio(int width, int height, View view) {
        int dstHeight = 0;
        int dstWidth = 0;

        DisplayMetrics dm = new DisplayMetrics();
        Display currDisplay = getActivity().getWindowManager().getDefaultDisplay();
        currDisplay.getMetrics(dm);
        float dstWidthF = dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics()) * 2;

        dstWidth = (int) dstWidthF;
        dstHeight = (int) (((float) dstWidth / width) * height);

        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = dstWidth;
        lp.height = dstHeight;
        view.setLayoutParams(lp);
    }

    /**
     * Binds every visible field for one coupon. Several fields are cleared first and others are
     * set only when their value is non-empty, so an empty value in a later coupon keeps the
     * earlier coupon's text. The final block that reads the "type" extra runs last on purpose,
     * because it overrides the card badge visibility chosen earlier.
     */
    private void bindCouponDetail(CouponEntity item) {
        if (item != null) {

            // When the activity's intent carries no "type" extra, the default of 2 selects the
            // near-title layout.
            if (getActivity().getIntent() != null) {
                if (getActivity().getIntent().getIntExtra("type", 2) == 2) {
                    nearTitleContainer.setVisibility(View.VISIBLE);
                } else {
                    nearTitleContainer.setVisibility(View.GONE);
                }
            }

            // Both price markers are reset before the type decides which one to show, so a rebind
            // never leaves the previous coupon's marker visible.
            unitText.setVisibility(View.GONE);
            dollarText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getCp_img())) {
                ImageEngine.getInstance().displayImageWithPlaceholders(item.getCp_img(), couponImage,
                        R.drawable.image_default_120x120, R.drawable.image_default_120x120);
            }

            // The label is cleared first; a non-empty cp_type that matches none of the known names
            // leaves it blank.
            typeLabel.setText("");
            if (!TextUtils.isEmpty(item.getCp_type())) {
                // compareToIgnoreCase returning 0 means a case-insensitive match, so "CASH" and
                // "Cash" both count as cash.
                if (item.getCp_type().compareToIgnoreCase("cash") == 0) {
                    dollarText.setVisibility(View.VISIBLE);
                    typeLabel.setText(R.string.coupon_detail_card_cash);

                } else {
                    // Any non-cash type shows the unit text first. A type that matches none of the
                    // names below keeps unitText's current text and leaves the label blank.
                    unitText.setVisibility(View.VISIBLE);
                    if (item.getCp_type().compareToIgnoreCase("change") == 0) {
                        unitText.setText(R.string.coupon_unit_times);
                        typeLabel.setText(R.string.coupon_detail_card_exchange);
                    } else if (item.getCp_type().compareToIgnoreCase("discount") == 0) {
                        unitText.setText(R.string.coupon_unit_off);
                        typeLabel.setText(R.string.coupon_detail_card_discount);
                    } else if (item.getCp_type().compareToIgnoreCase("fullred") == 0) {
                        // fullred undoes the unit shown just above and uses the dollar marker, as
                        // cash does.
                        unitText.setVisibility(View.GONE);
                        dollarText.setVisibility(View.VISIBLE);
                        typeLabel.setText(R.string.coupon_detail_card_fullred);
                    }
                }
            } else {
                // With no cp_type, the coupon title becomes the label instead.
                if (!TextUtils.isEmpty(item.getCp_title())) {
                    typeLabel.setText(item.getCp_title());
                }
            }

            // Card levels are tested with contains, in the order "1", "2", "3", "4", so a value
            // holding several digits takes the first match: "2,3" gets the "2" icon. Any other
            // non-empty value makes the icon INVISIBLE, which keeps its space, and hides the tip.
            // An empty value leaves both as initData set them.
            if (!TextUtils.isEmpty(item.getCp_join_card_type())) {
                cardIcon.setVisibility(View.VISIBLE);
                cardTipText.setVisibility(View.VISIBLE);

                if (item.getCp_join_card_type().contains("1")) {
                    cardIcon.setImageResource(R.drawable.icon_coupon_detail_wei);
                    // The tip text is written only when cp_type is non-empty; otherwise the tip is
                    // shown with whatever text it already had.
                    if (!TextUtils.isEmpty(item.getCp_type())) {
                        if (item.getCp_type().compareToIgnoreCase("cash") == 0 && item.getIs_need_buy() != 0) {
                            cardTipText.setText(R.string.coupon_card_micro_user);
                        } else {
                            cardTipText.setText(R.string.coupon_card_micro_user);
                        }
                    }
                } else if (item.getCp_join_card_type().contains("2")) {
                    cardIcon.setImageResource(R.drawable.icon_coupon_detail_yin);
                    if (!TextUtils.isEmpty(item.getCp_type())) {
                        if (item.getCp_type().compareToIgnoreCase("cash") == 0 && item.getIs_need_buy() != 0) {
                            cardTipText.setText(R.string.coupon_card_silver_user);
                        } else {
                            cardTipText.setText(R.string.coupon_card_silver_user);
                        }
                    }
                } else if (item.getCp_join_card_type().contains("3")) {
                    cardIcon.setImageResource(R.drawable.icon_coupon_detail_jin);
                    if (!TextUtils.isEmpty(item.getCp_type())) {
                        if (item.getCp_type().compareToIgnoreCase("cash") == 0 && item.getIs_need_buy() != 0) {
                            cardTipText.setText(R.string.coupon_card_gold_user);
                        } else {
                            cardTipText.setText(R.string.coupon_card_gold_user);
                        }
                    }
                } else if (item.getCp_join_card_type().contains("4")) {
                    cardIcon.setImageResource(R.drawable.icon_coupon_detail_bojin);
                    if (!TextUtils.isEmpty(item.getCp_type())) {
                        if (item.getCp_type().compareToIgnoreCase("cash") == 0 && item.getIs_need_buy() != 0) {
                            cardTipText.setText(R.string.coupon_card_pt_user);
                        } else {
                            cardTipText.setText(R.string.coupon_card_pt_user);
                        }
                    }
                } else {
                    cardIcon.setVisibility(View.INVISIBLE);
                    cardTipText.setVisibility(View.GONE);
                }
            }

            // The title is shown both here and, when cp_type is empty, as the type label above.
            brandText.setText("");
            if (!TextUtils.isEmpty(item.getCp_title())) {
                brandText.setText(item.getCp_title());
            }

            // The description, the store tip and the promotion amount are set only when their
            // source is present, so a missing value keeps the previous text.
            if (!TextUtils.isEmpty(item.getAmount_detail())) {
                descText.setText(item.getAmount_detail());
            }

            // Only the first mall's name goes into the store tip; the cast to MallEntity assumes
            // every list element is one.
            if (item.getMall() != null && item.getMall().size() > 0) {
                limitDescText.setText(String.format(getString(R.string.coupon_use_store_tip),
                        ((MallEntity) item.getMall().get(0)).getMall_name()));
            }

            if (!TextUtils.isEmpty(item.getAmount())) {
                promotionText.setText(item.getAmount());
            }

            // The validity line is written only when both the start and the end are present, and
            // each keeps only the text before its first space.
            if (!TextUtils.isEmpty(item.getCp_use_start_time()) && !TextUtils.isEmpty(item.getCp_use_end_time())) {
                String start = item.getCp_use_start_time();
                // indexOf > 0 trims only when the first space is past index 0. "A B" becomes "A",
                // while a value that starts with a space or has no space is kept whole.
                if (item.getCp_use_start_time().indexOf(" ") > 0) {
                    start = item.getCp_use_start_time().substring(0, item.getCp_use_start_time().indexOf(" "));
                }

                String end = item.getCp_use_end_time();
                if (item.getCp_use_end_time().indexOf(" ") > 0) {
                    end = item.getCp_use_end_time().substring(0, item.getCp_use_end_time().indexOf(" "));
                }

                // The format string receives only the start; the end is appended after the
                // formatted text.
                timeLimitText.setText(String.format(getString(R.string.coupon_time_limit_tip), start) + end);
            }
            // A total of 0 means there is no fixed cap, so the bar gets a made-up scale. For
            // example, 300 claimed gives max 9999, and because 300 out of 9999 is under a tenth,
            // progress is raised to (int)(9999 * 0.1) = 999. The text still reports the real count
            // of 300.
            if (item.getCp_totals() == 0) {
                if (item.getCp_geted_number() > 0) {
                    int max = 9999;

                    // The scale grows only when half the claimed count exceeds 9999. For example,
                    // 30000 claimed gives 15000 > 9999, so max = 34999 and progress stays at
                    // 30000.
                    if ((item.getCp_geted_number() / 2) > 9999) {
                        max = item.getCp_geted_number() + 4999;
                    }

                    // Fill at least a tenth of the bar so small counts stay visible
                    int progress = item.getCp_geted_number();
                    if (MoneyUtils.calculateRatio(progress, max, 3) < 0.1F) {
                        progress = (int) (max * 0.1F);
                    }

                    progressBar.setMax(max);
                    progressBar.setProgress(progress);
                    progressBar.setTextProgress(String.format(getString(R.string.coupon_store_getnum),
                            item.getCp_geted_number()));
                } else {
                    // With nothing claimed the bar is empty, with both max and progress at 0.
                    progressBar.setMax(0);
                    progressBar.setProgress(0);
                    progressBar.setTextProgress(String.format(getString(R.string.coupon_store_getnum),
                            item.getCp_geted_number()));
                }
            } else {
                // With a real total, the bar shows claimed out of total directly and no minimum
                // fill is applied.
                progressBar.setMax(item.getCp_totals());
                progressBar.setTextProgress(String.format(getString(R.string.coupon_store_getnum),
                        item.getCp_geted_number()));
                progressBar.setProgress(item.getCp_geted_number());
            }

            // This block comes after the card badge logic, so any type other than 2 hides the
            // badge and tip no matter what the card type chose. The colors are opaque ARGB values.
            if (getActivity().getIntent().getIntExtra("type", 2) == 2) {
                progressBar.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                infoLayout.setBackgroundColor(0xfffefff4);
                bottomContainer.setBackgroundResource(R.drawable.image_coupon_bg02);
            } else {
                progressBar.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                cardIcon.setVisibility(View.INVISIBLE);
                cardTipText.setVisibility(View.GONE);
                infoLayout.setBackgroundColor(0xffffffff);
                bottomContainer.setBackgroundResource(R.drawable.image_mycoupon_bg01);
            }
        }

    }

    /**
     * Same order as bindCouponDetail, but it loads the image without placeholders, sets no type
     * label, price marker or card tip text, writes the dates as "start - end" and toggles only the
     * progress bar by "type".
     */
    private void bindCouponSummary(CouponEntity item) {
        if (item != null) {
            if (getActivity().getIntent() != null) {
                if (getActivity().getIntent().getIntExtra("type", 2) == 2) {
                    nearTitleContainer.setVisibility(View.VISIBLE);
                } else {
                    nearTitleContainer.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(item.getCp_img())) {
                ImageEngine.getInstance().displayImage(item.getCp_img(), couponImage);
            }

            if (!TextUtils.isEmpty(item.getCp_join_card_type())) {
                cardIcon.setVisibility(View.VISIBLE);
                if (item.getCp_join_card_type().contains("1")) {
                    cardIcon.setImageResource(R.drawable.icon_coupon_detail_wei);
                } else if (item.getCp_join_card_type().contains("2")) {
                    cardIcon.setImageResource(R.drawable.icon_coupon_detail_yin);
                } else if (item.getCp_join_card_type().contains("3")) {
                    cardIcon.setImageResource(R.drawable.icon_coupon_detail_jin);
                } else if (item.getCp_join_card_type().contains("4")) {
                    cardIcon.setImageResource(R.drawable.icon_coupon_detail_bojin);
                } else {
                    // Unknown non-empty card types make the icon INVISIBLE, so it still takes up
                    // layout space.
                    cardIcon.setVisibility(View.INVISIBLE);
                }
            }

            brandText.setText("");
            if (!TextUtils.isEmpty(item.getCp_title())) {
                brandText.setText(item.getCp_title());
            }

            if (!TextUtils.isEmpty(item.getAmount_detail())) {
                descText.setText(item.getAmount_detail());
            }

            if (!TextUtils.isEmpty(item.getCp_use_start_time()) && !TextUtils.isEmpty(item.getCp_use_end_time())) {
                String start = item.getCp_use_start_time();
                if (item.getCp_use_start_time().indexOf(" ") > 0) {
                    start = item.getCp_use_start_time().substring(0, item.getCp_use_start_time().indexOf(" "));
                }

                String end = item.getCp_use_end_time();
                if (item.getCp_use_end_time().indexOf(" ") > 0) {
                    end = item.getCp_use_end_time().substring(0, item.getCp_use_end_time().indexOf(" "));
                }

                // Joins the trimmed dates with " - " instead of using the resource format.
                timeLimitText.setText(start + " - " + end);
            }

            if (item.getCp_totals() == 0) {
                if (item.getCp_geted_number() > 0) {
                    int max = 9999;

                    if ((item.getCp_geted_number() / 2) > 9999) {
                        max = item.getCp_geted_number() + 4999;
                    }

                    int progress = item.getCp_geted_number();
                    if (progress / max < 0.1F) {
                        progress = (int) (max * 0.1F);
                    }

                    progressBar.setMax(max);
                    progressBar.setProgress(progress);
                    progressBar.setTextProgress(String.format(getString(R.string.coupon_store_getnum),
                            item.getCp_geted_number()));
                } else {
                    progressBar.setMax(0);
                    progressBar.setProgress(0);
                    progressBar.setTextProgress(String.format(getString(R.string.coupon_store_getnum),
                            item.getCp_geted_number()));
                }
            } else {
                progressBar.setMax(item.getCp_totals());
                progressBar.setTextProgress(String.format(getString(R.string.coupon_store_getnum),
                        item.getCp_geted_number()));
                progressBar.setProgress(item.getCp_geted_number());
            }

            if (getActivity().getIntent().getIntExtra("type", 2) == 2) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

}
