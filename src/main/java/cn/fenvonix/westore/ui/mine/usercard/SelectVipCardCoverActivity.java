/*
 * Lets a member pick a cover image for their membership card and submit the choice. It shows the
 * card preview, number and level, and a two-column grid of cover options. A presenter loads the
 * options into showCardFaces and sends the submission. Picking an item updates the preview and the
 * selectedCardFace field, which the confirm button submits. A successful submit ends the screen
 * with RESULT_OK. On first use, a tap-to-dismiss guide overlay covers the window.
 */
package cn.fenvonix.westore.ui.mine.usercard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.vip.CardFaceListEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.usercard.adapter.SelectCardsAdapter;
import cn.fenvonix.westore.ui.mine.usercard.presenter.UserCardContract;
import cn.fenvonix.westore.ui.mine.usercard.presenter.UserCardPresenterImpl;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SelectVipCardCoverActivity extends UserAuthenticationActivity implements UserCardContract.UserCardView {
    public View cardFaceHeader;
    public XRefreshView refreshView;
    public TextView cardNumText;
    public TextView cardLevelText;
    public SimpleDraweeView cardImage;
    public RecyclerView cardList;
    public SelectCardsAdapter adapter;
    public TextView confirmButton;
    public UserCardPresenterImpl presenter;
    public MemberEntity memberEntity;
    /**
     * Stays null until the user taps an item, or until showCardFaces falls back to the first
     * option; while null, confirm just closes the screen.
     */
    public CardFaceListEntity.CardFaceInfo selectedCardFace;
    /**
     * Passes no extra, so memberEntity is null and doInitData leaves the number and level texts
     * unset.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectVipCardCoverActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK in its result callback only after a successful submit; closing
     * any other way sets no result here.
     */
    public static void startForResult(Activity activity, int requestCode, MemberEntity memberEntity) {
        Intent intent = new Intent(activity, SelectVipCardCoverActivity.class);
        intent.putExtra("CardEntity", memberEntity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before the superclass call so the field is already set for anything that runs
        // inside that call.
        memberEntity = (MemberEntity) getIntent().getSerializableExtra("CardEntity");
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_select_vip_card_face;
    }

    @Override
    public void doInitView() {
        // Created before the adapter and listeners that call into it; start() is only called after
        // the list is wired up, so loaded data has somewhere to go.
        presenter = new UserCardPresenterImpl(this);
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.card_face_select);
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectVipCardCoverActivity.this.finish();
            }
        });
        cardFaceHeader = findViewById(R.id.card_face_header);
        cardImage = (SimpleDraweeView) findViewById(R.id.card_image);
        cardNumText = (TextView) findViewById(R.id.card_num);
        cardLevelText = (TextView) findViewById(R.id.card_level);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenPixelWidth = dm.widthPixels;
        // Converts 60dp to pixels, so the subtraction works in pixels on any screen density.
        int minusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardImage.getLayoutParams();
        // Keeps the preview at a 30:19 width-to-height ratio over the screen width less 60dp; for
        // example, 1080px wide at density 3 gives (1080 - 180) * 19 / 30 = 570px. The multiply
        // comes before the integer divide so precision is not lost early.
        params.height = ((screenPixelWidth - minusWidth) * 19 / 30);
        cardImage.setLayoutParams(params);
        refreshView = (XRefreshView) findViewById(R.id.refresh_view);
        cardList = (RecyclerView) findViewById(R.id.card_list);
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        // The first item spans both columns.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 fills both columns; every other item takes one, so the options sit
                // two to a row below it.
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        cardList.setLayoutManager(manager);
        adapter = new SelectCardsAdapter(this);
        cardList.setAdapter(adapter);
        presenter.start();
        refreshView.setPinnedTime(700);
        refreshView.setAutoLoadMore(false);
        refreshView.setPullLoadEnable(false);
        // These calls use one- or two-letter names, so they are left as they are.
        refreshView.eC(false);
        refreshView.eE(false);
        refreshView.eD(false);
        initRefreshListener();
    }

    private void initRefreshListener() {
        refreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void cB(boolean isSilence) {
                // Reloads the whole option list from the presenter; results come back through
                // showCardFaces or showLoadError.
                presenter.loadCardFaces();
            }

            @Override
            public void cC(boolean isSilence) {
            }
        });
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no face picked, confirm closes the screen with no request and no result.
                if (selectedCardFace != null) {
                    // Sends the id as a string, built by concatenating it to an empty string.
                    presenter.submitCard("" + selectedCardFace.getCardface_id());
                } else {
                    finish();
                }

            }
        });
        adapter.setOnCardFaceSelectListener(new SelectCardsAdapter.OnCardFaceSelectListener() {
            @Override
            public void onCardFaceSelected(CardFaceListEntity.CardFaceInfo cardFaceInfo) {
                // The same default drawable serves as placeholder and as failure image, so the
                // preview never goes blank while loading.
                ImageEngine.getInstance().displayImageWithPlaceholders(cardFaceInfo.getCardface_img(), cardImage, R.drawable.image_card_default, R.drawable.image_card_default);
                selectedCardFace = cardFaceInfo;
            }
        });
        // Shows the pinned header once the first item has scrolled above the top.
        cardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Returns null once item 0 has been recycled after scrolling far down; the header
                // then keeps its last visibility, which is VISIBLE at that point.
                RecyclerView.ViewHolder holder = cardList.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    // A negative top means item 0 is partly above the list's upper edge.
                    if (holder.itemView.getTop() < 0) {
                        cardFaceHeader.setVisibility(View.VISIBLE);
                    } else {
                        cardFaceHeader.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public void doInitData() {
        if (memberEntity != null) {
            // Level 3 maps to gold and 4 to platinum; any other value, including unexpected ones,
            // shows silver.
            if (memberEntity.card_level == 3) {
                cardLevelText.setText(R.string.coupon_card_gold);
            } else if (memberEntity.card_level == 4) {
                cardLevelText.setText(R.string.coupon_card_pt);
            } else {
                cardLevelText.setText(R.string.coupon_card_silver);
            }
            cardNumText.setText("NO." + memberEntity.card_voucher);
        }
        // The flag defaults to true, so the guide shows whenever the key has never been stored.
        if (mSharedPreferencesUtil.getBoolean("select_card_face_state", true)) {
            showCardCoverGuide();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showCardFaces(CardFaceListEntity cardFaceList) {
        if (refreshView != null) {
            // Called with true on each successful load.
            refreshView.ey(true);
        }
        // The adapter gets the full list plus the member, before the preview is chosen below.
        adapter.setData(cardFaceList, memberEntity);
        boolean isFind = false;
        List<CardFaceListEntity.CardFaceInfo> cardFaces = cardFaceList.getData().getList();
        int selectedId = cardFaceList.getData().getSelected();
        // Stops at the first option whose id equals the server's selected id and shows its image;
        // selectedCardFace is not changed in that case.
        for (int i = 0; i < cardFaces.size(); i++) {
            if (selectedId == cardFaces.get(i).getCardface_id()) {
                ImageEngine.getInstance().displayImage(cardFaces.get(i).getCardface_img(), cardImage);
                isFind = true;
                break;
            }
        }
        // With no match, the first option becomes the selection; for example, selected 0 with ids
        // [5, 7] selects 5 and tells the adapter so it can mark it. An empty list changes nothing.
        if (!isFind && !cardFaces.isEmpty()) {
            selectedCardFace = cardFaces.get(0);
            ImageEngine.getInstance().displayImage(selectedCardFace.getCardface_img(), cardImage);
            selectedId = selectedCardFace.getCardface_id();
            adapter.setSelectedCardFaceId(selectedId);
        }
    }

    @Override
    public void showLoadError(String error) {
        // Load and submit errors are shown the same way, as a toast with the presenter's message.
        ThToast.showText(this, error);
    }

    @Override
    public void showSubmitError(String error) {
        ThToast.showText(this, error);
    }

    @Override
    public void onSubmitSuccess() {
        // Tells a caller that used startForResult that the new cover was saved.
        setResult(RESULT_OK);
        finish();
    }

    private void showCardCoverGuide() {
        // The decor view is the window's root, so the overlay covers the title bar and content
        // alike.
        final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        LinearLayout guideLayout = new LinearLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideLayout.setLayoutParams(params);
        // Black at alpha 0xD8 (216 of 255), so the screen underneath stays faintly visible.
        guideLayout.setBackgroundColor(0xD8000000);
        ImageView guideImage = new ImageView(this);
        guideImage.setImageResource(R.drawable.image_card_floating_guide05);
        guideLayout.addView(guideImage);
        guideLayout.setGravity(Gravity.CENTER);
        // Tapping anywhere on the overlay removes it; nothing here records that it was seen.
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(v);
            }
        });
        if (decorView != null) {
            decorView.addView(guideLayout);
        }
    }

    /**
     * Static pass-throughs to the instance's fields; each returns the field as it stands, so a
     * value may be null before doInitView runs or before a face is picked.
     */
    public static CardFaceListEntity.CardFaceInfo getSelectedCardFace(SelectVipCardCoverActivity selectVipCardCoverActivity) {
        return selectVipCardCoverActivity.selectedCardFace;
    }

    public static UserCardPresenterImpl getPresenter(SelectVipCardCoverActivity selectVipCardCoverActivity) {
        return selectVipCardCoverActivity.presenter;
    }

    public static SimpleDraweeView getCardImage(SelectVipCardCoverActivity selectVipCardCoverActivity) {
        return selectVipCardCoverActivity.cardImage;
    }

    /**
     * Assigns and then returns the same reference, so a call can be used inside an expression.
     */
    public static CardFaceListEntity.CardFaceInfo setSelectedCardFace(SelectVipCardCoverActivity activity, CardFaceListEntity.CardFaceInfo cardFaceInfo) {
        activity.selectedCardFace = cardFaceInfo;
        return cardFaceInfo;
    }

    public static RecyclerView getCardList(SelectVipCardCoverActivity selectVipCardCoverActivity) {
        return selectVipCardCoverActivity.cardList;
    }

    public static View getCardFaceHeader(SelectVipCardCoverActivity selectVipCardCoverActivity) {
        return selectVipCardCoverActivity.cardFaceHeader;
    }
}
