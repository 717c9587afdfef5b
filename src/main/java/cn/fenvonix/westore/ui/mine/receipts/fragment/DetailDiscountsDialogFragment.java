/*
 * Shows a dialog that lists the discounts of one receipt. A caller hands in a
 * DiscountsDetailEntity with setDiscountsDetail. onCreateView passes inflation through
 * FragmentAspectj's around advice, which calls back into inflateDialogView and initView. onResume
 * then fills the title and tells DiscountsAdapter to redraw from the same entity. The adapter
 * reads the fragment's inflater and entity through the static getters, so mLayoutInflater must be
 * set before any row holder is created. onResume and the close click each build a join point and
 * report it to an analytics aspect in a finally block.
 */
package cn.fenvonix.westore.ui.mine.receipts.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.ereceipts.DiscountsDetailEntity;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Discounts dialog fragment
 */
public class DetailDiscountsDialogFragment extends DialogFragment {

    /**
     * Set in inflateDialogView and used by the adapter to inflate rows, so it stays null until the
     * view has been created.
     */
    public LayoutInflater mLayoutInflater;
    /**
     * The adapter keeps this fragment, so the list always renders whatever discountsDetail
     * currently holds.
     */
    public RecyclerView.Adapter discountsAdapter = new DiscountsAdapter(this);

    public RecyclerView discountsRecycler;
    /**
     * May stay null; getItemCount then returns 0 and onResume leaves the title untouched.
     */
    public DiscountsDetailEntity discountsDetail;
    public TextView titleView;
    public Button closeButton;

    /**
     * Static accessor used by DiscountsAdapter to inflate item rows.
     */
    public static LayoutInflater getInflater(DetailDiscountsDialogFragment fragment) {
        return fragment.mLayoutInflater;
    }

    /**
     * Static accessor the adapter calls on every count and bind, so it always reads the current
     * entity.
     */
    public static DiscountsDetailEntity getDiscountsDetail(DetailDiscountsDialogFragment fragment) {
        return fragment.discountsDetail;
    }

    /**
     * Called from inflateDialogView with the freshly inflated layout; all three ids must exist
     * there, or the setOnClickListener call below throws NullPointerException.
     */
    private void initView(View view) {
        discountsRecycler = (RecyclerView) view.findViewById(R.id.discounts_rcv);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        closeButton = (Button) view.findViewById(R.id.close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Here this is the anonymous listener, which matches the declaring type of
                    // onClickStaticPart.
                    JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
                    try {
                        // The finally block reports the click after dismiss, even if dismiss
                        // throws.
                        dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                } catch (Throwable e) {
                    // Lets any Throwable from the advice leave onClick unchanged, although onClick
                    // cannot declare checked exceptions.
                    throw rethrow(e);
                }
            }
        });

        discountsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        discountsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only rows after the first get a top gap: three rows get two gaps, and an unbound
                // view at NO_POSITION (-1) gets none.
                if (parent.getChildAdapterPosition(view) > 0) {
                    // Converts 15dp to pixels; at density 2.0 this gives 30px.
                    outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                }
            }
        });
        discountsRecycler.setAdapter(discountsAdapter);
    }

    /**
     * Does not notify the adapter itself; the title and list pick up the entity in the next
     * onResume.
     */
    public void setDiscountsDetail(DiscountsDetailEntity entity) {
        discountsDetail = entity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; a theme of 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so sizing is skipped.
        if (dialog != null) {
            //设置宽高
            Rect rect = new Rect();
            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The width is the visible frame's right edge minus 36dp. For example, right = 1080px
            // at density 3.0 gives 1080 − 108 = 972px, and the height wraps the content.
            int dialogWidth = (int) (rect.right - (36 * metrics.density));//宽度为屏幕宽度减去左右的padding
            dialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point carries the three arguments in declaration order, matching
            // onCreateViewStaticPart.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
            // The casts in DetailDiscountsClosure.run depend on this exact order.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // The closure's run calls inflateDialogView, so the view is built only when the advice
            // proceeds, and whatever the advice returns becomes this fragment's view.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new DetailDiscountsClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Does the real onCreateView work. It stores the inflater before initView, because initView
     * attaches the adapter that later inflates rows with it.
     */
    public static final View inflateDialogView(DetailDiscountsDialogFragment dialogFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        dialogFragment.mLayoutInflater = inflater;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View dialogView = inflater.inflate(R.layout.dialog_receipts_discounts, container, false);
        dialogFragment.initView(dialogView);
        return dialogView;
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
            try {
                super.onResume();
                // Without an entity, the title keeps its layout text and the list stays empty.
                if (discountsDetail != null) {
                    // The title is a fixed prefix followed by the total discount exactly as the
                    // entity returns it.
                    titleView.setText("券/优惠  -￥" + discountsDetail.getTotal_discount());
                    discountsAdapter.notifyDataSetChanged();
                }
            } finally {
                // Reports the resume in finally, so it runs even if super.onResume or the binding
                // throws.
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows a throwable from the advice calls without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T does no runtime check, so any Throwable, checked or not, is
        // thrown unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }

    /**
     * Non-static inner class, so DiscountsAdapter must build it with fragment.new; it holds the
     * four text views of one item_discounts_detail row.
     */
    public class DiscountViewHolder extends RecyclerView.ViewHolder {

        public TextView discountTitle;
        public TextView discountValue;
        public TextView discountDesc1;
        public TextView discountDesc2;

        public DiscountViewHolder(View view) {
            super(view);
            discountTitle = (TextView) view.findViewById(R.id.discounts_title);
            discountValue = (TextView) view.findViewById(R.id.discounts_value);
            discountDesc1 = (TextView) view.findViewById(R.id.discounts_desc1);
            discountDesc2 = (TextView) view.findViewById(R.id.discounts_desc2);
        }
    }

    /**
     * Built once in the static block and shared by every instance's join points.
     */
    public static final JoinPoint.StaticPart onCreateViewStaticPart;
    public static final JoinPoint.StaticPart onResumeStaticPart;
    // join point of the close button listener's onClick
    public static final JoinPoint.StaticPart onClickStaticPart;

    static {
        // The factory binds each static part to this source file name and class.
        Factory factory = new Factory("DetailDiscountsDialogFragment.java", DetailDiscountsDialogFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.ui.mine.receipts.fragment.DetailDiscountsDialogFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.mine.receipts.fragment.DetailDiscountsDialogFragment",
                "", "", "", "void"), 86);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.receipts.fragment.DetailDiscountsDialogFragment$1",
                "android.view.View", "v", "", "void"), 56);
    }
}
