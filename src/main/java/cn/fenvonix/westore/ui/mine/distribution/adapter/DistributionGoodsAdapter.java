/*
 * Shows distribution goods two per row in a refreshable list. appendList packs the incoming goods
 * into DistributionListModel rows of one or two goods each. Rn and jL report the row count and row
 * type, b and a create and fill DistributionViewHolder instances, and each holder binds the two
 * halves of its row. Tapping a half opens the goods detail screen, and its share button passes the
 * goods and its rebate to DistributionShareHelper. The click listeners are set once in the holder
 * constructor and read goods1/goods2 and rebate1/rebate2 at click time, so they act on whatever
 * row was bound last.
 */
package cn.fenvonix.westore.ui.mine.distribution.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.distribution.DistributionGoodsEntity;
import cn.fenvonix.westore.models.entity.distribution.RebateEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.mine.distribution.DistributionListModel;
import cn.fenvonix.westore.ui.mine.distribution.DistributionShareHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DistributionGoodsAdapter extends com.andview.refreshview.c.a_2 {

    public FragmentActivity activity;
    public LayoutInflater mInflater;

    /**
     * Holds one entry per displayed row, not per goods: five goods become three entries.
     */
    public List<DistributionListModel> mList = new ArrayList<DistributionListModel>();

    public DistributionGoodsAdapter(FragmentActivity activity) {
        super();
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        // model is set by its field initializer before this constructor body runs, even though it
        // is declared further down, so setEmptyRow acts on a non-null instance.
        this.model.setEmptyRow();
    }

    /**
     * Replaces every row. The explicit notify is needed because appendList only notifies when it
     * added something, so a null or empty list still clears the screen.
     */
    public void setData(List<DistributionGoodsEntity> list) {
        clearList();
        appendList(list);
        notifyDataSetChanged();
    }

    // Placeholder entry, told apart from goods rows by reference in jL
    public DistributionListModel model = new DistributionListModel();

    public void appendList(List<DistributionGoodsEntity> list) {
        if (list != null && list.size() > 0) {
            // Steps by two and builds one row per step. With five goods, i is 0, 2 and 4, giving
            // rows [0,1], [2,3] and [4]. The size-1 check stops the odd last goods from reading
            // past the end.
            for (int i = 0; i < list.size(); i += 2) {
                DistributionListModel distributionListModel = new DistributionListModel();
                List<DistributionGoodsEntity> l = new ArrayList<>();
                l.add(list.get(i));
                if (i < list.size()-1) {
                    l.add(list.get(i + 1));
                }
                distributionListModel.setGoods(l);
                mList.add(distributionListModel);
            }
            // Notifies only when goods were added; null or empty input leaves mList and the view
            // untouched.
            notifyDataSetChanged();

        }
    }

    public void clearList() {
        this.mList.clear();
    }

    @Override
    public int Rn() {
        return mList.size();
    }

    @Override
    public int jL(int position) {
        // Compares by reference, not equals. It returns 1 only when the row is this exact model
        // instance, and any other row, even one with equal content, is type 0.
        if (mList.get(position) == model) {
            return 1;
        }
        return 0;
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Only item rows are bound; other positions receive no data.
        if (isItem)
            bindHolder((BaseViewHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent, int position, boolean isItem) {
        return createHolder(parent, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder eo(View view) {
        return newDistributionHolder(view);
    }

    public DistributionViewHolder newDistributionHolder(View view) {
        return new DistributionViewHolder(view);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int position, boolean isItem) {
        if (isItem) {
            // Every item row uses the two-slot layout; for non-item positions this returns null.
            return new DistributionViewHolder(mInflater.inflate(R.layout.item_discount_double, parent, false));
        }
        return null;
    }

    public void bindHolder(final BaseViewHolder holder, int position, boolean isItem) {
        if (isItem) {
            final int realPosition = position;
            holder.initData(mList.get(realPosition));
        }
    }

    public class DistributionViewHolder extends BaseViewHolder {

        public SimpleDraweeView image1;
        public TextView desc1;
        public TextView price1;
        public TextView shareMoney1;
        public ImageButton shareButton1;

        public SimpleDraweeView image2;
        public TextView desc2;
        public TextView price2;
        public TextView shareMoney2;
        public ImageButton shareButton2;

        //分享的商品值
        public DistributionGoodsEntity goods1;
        public DistributionGoodsEntity goods2;

        public RebateEntity rebate1;
        public RebateEntity rebate2;

        public LinearLayout parentLayout;
        public ViewGroup itemLayout1;
        public ViewGroup itemLayout2;

        public DistributionViewHolder(View itemView) {
            super(itemView);

            // Both halves use the same child ids, so each lookup is scoped to child 0 or child 1
            // to get separate views. This requires linearParent to have at least two ViewGroup
            // children.
            parentLayout = (LinearLayout) itemView.findViewById(R.id.linearParent);
            itemLayout1 = (ViewGroup) parentLayout.getChildAt(0);
            itemLayout2 = (ViewGroup) parentLayout.getChildAt(1);

            image1 = (SimpleDraweeView) itemLayout1.findViewById(R.id.sdvGoods1);
            desc1 = (TextView) itemLayout1.findViewById(R.id.tvGoodsDes1);
            price1 = (TextView) itemLayout1.findViewById(R.id.tvPrice1);
            shareMoney1 = (TextView) itemLayout1.findViewById(R.id.tvShareMoney1);
            shareButton1 = (ImageButton) itemLayout1.findViewById(R.id.btnShareMoney1);

            image2 = (SimpleDraweeView) itemLayout2.findViewById(R.id.sdvGoods1);
            desc2 = (TextView) itemLayout2.findViewById(R.id.tvGoodsDes1);
            price2 = (TextView) itemLayout2.findViewById(R.id.tvPrice1);
            shareMoney2 = (TextView) itemLayout2.findViewById(R.id.tvShareMoney1);
            shareButton2 = (ImageButton) itemLayout2.findViewById(R.id.btnShareMoney1);


            // goods1 is read when the click happens rather than captured here, so a recycled
            // holder opens the goods it bound last. A null value means nothing has been bound yet,
            // and the tap is ignored.
            itemLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (goods1 != null){
                        GoodsDetailsActivity.start(activity,goods1.getGoods_id(),1);
                    }
                }
            });

            itemLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (goods2 != null){
                        GoodsDetailsActivity.start(activity,goods2.getGoods_id(),1);
                    }
                }
            });

            shareButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing needs the goods plus its rebate type and value; a goods without a
                    // rebate does nothing when tapped.
                    if (goods1 == null || rebate1 == null){
                        return;
                    }
                    DistributionShareHelper.getInstance().share(activity,goods1,rebate1.getDiscount_type(),rebate1.getDiscount_value());
                }
            });

            shareButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (goods2 == null || rebate2 == null){
                        return;
                    }
                    DistributionShareHelper.getInstance().share(activity,goods2,rebate2.getDiscount_type(),rebate2.getDiscount_value());
                }
            });
        }

        /**
         * A null rebate hides the text with INVISIBLE, which keeps its space. Type 1 shows a fixed
         * amount, so a value of 5 gives "赚￥5". Any other type shows the value as a percentage, so
         * 10 gives "赚10%".
         */
        public void setRebateText(TextView shareMoney,RebateEntity rebateEntity){
            if (rebateEntity == null){
                shareMoney.setVisibility(View.INVISIBLE);
            }else if (rebateEntity.getDiscount_type() == 1){
                shareMoney.setVisibility(View.VISIBLE);
                shareMoney.setText("赚￥"+rebateEntity.getDiscount_value());
            }else {
                shareMoney.setVisibility(View.VISIBLE);
                shareMoney.setText("赚"+rebateEntity.getDiscount_value()+"%");
            }
        }

        public void bind(DistributionListModel model) {
            // Assumes at least one goods per row, which appendList guarantees for every row it
            // builds.
            List<DistributionGoodsEntity> list = model.getList();
            //第一个商品
            goods1 = list.get(0);
            image1.setImageURI(goods1.getGoods_img());
            desc1.setText(goods1.getGoods_name());
            // Concatenating with an empty string turns the price into text before setText.
            price1.setText(goods1.getSale_price() + "");
            rebate1 = goods1.getRebate();
            setRebateText(shareMoney1,rebate1);


            if (list.size() == 2){
                itemLayout2.setVisibility(View.VISIBLE);
                //第二个商品
                goods2 = list.get(1);
                image2.setImageURI(goods2.getGoods_img());
                desc2.setText(goods2.getGoods_name());
                price2.setText(goods2.getSale_price() + "");

                rebate2 = goods2.getRebate();
                setRebateText(shareMoney2,rebate2);

            }else {
                // INVISIBLE rather than GONE keeps the first goods at half width. Clearing goods2
                // makes the second half's tap and share listeners return early; the share listener
                // checks goods2 before it looks at rebate2, which may still hold an older value.
                itemLayout2.setVisibility(View.INVISIBLE);

                goods2 = null;

            }
        }

        @Override
        public void initData(Object data) {
            bind((DistributionListModel) data);
        }
    }


    /**
     * Holder that binds nothing; its bind ignores the model it receives.
     */
    public class PlaceholderViewHolder extends BaseViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(DistributionListModel model) {
        }

        @Override
        public void initData(Object data) {
            bind((DistributionListModel) data);
        }
    }

}
