/*
 * Shows the signed-in member's card page: level, card number and QR code, consumption progress,
 * score records, rights, an optional activity link and the card face image. doInitView moves the
 * content into a pull-to-refresh scroll view, keeps it hidden and starts the first
 * requestCardDetail. The response comes back through onSuccess or onFailure, and only a successful
 * reply to the latest request reaches bindCardDetail. bindCardDetail can open the card-cover
 * picker and, on the first visit, lays a card-face guide over the window, which hands over to a
 * QR-code guide when tapped. The isRequest flag keeps a second request from starting while one is
 * in flight.
 */
package cn.fenvonix.westore.ui.mine.usercard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.UserCardDetailEntity;
import cn.fenvonix.westore.models.membercard.UserCardDetailRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.TextAutoSizer;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.card.ACardList;
import cn.fenvonix.westore.ui.mine.usercard.adapter.IntegralRecordAdapter;
import cn.fenvonix.westore.ui.mine.usercard.adapter.RightsAdapter;
import cn.fenvonix.westore.ui.views.RoundArcProgressBar;
import cn.fenvonix.westore.zxing.ImagePathResolver;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class UserCardActivity2 extends UserAuthenticationActivity
		implements View.OnClickListener {

	/**
	 * Holds the same preference key that this class passes as a literal to mSharedPreferencesUtil;
	 * that flag stays true until addCardFaceGuide first runs.
	 */
	public static final String CARD_FACE_STATE_KEY = "select_card_face_state";
	/**
	 * Tags the cover-picker launch so that onActivityResult handles only that result.
	 */
	private final int requestCode = 9999;// 选择会员封面
	private PullToRefreshScrollView scrollView;// 会员中心只有在联网的时候显示
	private View contentView;
	private TextView titleRightText;// 更换会员卡
	private SimpleDraweeView cardImage;// 会员卡底图
	private TextView cardLevelText, cardNameText;// 会员卡等级
	private TextView consumeMoneyText;// 消费金额
	private RoundArcProgressBar consumeProgress;// 消费升级百分比显示
	private TextView consumeTipsText;// 消费文本提示
	private RecyclerView consumeRecordList;// 积分消费List
	private TextView cardNumText;// 会员卡号
	private ImageView qrcodeImage;// 二维码
	private TextView integralText;// 我的积分
	private RecyclerView rightsList;// 我的权益
	private IntegralRecordAdapter consumeRecordAdapter;
	private RightsAdapter rightsAdapter;
	private MemberEntity memberCard;
	/**
	 * Latest request sent; onSuccess compares by identity so that a reply to an older request is
	 * not bound.
	 */
	private UserCardDetailRequest cardRequest;
	private UserCardDetailEntity cardDetail;
	private TextAutoSizer textHelper;
	/**
	 * Set in requestCardDetail and cleared in onSuccess and onFailure, so requests from pull-down,
	 * onNewIntent or the picker result are dropped while a request is pending.
	 */
	private boolean isRequest = false;// 是否请求

	public static void start(Context context) {
		context.startActivity(buildIntent(context));
	}

	/**
	 * Copies a non-empty "trace_number" extra from the calling activity's own intent, so the value
	 * follows the user onto this page; a non-Activity context adds nothing.
	 */
	public static Intent buildIntent(Context context) {
		Intent intent = new Intent(context, UserCardActivity2.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			Intent extraIntent = activity.getIntent();
			if (extraIntent != null) {
				String traceNumber = extraIntent.getStringExtra("trace_number");
				if (!TextUtils.isEmpty(traceNumber)) {
					intent.putExtra("trace_number", traceNumber);
				}
			}
		}
		return intent;
	}

	@Override
	public int getContentView() {
		return R.layout.activity_vip_center;
	}

	@Override
	public void doInitData() {
		consumeRecordAdapter = new IntegralRecordAdapter(this, 2);
		// Vertical scrolling is turned off so the record list moves with the surrounding scroll
		// view instead of scrolling by itself.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		// Relies on consumeRecordList and rightsList having been found in doInitView; both fields
		// are null until then.
		consumeRecordList.setLayoutManager(layoutManager);
		consumeRecordList.setAdapter(consumeRecordAdapter);

		rightsAdapter = new RightsAdapter(this);
		LinearLayoutManager rightsLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		rightsList.setLayoutManager(rightsLayoutManager);
		rightsList.setAdapter(rightsAdapter);
		// The three sizes are given in dp and turned into pixels for the current screen density.
		textHelper = new TextAutoSizer(dpToPx(90), dpToPx(20), dpToPx(12));
	}

	@Override
	public void doInitView() {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(R.string.card_title);
		titleRightText = (TextView) findViewById(R.id.titlebar_text_right);
		titleRightText.setText(R.string.change_member_card);
		titleRightText.setOnClickListener(this);

		cardImage = (SimpleDraweeView) findViewById(R.id.card_image);

		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		// A view can have only one parent, so the content is detached from its layout parent
		// before it is added to the pull-to-refresh scroll view; it stays INVISIBLE until a
		// request succeeds.
		contentView = findViewById(R.id.content_view);
		((ViewGroup) contentView.getParent()).removeView(contentView);
		((PullScrollView) scrollView.getRefreshableView())
				.addView(contentView);
		contentView.setVisibility(View.INVISIBLE);

		cardLevelText = (TextView) findViewById(R.id.card_level);
		cardNumText = (TextView) findViewById(R.id.card_num);
		cardNameText = (TextView) findViewById(R.id.card_name);

		qrcodeLayout = findViewById(R.id.qrcode_layout);
		qrcodeImage = (ImageView) findViewById(R.id.card_qrcode);

		shopLayout = findViewById(R.id.shop_layout);
		moreShopName = (TextView) findViewById(R.id.more_shop_name);

		consumeRecordList = (RecyclerView) findViewById(R.id.card_consume_record);
		rightsList = (RecyclerView) findViewById(R.id.card_my_rights);

		moreDetailText = findViewById(R.id.more_detail_tv);
		moreShopText = (TextView) findViewById(R.id.more_shop_tv);
		moreRightsText = findViewById(R.id.more_rights_tv);

		consumeProgress = (RoundArcProgressBar) findViewById(R.id.card_progress);
		consumeProgress.setUnreachedColor(0xfff7e7cd);
		consumeProgress.setProgressColor(getResources().getColor(
				R.color.vip_color_e5b256));
		consumeMoneyText = (TextView) findViewById(R.id.card_consume_money);
		consumeTipsText = (TextView) findViewById(R.id.had_consume_tips);

		integralText = (TextView) findViewById(R.id.card_my_integral);

		scrollView.setPullLoadEnabled(false);

		// The first load is skipped when isGoToLogin is set.
		if (!isGoToLogin) {
			showProgressDialog();
			requestCardDetail();
		}

		// Card width is the screen width minus 60dp; on a 1080px screen at density 3 that is 1080
		// - 180 = 900px.
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
						.getDisplayMetrics());
		int imageWidth = getResources().getDisplayMetrics().widthPixels
				- padding;
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) cardImage
				.getLayoutParams();
		// 卡图按 19:30 的宽高比显示
		int heightRatio = 19;
		int widthRatio = 30;
		// Integer math truncates the height: 900 * 19 / 30 = 570px.
		int imageHeight = imageWidth * heightRatio / widthRatio;
		imageParams.height = (int) imageHeight;
		cardImage.setLayoutParams(imageParams);
	}

	@Override
	public void doSetListener() {
		// 返回
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		moreDetailText.setOnClickListener(this);
		moreShopText.setOnClickListener(this);
		findViewById(R.id.shop_layout).setOnClickListener(this);
		moreRightsText.setOnClickListener(this);
		cardImage.setOnClickListener(this);
		findViewById(R.id.card_about).setOnClickListener(this);

		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<PullScrollView> refreshView) {
						// A pull-down reloads through requestCardDetail; the spinner is closed in
						// onSuccess or onFailure.
						reloadCardDetail(UserCardActivity2.this);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<PullScrollView> refreshView) {
					}
				});
	}

	private static void reloadCardDetail(UserCardActivity2 activity) {
		activity.requestCardDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_text_right:
			ACardList.start(this);// 更换会员卡
			break;
		case R.id.more_detail_tv:
			ConsumeRecordActivity.start(this);// 查看更多消费记录
			break;
		case R.id.more_shop_tv:
		// The shop row and its "more" text both route to the activity URL; bindCardDetail only
		// shows the row when the activity has both a title and a URL.
		case R.id.shop_layout:
			UrlRouter.getInstance(this).parse(
					cardDetail.getActivity().getUrl());
			break;
		case R.id.more_rights_tv:
			// Before the first bind memberCard is null, so the rights page opens with level 2.
			if (memberCard != null) {
				VipRightsActivity.start(this, memberCard.card_level);
			} else {
				VipRightsActivity.start(this, 2);
			}
			break;
		case R.id.card_about:
			if (memberCard != null) {
				UrlRouter.getInstance(this).parse(memberCard.card_url);
			}
			break;
		case R.id.card_image:
			// memberCard is passed as it stands, so it is null if no detail has been bound yet.
			SelectVipCardCoverActivity.startForResult(this, requestCode,
					memberCard);
			break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// No reload is started for an activity that is already finishing.
		if (isFinishing()) {
			return;
		}

		// 重新从后台过来, 可能需要刷新会员卡信息
		requestCardDetail();
	}

	@Override
	public void onSuccess(SecureModel request, Object result) {
		// Reset before anything else so that a later pull-down or picker result can start a new
		// request.
		isRequest = false;
		if (scrollView.isPullRefreshing()) {
			scrollView.onPullDownRefreshComplete();
		}
		mTHProgressDialog.dismiss();
		// Any non-OK code hides the content and shows the server message. When isGoToLogin is set
		// it returns early and leaves the current visibility as it is.
		if (((BaseEntity) result).getCode() != BaseEntity.SC_OK) {
			if (isGoToLogin) {
				return;
			}
			ThToast.showError(this, ((BaseEntity) result).getMessage());// 返回结果,做容错处理
			contentView.setVisibility(View.INVISIBLE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			// Content is shown for any OK reply, but only the reply to the latest cardRequest is
			// stored and bound.
			if (cardRequest == request) {
				cardDetail = (UserCardDetailEntity) result;
				bindCardDetail(cardDetail);
			}
		}
	}

	@Override
	public void onFailure(SecureModel request, VolleyError error) {
		super.onFailure(request, error);
		isRequest = false;
		if (scrollView.isPullRefreshing()) {
			scrollView.onPullDownRefreshComplete();
		}
		ThToast.showError(this, error.getMessage());
		contentView.setVisibility(View.INVISIBLE);
	}

	private void requestCardDetail() {
		// A call made while a request is pending returns without doing anything.
		if (!isRequest) {
			isRequest = true;
			// The request is built with this activity as the target of the callbacks; the user id
			// is turned into a string by concatenation.
			cardRequest = ApiRequestFactory.buildUserCardRequest(this, ""
					+ mUserId);
		}
	}

	private void bindCardDetail(UserCardDetailEntity detail) {
		if (detail == null) {
			return;
		}
		memberCard = detail.card;// 保存会员卡对象
		// Levels 3 and 4 have their own level and name strings; any other level falls back to the
		// silver strings.
		if (memberCard.card_level == 3) {
			cardLevelText.setText(R.string.coupon_card_gold);
			cardNameText.setText(R.string.card_vip_gold);
		} else if (memberCard.card_level == 4) {
			cardLevelText.setText(R.string.coupon_card_pt);
			cardNameText.setText(R.string.card_vip_pt);
		} else {
			cardLevelText.setText(R.string.coupon_card_silver);
			cardNameText.setText(R.string.card_vip_silver);
		}
		cardNumText.setText("NO." + memberCard.card_voucher);
		// Keeps at most two decimals and rounds down, for example 12.349 shows as "12.34";
		// grouping follows the default locale.
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setRoundingMode(RoundingMode.FLOOR);
		try {
			// The QR bitmap is square: it uses the image view's width once laid out, or 120dp
			// before the first layout pass. If encoding throws WriterException, the previous image
			// is left.
			Bitmap bitmap = new ImagePathResolver().encodeAsBitmap(
					memberCard.card_voucher,
					getResources().getColor(R.color.vip_color_e5b256),
					qrcodeImage.getWidth() > 0 ? qrcodeImage.getWidth()
							: (int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 120,
									getResources().getDisplayMetrics()),
					qrcodeImage.getWidth() > 0 ? qrcodeImage.getWidth()
							: (int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 120,
									getResources().getDisplayMetrics()));
			qrcodeImage.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		integralText.setText(memberCard.card_score);

		consumeRecordAdapter.setRecords(detail.getScoreLog());

		rightsAdapter.setData(detail.getRight());

		UserCardDetailEntity.ReminderBean reminder = detail.getReminder();
		// With no reminder the progress stays at 0. A cons_sum or percentage that is not numeric
		// throws NumberFormatException from parseDouble, which is not caught here.
		int percent = 0;
		if (null != reminder) {
			double consumeMoney = Double.parseDouble(reminder.getCons_sum());
			consumeMoneyText.setText(df.format(consumeMoney));
			consumeMoneyText.setSingleLine();
			textHelper.autoSize(consumeMoneyText);

			// The fraction is scaled to a percent and truncated, so "0.456" becomes 45.
			percent = (int) (Double.parseDouble(reminder.getPercentage()) * 100);
			// A nonzero amount that truncates to 0% is shown as 1% so some progress is visible:
			// 5.00 spent at 0.004 gives 0, then 1. An amount that rounds down to "0", such as
			// 0.001, stays at 0. Values above 100 are capped.
			if (percent == 0) {
				if (df.format(consumeMoney).compareTo("0") != 0) {
					percent = 1;
				}
			} else if (percent >= 100) {
				percent = 100;
			}
			consumeTipsText.setText(highlightText(reminder.getDesc(),
					reminder.getCond()));
		}
		consumeProgress.setProgress(percent);
		// The shop row is hidden when the activity is missing or lacks a title or a URL.
		if (detail.getActivity() == null
				|| TextUtils.isEmpty(detail.getActivity().getTitle())
				|| TextUtils.isEmpty(detail.getActivity().getUrl())) {
			shopLayout.setVisibility(View.GONE);
		} else {
			shopLayout.setVisibility(View.VISIBLE);
			moreShopName.setText(detail.getActivity().getTitle());
		}

		// 显示卡封面缺省图片
		boolean selectCardFaceState = mSharedPreferencesUtil
				.getBoolean("select_card_face_state", true);
		// The guide flag defaults to true, so a first visit both shows guides and may open the
		// picker.
		if (detail.getCardface() != null) {
			ImageEngine.getInstance().displayImageWithPlaceholders(
					detail.getCardface().getCardface_img(), cardImage,
					R.drawable.image_card_default, R.drawable.image_card_default);
			// Color.parseColor throws IllegalArgumentException if the cardface colour string
			// cannot be parsed.
			cardLevelText.setTextColor(Color.parseColor(detail.getCardface()
					.getCardface_RBG()));
		} else {
			cardImage
					.setImageURI(Uri.parse("res:///" + R.drawable.image_card_default));
			// 引导用户选择卡封面
			if (selectCardFaceState) {
				// On a first visit with no card face, the picker opens and the guide is deferred;
				// onActivityResult either reloads (RESULT_OK) or shows the guide.
				SelectVipCardCoverActivity.startForResult(this, requestCode,
						memberCard);
				return;
			}
		}

		// 第一次进入检查卡封面
		if (selectCardFaceState) {
			// Reached with a card face present on a first visit, so the guide appears once per
			// install of the flag.
			addCardFaceGuide();
		}
	}

	/**
	 * 设置字体颜色
	 */
	private SpannableString highlightText(String text, String targetText) {
		// Only the first occurrence of targetText is coloured. For example, with text "spend 200
		// more" and target "200", characters 6 to 9 get the colour; an empty or missing target
		// leaves the text plain.
		SpannableString sp = null;
		if (!TextUtils.isEmpty(targetText)) {
			if (text.indexOf(targetText) != -1) {
				sp = new SpannableString(text);
				sp.setSpan(new ForegroundColorSpan(mContext.getResources()
						.getColor(R.color.vip_color_e5b256)), text
						.indexOf(targetText), text.indexOf(targetText)
						+ targetText.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置颜色
			} else {
				sp = new SpannableString(text);
			}
		} else {
			sp = new SpannableString(text);
		}

		return sp;
	}

	private View qrcodeLayout;
	private TextView moreShopName;
	private View shopLayout;
	private View moreDetailText;
	private TextView moreShopText;
	private View moreRightsText;

	/**
	 * The result is truncated to an int, so 15dp at density 2.75 gives 41.25, which becomes 41px.
	 */
	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are only passed to the superclass.
		if (requestCode == this.requestCode) {
			if (resultCode == RESULT_OK) {
				requestCardDetail();
			} else {
				// A cancelled pick still shows the guide if it has not been shown yet, because the
				// return in bindCardDetail skipped it.
				boolean selectCardFaceState = mSharedPreferencesUtil
						.getBoolean("select_card_face_state", true);
				if (selectCardFaceState) {
					addCardFaceGuide();
				}
			}
		}
	}

	/**
	 * Covers the window with a dimmed overlay that leaves a framed gap over the card image and
	 * shows the guide pictures; it clears the preference flag first so it appears only once.
	 * Tapping anywhere removes it and starts the QR guide.
	 */
	private void addCardFaceGuide() {
		// 引导只显示一次
		mSharedPreferencesUtil.putBoolean("select_card_face_state", false);
		final FrameLayout decorView = (FrameLayout) this.getWindow()
				.getDecorView();
		LinearLayout ll = new LinearLayout(this);
		FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(fllp);
		ll.setOrientation(LinearLayout.VERTICAL);
		decorView.addView(ll);
		// 空白
		LinearLayout.LayoutParams llp1 = null;
		View view = null;
		int[] location = new int[2];
		cardImage.getLocationOnScreen(location);
		// The top strip reaches to 15dp above the card image's current position on screen, so the
		// card must already be laid out.
		llp1 = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				location[1] - dpToPx(15));
		view = new View(this);
		view.setLayoutParams(llp1);
		view.setBackgroundColor(0xD8000000);
		ll.addView(view);
		// 中间
		LinearLayout ll1 = new LinearLayout(this);
		// Middle row height is 0.67 of the screen width minus 30dp: (1080 - 90) * 0.67 = 663px at
		// density 3.
		int imageWidth = (int) ((getResources().getDisplayMetrics().widthPixels - dpToPx(30)) * 0.67);
		ll1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, imageWidth));
		ll1.setOrientation(LinearLayout.HORIZONTAL);
		view = new View(this);
		llp1 = new LinearLayout.LayoutParams(dpToPx(15),
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(llp1);
		view.setBackgroundColor(0xD8000000);
		ll1.addView(view);

		ImageView iv = new ImageView(this);
		// Zero width with weight 1 lets the guide image fill the space between the two 15dp dim
		// side strips.
		llp1 = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT);
		llp1.weight = 1;
		iv.setLayoutParams(llp1);
		iv.setBackgroundResource(R.drawable.image_card_floating_guide03);
		ll1.addView(iv);

		view = new View(this);
		llp1 = new LinearLayout.LayoutParams(dpToPx(15),
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(llp1);
		view.setBackgroundColor(0xD8000000);
		ll1.addView(view);
		ll.addView(ll1);
		// 底部
		LinearLayout ll2 = new LinearLayout(this);
		ll2.setGravity(Gravity.CENTER_HORIZONTAL);
		// The bottom block fills the rest of the screen below the middle row, with the second
		// guide image centred at the top.
		llp1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ll2.setLayoutParams(llp1);
		ll2.setPadding(0, dpToPx(10), 0, 0);
		ll2.setBackgroundColor(0xD8000000);
		iv = new ImageView(this);
		iv.setImageResource(R.drawable.image_card_floating_guide04);
		ll2.addView(iv);
		ll.addView(ll2);
		// 隐藏
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the whole overlay, since the listener is set on the root layout, before
				// the QR guide is added.
				decorView.removeView(v);
				showQrcodeGuide(UserCardActivity2.this);
			}
		});
	}

	/**
	 * Static bridge from the anonymous click listener to addQrcodeGuide on the given activity.
	 */
	private static void showQrcodeGuide(UserCardActivity2 introActivity) {
		introActivity.addQrcodeGuide();
	}

	/**
	 * Inflates the QR guide layout and sizes its pieces from qrcodeLayout's current on-screen
	 * position and size so the highlight frames the code; this needs qrcodeLayout to be laid out.
	 * Tapping removes it.
	 */
	private void addQrcodeGuide() {
		final FrameLayout decorView = (FrameLayout) this.getWindow()
				.getDecorView();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int[] location = new int[2];
		qrcodeLayout.getLocationOnScreen(location);

		View view = getLayoutInflater().inflate(R.layout.vip_guide_qrcode,
				null);
		LinearLayout.LayoutParams llp = null;
		RelativeLayout.LayoutParams rllp = null;

		View topGuideView = view.findViewById(R.id.vip_guide_top_view);
		llp = (LinearLayout.LayoutParams) topGuideView.getLayoutParams();
		// Top spacer height is the QR box bottom plus 16dp, minus a fixed 273dp.
		llp.height = location[1] + qrcodeLayout.getHeight() + dpToPx(16)
				- dpToPx(273);
		topGuideView.setLayoutParams(llp);

		View leftGuideView = view.findViewById(R.id.guide_left);
		rllp = (RelativeLayout.LayoutParams) leftGuideView.getLayoutParams();
		// Left guide width is the screen width minus the QR box's x offset less 16dp: 1080 - (600
		// - 48) = 528px with x = 600 at density 3.
		rllp.width = dm.widthPixels - (location[0] - dpToPx(16));
		leftGuideView.setLayoutParams(rllp);

		View centerView = view.findViewById(R.id.center_view);
		rllp = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
		// Centre width is the QR box width plus a 16dp margin on each side.
		rllp.width = qrcodeLayout.getWidth() + dpToPx(16) * 2;
		centerView.setLayoutParams(rllp);

		ImageView leftView = (ImageView) view.findViewById(R.id.guide_view);
		llp = (LinearLayout.LayoutParams) leftView.getLayoutParams();
		llp.height = qrcodeLayout.getHeight() + dpToPx(16) * 2;
		llp.width = qrcodeLayout.getWidth() + dpToPx(16) * 2;
		leftView.setLayoutParams(llp);

		View rightMarginView = view.findViewById(R.id.right_margin);
		rllp = (RelativeLayout.LayoutParams) rightMarginView.getLayoutParams();
		// Right margin is what is left to the right of the QR box plus 15dp: 1080 - (600 + 45 +
		// 300) = 135px for a 300px box.
		rllp.width = dm.widthPixels
				- (location[0] + dpToPx(15) + qrcodeLayout.getWidth());
		rightMarginView.setLayoutParams(rllp);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				decorView.removeView(v);
			}
		});
		decorView.addView(view);
	}
}
