/*
 * Lists the checkout's cart goods in a RecyclerView and ends the list with one row for choosing a
 * coupon and turning on points credit. setData builds one OrderDetailState per Cart plus that
 * final row. setIntegral and setCouponList attach their data to the final row, so they take effect
 * only after setData. The coupon dialog reports back through CouponSelectListener, and the credit
 * switch handler sets creditAmount. Both paths update the couponDiscount, creditAmount and
 * totalAmount held here, tell the OnPriceChangeListener and rebind every row. Each bind of the
 * last row recomputes the credit ceiling from the current couponDiscount.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.ui.dialog.FragmentNewSelectCouponsDialog;
import cn.fenvonix.westore.models.entity.casher.CasherCouponList;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;
import cn.fenvonix.westore.ui.views.SlipButton;

import java.util.ArrayList;
import java.util.List;

public class CasherAdapter extends RecyclerView.Adapter<BaseViewHolder<OrderDetailState>> {
    private List<OrderDetailState> mList = new ArrayList<>();
    private FragmentActivity activity;
    private LayoutInflater mInflater;
    /**
     * Shown in the coupon row as "-￥" plus this value when non-zero. The coupon path sets it to
     * the coupon discount alone; the credit switch sets it to creditAmount plus couponDiscount.
     */
    private double totalAmount = 0;
    private boolean creditChecked = false;
    /**
     * Points credit in money: 0 while the switch is off, otherwise the creditPayable from the
     * latest bind at the moment the switch turned on.
     */
    private double creditAmount = 0;
    private double creditPayable = 0;//可以抵扣多少现金
    private double couponDiscount = 0;
    /**
     * Parsed with Double.valueOf on every bind of the coupon row, so it must hold a number; it is
     * also passed unchanged to the coupon dialog.
     */
    private String totalPrice;
    private String secondaryInfo;
    private OnPriceChangeListener priceChangeListener;
    private String couponText = "";   // no coupon chosen: no codes sent
    private MyIntegral integral ;
    public CasherAdapter(FragmentActivity activity, String totalPrice,
                         String secondaryInfo) {
        super();
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        this.totalPrice = totalPrice;
        this.secondaryInfo = secondaryInfo;
        creditChecked =false;
    }

    public boolean isCreditChecked() {
        return creditChecked;
    }

    public void setCreditCheckedState(boolean state) {
        creditChecked = state;
    }

    /**
     * Returns 0 until setIntegral has stored a non-null value.
     */
    public double getLeastPayValue() {

        double value=0;

        if (null!=integral){
            value=integral.getLeast_pay_value();
        }

        return value;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    void setCouponDiscount(double discount) {
        couponDiscount = discount;
    }

    void setTotalAmount(double amount) {
        totalAmount = amount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public String getCouponText() {
        return couponText;
    }

    /**
     * Ignored when the list is empty or integral is null, so it must follow a non-empty setData;
     * the stored value also feeds getLeastPayValue.
     */
    public void setIntegral(MyIntegral integral) {
        if(mList.size()>0 && integral !=null){
            this.integral = integral;
            mList.get(mList.size()-1).setIntegral(integral);
            notifyDataSetChanged();
        }
    }

    public void setPriceChangeListener(OnPriceChangeListener priceChangeListener) {
        this.priceChangeListener = priceChangeListener;
    }

    OnPriceChangeListener getPriceChangeListener() {
        return priceChangeListener;
    }

    /**
     * Same precondition as setIntegral: a null list or an empty adapter changes nothing. An empty
     * but non-null list makes the row show the no_use text.
     */
    public void setCouponList(List<CasherCouponList.CouponlistBean> couponList){
        if(mList.size()>0 && couponList!=null){
            mList.get(mList.size()-1).setCouponList(couponList);
            notifyDataSetChanged();
        }
    }

    public void setCouponTextValue(String text) {
        couponText = text;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    /**
     * Sets couponDiscount and totalAmount to the same value but neither notifies the listener nor
     * rebinds the rows.
     */
    public void applyCouponDiscount(double discount){
        couponDiscount = discount;
        totalAmount = discount;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<OrderDetailState> holder, int position) {
        holder.initData(mList.get(position));
    }

    /**
     * TYPE_CART gets the goods layout; every other type gets the coupon and credit layout.
     */
    @Override
    public BaseViewHolder<OrderDetailState> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == OrderDetailState.TYPE_CART) {
            GoodsViewHolder goods = new GoodsViewHolder(
                    mInflater.inflate(R.layout.i_casher_submit, parent, false));
            return goods;
        }else{
            CouponCreditViewHolder coupon = new CouponCreditViewHolder(
                    mInflater.inflate(R.layout.i_casher_use_coupon, parent, false));
            return coupon;
        }
    }

    /**
     * Binds the final row: the coupon entry and, when points can be used, the credit switch with
     * its computed amount.
     */
    public class CouponCreditViewHolder extends BaseViewHolder {
        TextView couponDescView;
        RelativeLayout couponLayout;
        LinearLayout creditLayout;
        TextView creditView;
        TextView creditMessageView;
        SlipButton creditSwitch;

        public CouponCreditViewHolder(View item) {
            super(item);
            couponDescView = (TextView) item.findViewById(R.id.tv_desc_coupon);
            couponLayout = (RelativeLayout) item.findViewById(R.id.rlt_use_coupon);
            creditLayout = (LinearLayout) item.findViewById(R.id.linearCredit);
            creditView = (TextView) item.findViewById(R.id.tvCredit);
            creditMessageView = (TextView) item.findViewById(R.id.tvCreditMessage);
            creditSwitch = (SlipButton) item.findViewById(R.id.sbCredit);//credit switch
        }

        @Override
        public void initData(Object obj){
            bindCouponCredit((OrderDetailState)obj);
        }

        private void bindCouponCredit(OrderDetailState order){
            MyIntegral integral = order.getIntegral();
            // A null coupon list leaves the coupon text and click state as they were; an empty one
            // shows no_use and stops the row taking clicks.
            if(order.getCouponList()!=null) {
                if (order.getCouponList().size() == 0) {
                    couponDescView.setText(R.string.no_use);
                    couponLayout.setClickable(false);
                } else {
                    // With no discount or credit applied, the row shows how many coupons are
                    // available; once totalAmount is non-zero, it shows that amount as a
                    // deduction.
                    if (totalAmount == 0) {
                        couponDescView.setText(activity.getString(R.string.coupon_can_use, order.getCouponList().size() + ""));
                    } else {
                        couponDescView.setText("-￥" + totalAmount);
                    }
                    couponLayout.setClickable(true);
                    couponLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentNewSelectCouponsDialog dialog = new FragmentNewSelectCouponsDialog();
                            // The dialog's result goes through CouponSelectListener, which stores
                            // the discount on this adapter and rebinds.
                            dialog.setCallback(new CouponSelectListener(CasherAdapter.this));
                            dialog.setCouponData(R.layout.fragment_dialog_half_select_coupons, totalPrice, secondaryInfo, order.getCouponList());
                            dialog.show(activity.getSupportFragmentManager(), "dialog");
                        }
                    });
                }
            }
            // The credit section appears only when there are points and the order total exceeds
            // the least pay value. For example, a total of 0.50 with least_pay_value 1 hides it.
            if(integral!=null && integral.getIntegral()>0 && Double.valueOf(totalPrice)>integral.getLeast_pay_value()){
                creditLayout.setVisibility(View.VISIBLE);
                //计算可以使用的最大积分数量
                double creditPayMax = MoneyUtils.divide(integral.getIntegral(),integral.getRate(),2);
                // The rate is points per yuan: for example, 500 points at rate 100 give 5.00.
                creditPayMax = MoneyUtils.round(creditPayMax,2);

                // Turning the switch on takes the creditPayable from the most recent bind. Either
                // way, totalAmount becomes credit plus coupon discount and all rows rebind, which
                // recomputes creditPayable.
                creditSwitch.setOnChangedListener(new SlipButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean checked, View view) {
                        if(checked){
                            //设置积分使用个数
                            creditAmount = creditPayable;
                        }else{
                            creditAmount = 0;
                        }
                        creditChecked = checked;
                        totalAmount = creditAmount + couponDiscount;
                        if(priceChangeListener!=null){
                            priceChangeListener.onPriceChanged(couponDiscount,creditAmount);
                        }
                        notifyDataSetChanged();
                    }
                });

                // Every bind draws the switch in the state creditChecked holds.
                creditSwitch.setCheck(creditChecked);

                // Subtracts the coupon and the least pay value from the total and floors the
                // result at 0: total 20, coupon 3 and least_pay_value 1 give 16.
                double amount = Double.valueOf(totalPrice)-couponDiscount-integral.getLeast_pay_value();
                amount = Math.max(0, MoneyUtils.round(amount,2));
                // Credit is capped by both the points and the remaining amount. 16 against a
                // maximum of 5.00 gives 5.00 with no message. Total 5, no coupon and
                // least_pay_value 1 give 4, so 4 is used and integral_message shows; an exact tie
                // also takes that branch.
                if(amount - creditPayMax >0){
                    creditPayable = creditPayMax;
                    creditMessageView.setVisibility(View.GONE);
                }else{
                    creditPayable = amount;
                    creditMessageView.setVisibility(View.VISIBLE);
                    creditMessageView.setText(integral.getIntegral_message());
                }

                // Converts the payable money back to points at the same rate, so 4.00 at rate 100
                // shows 400 points beside 4.00.
                double p = creditPayable;
                double v = p * integral.getRate();
                v =MoneyUtils.round(v,2);
                String money = MoneyUtils.format(v);
                creditView.setText(activity.getString(R.string.credit_desc,money, MoneyUtils.format(MoneyUtils.round(creditPayable,2))));
            }else{
                // With the handler cleared, the hidden switch cannot change creditAmount or
                // totalAmount.
                creditSwitch.setOnChangedListener(null);
                creditLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one cart line: name, sale price, quantity, subtotal and any discount.
     */
    public class GoodsViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView salePriceView;
        TextView numberView;

        TextView smallTotalView;
        TextView smallDiscountView;

        public GoodsViewHolder(View item) {
            super(item);
            titleView = (TextView) item.findViewById(R.id.tv_title);
            salePriceView = (TextView) item.findViewById(R.id.tv_sale_price);
            numberView = (TextView) item.findViewById(R.id.tv_number);
            smallDiscountView = (TextView) item.findViewById(R.id.tv_samll_discout);
            smallTotalView = (TextView) item.findViewById(R.id.tv_small_totall);

        }

        @Override
        public void initData(Object obj){
            bindGoods((OrderDetailState) obj);
        }

        private void bindGoods(OrderDetailState item){
            Cart cart = item.getCart();
            titleView.setText(cart.getGoods_name());
            salePriceView.setText("￥"+MoneyUtils.format(cart.getSale_price()));
            // Items with is_fresh 1 show product_num as given; others show the count prefixed with
            // x, such as x2.
            if(cart.getIs_fresh()==1){
                numberView.setText(cart.getProduct_num());
            }else{
                numberView.setText("x" + cart.getNum());
            }

            if(cart.getSubtotal()!=null) {
                String subtotal = CartUtils.formatMoney(cart.getSubtotal());
                smallTotalView.setText(activity.getString(R.string.samll_total_money, subtotal));
            }

            // The discount line is shown only for a positive subdiscount; null, zero and negative
            // values hide it.
            if(cart.getSubdiscount()!=null) {
                if (cart.getSubdiscount() > 0) {
                    String subdiscount = CartUtils.formatMoney(cart.getSubdiscount());
                    smallDiscountView.setText(activity.getString(R.string.discount_all, subdiscount));
                    smallDiscountView.setVisibility(View.VISIBLE);
                } else {
                    smallDiscountView.setVisibility(View.GONE);
                }
            }else {
                smallDiscountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty list changes nothing. Each non-empty call appends rows to mList, including
     * another coupon and credit row, rather than replacing them.
     */
    public void setData(List<Cart> list){
        if (list!=null&&list.size()>0){
            for (Cart item : list) {
                OrderDetailState state = new OrderDetailState(item);
                mList.add(state);
            }
            // This row has no cart. setIntegral and setCouponList rely on it being the last
            // entry.
            OrderDetailState useCouponCredit = new OrderDetailState();
            mList.add(useCouponCredit);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the coupon discount and the credit money after either one changes.
     */
    public interface OnPriceChangeListener{
        void onPriceChanged(double discount, double credit);
    }


}
