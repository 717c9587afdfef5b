/*
 * Shows a parking order's valid coupons as a vertical list in a dialog and reports the user's
 * single choice, or null, back through CouponCallback. The static show() stores the list and
 * callback on a new instance, and onCreateView then inflates the layout and wires views, listeners
 * and the adapter. The fragment's selectedCoupon field and each coupon's isCheck flag hold the
 * selection together; the view holder's bind and click code updates them, and the close view reads
 * selectedCoupon. Tapping a row or the close view dismisses the dialog and hands selectedCoupon to
 * the callback.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntityNew;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.base.ViewInitializer;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogUseDis extends DialogFragment implements View.OnClickListener, ViewInitializer {

    public  RecyclerView rcv;
    public  CouponAdapter adapter;
    public List<ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean> mList = null;
    /**
     * Shared by every row holder and the close listener; it is null when no coupon is checked.
     */
    public ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean selectedCoupon;

    public View mView;
    public LoadingDialog progressDialog;
    public LayoutInflater mInflater;
    public TextView closeView;
    public CouponCallback callback;

    public interface CouponCallback{
        /**
         * Receives the chosen coupon, or null when the user left nothing checked.
         */
        void  backData(ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean validCouponsBean);
    }

    // Shows the dialog only when there are coupons to choose from.
    public static void show(FragmentManager manager, List<ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean> mList,CouponCallback callback) {
        if(mList==null || mList.size()==0)return;
        FragmentDialogUseDis fragmentDialogUseDis=new FragmentDialogUseDis();
        try {
            // These are plain fields rather than fragment arguments, so a fragment recreated by
            // the system comes back with both null, and onCreate closes it.
            fragmentDialogUseDis.mList=mList;
            fragmentDialogUseDis.callback=callback;
            fragmentDialogUseDis.show(manager, FragmentDialogUseDis.class.getName());
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
        // Rebuilt by the framework (rotation, restart) it has no coupons and no callback: it closes, as an
        // empty list offers no choice.
        if (mList == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dialog_use_dis, null);
        // The order matters: setListener and initData use closeView and rcv, which initView looks
        // up first.
        initView();
        setListener();
        initData();
        return mView;
    }

    @Override
    public void initView() {
        rcv=(RecyclerView)mView.findViewById(R.id.rcv);
        closeView=(TextView)mView.findViewById(R.id.tvClose);
    }

    @Override
    public void setListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever is currently selected, so closing without a pick passes null,
                // while a coupon that arrived pre-checked is passed as chosen.
                dismiss();
                if(callback!=null)callback.backData(selectedCoupon);
            }
        });
    }

    @Override
    public void initData() {
        adapter = new CouponAdapter();
        // createItemHolder inflates rows with this field, so it must be set before the adapter is
        // attached at rcv.setAdapter below.
        mInflater = LayoutInflater.from(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(manager);
        adapter.setData(mList);
        rcv.setAdapter(adapter);
        progressDialog = LoadingDialog.create(getActivity());
        progressDialog.setMessage(R.string.logining);
    }

    public class CouponAdapter extends RecyclerView.Adapter {

        /**
         * Shadows the fragment's mList; setData copies the coupon references into this separate
         * list.
         */
        public List<ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean> mList = new ArrayList<>();

        public CouponAdapter() {
        }

        public void setData(List<ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean> list) {
            // Clearing first makes repeated calls replace the rows rather than append to them.
            mList.clear();
            if (list != null && list
                    .size() > 0) {
                mList.addAll(list);
                notifyDataSetChanged();
            }

        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return  createItemHolder(parent, viewType);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
           // The cast holds because createItemHolder is the only source of holders and always
           // builds a SelectDisViewHolder.
           bindItem((BaseViewHolder) holder, position);
        }

        public void bindItem(BaseViewHolder<ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean> holder, int position) {
            holder.initData(mList
               .get(position));
        }

        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new  SelectDisViewHolder(mInflater.inflate(R.layout.item_use_dis,parent,false));
        }


        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    public class SelectDisViewHolder extends BaseViewHolder {

        public CheckBox checkBox;
        public TextView discountView,descView;


        public SelectDisViewHolder(View itemView) {
            super(itemView);
            discountView=(TextView)findViewById(R.id.tvDisMoney);
            checkBox=(CheckBox)findViewById(R.id.cbIscheck);
            descView=(TextView)findViewById(R.id.tvDesc);
        }



        @Override
        public void initData(Object data) {
            bind((ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean) data);
        }

        // Only one coupon stays checked at a time.
        public void bind(final ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean coupon) {
            // Holders are recycled, so the listener from a previously bound coupon is dropped
            // before a new one is set.
            itemView.setOnClickListener(null);
            // A coupon arriving with isCheck 1 becomes the selection during binding. Example: if A
            // and B both arrive checked, binding A sets selectedCoupon to A, then binding B resets
            // A's flag to 0 and selects B.
            if(coupon.getIsCheck()==1){
                checkBox.setChecked(true);
                if(selectedCoupon !=null && selectedCoupon !=coupon){
                    selectedCoupon.setIsCheck(0);
                }
                selectedCoupon=coupon;
            }else{
                checkBox.setChecked(false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a checked row clears the selection, while tapping an unchecked row
                    // checks it and unchecks the previous choice.
                    if(coupon.getIsCheck()==1){
                        checkBox.setChecked(false);
                        coupon.setIsCheck(0);
                        selectedCoupon=null;
                    }else {
                        checkBox.setChecked(true);
                        coupon.setIsCheck(1);
                        if(selectedCoupon !=null){
                            selectedCoupon.setIsCheck(0);
                        }
                        selectedCoupon=coupon;
                    }
                    // Rebinds every row so the previously selected row's checkbox reflects its
                    // cleared flag.
                    adapter.notifyDataSetChanged();
                    // With a callback set, one tap both closes the dialog and delivers the new
                    // selection, which is null if the tap unchecked a coupon.
                    if(callback!=null){
                        dismiss();
                        callback.backData(selectedCoupon);
                    }
                }
            });
            // The coupon's discount is shown after a fixed text prefix.
            discountView.setText("省￥" + coupon.getDiscount());
            descView.setText(coupon.getMsg());

        }
    }

    @Override
    public void onClick(View v) {

    }
}
