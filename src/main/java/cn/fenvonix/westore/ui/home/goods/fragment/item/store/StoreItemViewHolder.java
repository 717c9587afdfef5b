/*
 * Shows one merchant in a goods list row and turns taps into navigation. The constructor finds the
 * child views and routes the row, contact and store taps into one onClick. onClick passes them to
 * the presenter stored by setPresenter. The presenter then calls back into openStore,
 * openCategories or contactSeller, which start activities or delegate. bindMerchant fills the row
 * and makes it visible. empty, reset and error all hide it with GONE. The bound merchant id is
 * shared state: it decides both the contact button's label and which presenter method a contact
 * tap calls.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.item.store;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.brand.ShopCategoryActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class StoreItemViewHolder extends ItemViewHolder implements View.OnClickListener, StoreContract.View2 {

    /**
     * contactSeller calls this listener with a null view, so a listener must not rely on its
     * argument.
     */
    public View.OnClickListener extraClickListener;

    public SimpleDraweeView logoView;//商家logo

    public TextView nameView;//商家名字

    public TextView descView;//商家介绍

    public TextView goodsTotalView;//在售商品总数

    public TextView newlyCountView;//上新数目

    public TextView followCountView;//关注当前绑定商家的数目

    public Button contactButton;//联系商家,商家id为"1"时跳转商品分类

    public Button intoStoreButton;//进入商家门店

    /**
     * Set only by bindMerchant and compared in onClick, so a merchant must be bound before the
     * contact button is handled.
     */
    public String mMerchantId;//当前绑定商家的id

    public StoreContract.Presenter presenter;

    /**
     * All three click sources share this holder as listener; onClick tells them apart by identity.
     */
    public StoreItemViewHolder(View itemView) {
        super(itemView);
        logoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_store_logo);
        nameView = (TextView) itemView.findViewById(R.id.tv_store_name);
        descView = (TextView) itemView.findViewById(R.id.tv_store_desc);
        goodsTotalView = (TextView) itemView.findViewById(R.id.tv_goods_total);
        newlyCountView = (TextView) itemView.findViewById(R.id.tv_newly_count);
        followCountView = (TextView) itemView.findViewById(R.id.tv_follow_count);
        contactButton = (Button) itemView.findViewById(R.id.bt_contact_merchant);
        intoStoreButton = (Button) itemView.findViewById(R.id.bt_into_store);
        itemView.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        intoStoreButton.setOnClickListener(this);
    }


    @Override
    public void setPresenter(StoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reset and error share empty's effect: the row is hidden, not cleared, and the old text stays
     * until the next bind.
     */
    @Override
    public void reset() {
        empty("reset");
    }

    @Override
    public void start(boolean hasData) {

    }

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space in the list; bindMerchant sets
     * it back to VISIBLE.
     */
    @Override
    public void empty(String emptyDesc) {
        getItemView().setVisibility(View.GONE);
    }

    @Override
    public void error(String hint) {
        empty("error");
    }

    @Override
    public void show(Merchant merchant) {
        // The store row shows one Merchant.
        bindMerchant(merchant);
    }


    /**
     * The merchant id goes under both "id" and "store_id", so the detail screen can read either
     * key.
     */
    @Override
    public void openStore(String merchantName, String merchantId) {
        Context context = getItemView().getContext();
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("from", "1");
        intent.putExtra("goods", true);
        intent.putExtra("title", merchantName);
        intent.putExtra("id", merchantId);
        intent.putExtra("store_id", merchantId);
        context.startActivity(intent);
    }

    @Override
    public void openCategories(String merchantId, ArrayList<Merchant.ShopCategory> shopCategories) {
        ShopCategoryActivity.start(getItemView().getContext(), merchantId, shopCategories);
    }

    /**
     * The phone number is not used here; the contact action is left to the extra listener, and
     * nothing happens if none is set.
     */
    @Override
    public void contactSeller(String phoneNumber) {
        if (extraClickListener != null) {
            extraClickListener.onClick(null);
        }
    }

    /**
     * Presenter calls are skipped while no presenter is set, so taps before setPresenter do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == contactButton) {
            if (presenter != null) {
                // Merchant "1" gets a categories action in place of contact, matching the label
                // bindMerchant chose for the same id.
                if (mMerchantId.equals("1")) {
                    presenter.onCategoriesClick();
                } else {
                    presenter.onContactClick();
                }
            }
        } else if (v == intoStoreButton) {
            if (presenter != null) {
                presenter.onStoreClick();
            }
        } else if (v == getItemView()) {
            // A tap on the row replays the store button's click, so it takes the same onStoreClick
            // path.
            intoStoreButton.performClick();
        }

    }

    public void setExtraClickListener(View.OnClickListener extraClickListener) {
        this.extraClickListener = extraClickListener;
    }

    /**
     * 绑定当前浏览的商家
     */
    public void bindMerchant(Merchant merchant) {
        mMerchantId = merchant.getMerchantId();
        Resources resources = contactButton.getResources();
        Drawable drawable;
        int resId;
        // Same "1" test as onClick, so the button's icon and text always match what a tap on it
        // does.
        if (mMerchantId.equals("1")) {
            resId = R.string.view_categories;
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_details_classification);
        } else {
            resId = R.string.contact_seller;
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_details_tel_red);
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // intrinsic width and height first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        contactButton.setCompoundDrawables(drawable, null, null, null);
        contactButton.setText(resources.getString(resId));
        // With an empty logo the image view is left as it was.
        if (!TextUtils.isEmpty(merchant.getMerchantLogo())) {
            logoView.setImageURI(Uri.parse(merchant.getMerchantLogo()));
        }
        nameView.setText(merchant.getMerchantName());
        // The description is hidden when empty, so a blank abstract leaves no gap under the name.
        descView.setVisibility(TextUtils.isEmpty(merchant.getMerchantAbstract()) ? View.GONE : View.VISIBLE);
        descView.setText(merchant.getMerchantAbstract());
        // Undoes any earlier empty, reset or error, which hid the row.
        getItemView().setVisibility(View.VISIBLE);
    }

}
