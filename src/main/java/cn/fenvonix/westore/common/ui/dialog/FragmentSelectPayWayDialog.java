/*
 * Presents a list of payment options in a dialog and reports the option the user taps. showDialog
 * stores the list with setData and then shows the fragment. onCreateView passes through a fragment
 * aspect that calls inflateView, which inflates the layout and runs initView, setListener and
 * initData in that order. initData builds the adapter from mList, so setData must come before the
 * view is created for items to appear. Tapping a row dismisses the dialog and, if a
 * DismissListener is set, moves the check flag to that item, refreshes the list and passes the
 * item to the listener.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ToastHelper;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.storage.prefs.PreferenceStore;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.BaseScreen;
import cn.fenvonix.westore.ui.base.BaseViewHolder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 选择支付方式弹窗
 * */
public class FragmentSelectPayWayDialog extends DialogFragment implements View.OnClickListener, ResultCallback, BaseScreen {
    /**
     * ajc$tjp_0 and ajc$tjp_1 hold static join-point descriptions for onCreateView and onClick.
     * ajc$preClinit fills them when the class is initialized, and each call uses them to build the
     * join point passed to the aspects.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Root view assigned by inflateView; initView looks up its children through it, so it must be
     * set before initView runs.
     */
    public View mView;
    public RecyclerView recyclerView;
    public PayWayAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Created in initData and read by loadUserInfo, so loadUserInfo fails on a null prefs if it is
     * called before initData.
     */
    public PreferenceStore prefs;

    /**
     * Filled by loadUserInfo; mUserId falls back to 0 and mAccessToken to null when the keys are
     * absent.
     */
    public Long mUserId;
    public String mAccessToken;

    public ImageButton closeButton;
    /**
     * Starts as an empty list so initData can hand the adapter a non-null list even if setData is
     * never called.
     */
    public List<? extends PayWayItem> mList = new ArrayList();

    /**
     * Optional; when it is null, tapping a row only dismisses the dialog and leaves every check
     * flag unchanged.
     */
    public DismissListener dismissListener;

    static {
        // Runs ajc$preClinit once at class load, so both static parts exist before any
        // onCreateView or onClick call builds a join point.
        ajc$preClinit();
    }

    /**
     * Returns the shown dialog, or null if show throws, so callers must null-check the result
     * before calling setDismissListener on it. The list is set before show, so it is already in
     * mList when initData later runs.
     */
    public static FragmentSelectPayWayDialog showDialog(FragmentManager manager, List<? extends PayWayItem> list) {
        FragmentSelectPayWayDialog dialog;
        // When InstantFixClassMap returns a change object, the call is dispatched to it and this
        // method's own body is skipped; the same guard opens most methods below.
        IncrementalChange change = InstantFixClassMap.get(1816, 13654);
        if (change != null) {
            return (FragmentSelectPayWayDialog) change._access$dispatch(13654, manager, list);
        }

        dialog = new FragmentSelectPayWayDialog();
        dialog.setData(list);
        try {
            dialog.show(manager, FragmentCardDialog.class.getName());
        } catch (Exception e) {
            dialog = null;
        }
        return dialog;
    }

    public FragmentSelectPayWayDialog() {
        InstantFixClassMap.get(1816, 13653);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(1816, 13655);
        if (change != null) {
            change._access$dispatch(13655, this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        // Style and theme take effect only if they are set here in onCreate, before the dialog
        // itself is built.
        setStyle(2, R.style.fragment_dialog_style);
    }

    /**
     * A null list is ignored and the previous one kept. The list is stored as given, not copied.
     * Calling this after initData does not reach the adapter, which keeps the list it was handed
     * earlier.
     */
    public void setData(List<? extends PayWayItem> list) {
        IncrementalChange change = InstantFixClassMap.get(1816, 13656);
        if (change != null) {
            change._access$dispatch(13656, this, list);
            return;
        }

        if (list != null) {
            this.mList = list;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            IncrementalChange change = InstantFixClassMap.get(1816, 13657);
            if (change != null) {
                return (View) change._access$dispatch(13657, this, inflater, container, savedInstanceState);
            }

            // Builds this call's join point from ajc$tjp_0 and the three arguments. The closure
            // receives the same arguments plus the join point, so the aspect can run inflateView
            // inside its advice and return that view.
            JoinPoint join = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] closureArgs = {this, inflater, container, savedInstanceState, join};
            // inflateView runs through the aspect's around advice
            return (View) aspectj.fragmentOnCreateViewMethod(new SelectPayWayCreateViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect is rethrown unchanged, including checked ones, without
            // being declared.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void initView() {
        IncrementalChange change = InstantFixClassMap.get(1816, 13658);
        if (change != null) {
            change._access$dispatch(13658, this);
            return;
        }

        // These lookups need mView, so initView only works after inflateView has assigned it.
        recyclerView = (RecyclerView) mView.findViewById(R.id.rcv);
        closeButton = (ImageButton) mView.findViewById(R.id.ib_close);
        closeButton.setOnClickListener(this);

        // Tapping the view with id vTop closes the dialog, the same as the close button.
        mView.findViewById(R.id.vTop).setOnClickListener(new View.OnClickListener(){

            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(1811, 13632);
            }

            private static void ajc$preClinit() {
                IncrementalChange change = InstantFixClassMap.get(1811, 13635);
                if (change != null) {
                    change._access$dispatch(13635);
                    return;
                }

                // Records a method-execution signature for this listener's onClick; each click
                // uses it to build its join point.
                Factory factory = new Factory("FragmentSelectPayWayDialog.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectPayWayDialog$1", "android.view.View", "view", "", "void"), 125);
            }

            @Override
            public void onClick(View view) {
                try {
                    IncrementalChange change = InstantFixClassMap.get(1811, 13633);
                    if (change != null) {
                        change._access$dispatch(13633, this, view);
                        return;
                    }

                    // The finally block reports the click to the click aspect even if dismiss
                    // throws.
                    JoinPoint join = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        FragmentSelectPayWayDialog.this.dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(join);
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

        });
    }

    /**
     * Static accessors getDismissListener, getList and getAdapter let the row click listener in
     * PayWayViewHolder read this dialog's fields.
     */
    public static DismissListener getDismissListener(FragmentSelectPayWayDialog fragmentSelectPayWayDialog) {
        IncrementalChange change = InstantFixClassMap.get(1816, 13668);

        return (change != null)
            ? (DismissListener) change._access$dispatch(13668, fragmentSelectPayWayDialog)
            : fragmentSelectPayWayDialog.dismissListener;
    }

    public static List getList(FragmentSelectPayWayDialog dialog) {
        IncrementalChange change = InstantFixClassMap.get(1816, 13669);

        return (change != null)
            ? (List) change._access$dispatch(13669, dialog)
            : dialog.mList;
    }

    public static PayWayAdapter getAdapter(FragmentSelectPayWayDialog dialog) {
        IncrementalChange change = InstantFixClassMap.get(1816, 13670);

        return (change != null)
            ? (PayWayAdapter) change._access$dispatch(13670, dialog)
            : dialog.adapter;
    }

    /**
     * Has no body beyond the replacement check; the close and vTop listeners are attached in
     * initView instead.
     */
    @Override
    public void setListener() {
        IncrementalChange change = InstantFixClassMap.get(1816, 13659);
        if (change != null) {
            change._access$dispatch(13659, this);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange change = InstantFixClassMap.get(1816, 13662);
            if (change != null) {
                change._access$dispatch(13662, this, view);
                return;
            }

            JoinPoint join = Factory.makeJP(ajc$tjp_1, this, this, view);
            try {
                // Only ib_close is handled; any other view id does nothing, but the click is still
                // reported in finally.
                switch(view.getId()) {
                    case R.id.ib_close:
                        dismiss();
                        break;

                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(join);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1816, 13673);
        if (change != null) {
            change._access$dispatch(13673);
            return;
        }

        // ajc$tjp_0 describes onCreateView with its three parameters and ajc$tjp_1 describes
        // onClick, matching the join points built in those methods.
        Factory factory = new Factory("FragmentSelectPayWayDialog.java", FragmentSelectPayWayDialog.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectPayWayDialog", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 107);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectPayWayDialog", "android.view.View", "v", "", "void"), 160);
    }

    /**
     * Inflates with a null parent, so no layout params from a container are applied to the root.
     * Order matters: initView finds the RecyclerView that initData then configures, so running
     * initData first would hit a null recyclerView.
     */
    public static final View inflateView(FragmentSelectPayWayDialog fragmentSelectPayWayDialog, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState, JoinPoint join) {
        IncrementalChange change = InstantFixClassMap.get(1816, 13672);
        if (change != null) {
            return (View) change._access$dispatch(13672, fragmentSelectPayWayDialog, layoutInflater, viewGroup, savedInstanceState, join);
        }

        fragmentSelectPayWayDialog.mView = layoutInflater.inflate(R.layout.fragment_dialog_select_pay_way, null);
        fragmentSelectPayWayDialog.initView();
        fragmentSelectPayWayDialog.setListener();
        fragmentSelectPayWayDialog.initData();

        return fragmentSelectPayWayDialog.mView;
    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(1816, 13661);
        if (change != null) {
            change._access$dispatch(13661, this);
            return;
        }

        // prefs must exist before loadUserInfo, which reads from it.
        prefs = new PreferenceStore(getActivity());
        loadUserInfo();

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PayWayAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // mList is a public field, so this guards against it having been set to null directly; the
        // adapter then keeps its own empty default.
        if (mList != null) {
            adapter.setData(mList);
        }
    }

    public void loadUserInfo() {
        IncrementalChange change = InstantFixClassMap.get(1816, 13660);
        if (change != null) {
            change._access$dispatch(13660, this);
            return;
        }

        // Missing keys give a user id of 0 and a null token.
        mUserId = prefs.getLong("user_idv2", 0L);
        mAccessToken = prefs.getString("access_tokenv2", null);
    }

    /**
     * Shows each PayWayItem as one row inflated from item_pay_way, with a single view type.
     */
    public class PayWayAdapter extends RecyclerView.Adapter<BaseViewHolder<PayWayItem>> {
        public Context mContext;
        /**
         * initData passes the dialog's mList here, so both refer to the same list object. Check
         * flags changed through getList are therefore seen here once notifyDataSetChanged runs.
         */
        public List<? extends PayWayItem> mList = new ArrayList();
        public LayoutInflater inflater;

        public PayWayAdapter(Context context) {
            InstantFixClassMap.get(1813, 13638);
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        public void setData(List<? extends PayWayItem> list) {
            IncrementalChange change = InstantFixClassMap.get(1813, 13642);
            if (change != null) {
                change._access$dispatch(13642, this, list);
                return;
            }

            // A null list is ignored; a non-null list replaces the old one and every row is
            // redrawn.
            if (list != null) {
                mList = list;
                notifyDataSetChanged();
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IncrementalChange change = InstantFixClassMap.get(1813, 13639);
            if (change != null) {
                return (BaseViewHolder) change._access$dispatch(13639, this, parent, new Integer(viewType));
            }

            // Inflated against the parent with attachToRoot false, so the row gets the
            // RecyclerView's layout params while the RecyclerView attaches it itself.
            final View convertView = inflater.inflate(R.layout.item_pay_way, parent, false);
            return new PayWayViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<PayWayItem> holder, int position) {
            IncrementalChange change = InstantFixClassMap.get(1813, 13640);
            if (change != null) {
                change._access$dispatch(13640, this, holder, new Integer(position));
                return;
            }

            // initData on the holder calls bindItem, which also stores the item for the row's
            // click handling.
            holder.initData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            IncrementalChange change = InstantFixClassMap.get(1813, 13641);
            return (change != null)
                    ? ((Number) change._access$dispatch(13641, this)).intValue()
                    : mList.size();
        }
    }

    /**
     * Keeps the bound item so its click listener knows which option was chosen.
     */
    public class PayWayViewHolder extends BaseViewHolder {
        public SimpleDraweeView icon;
        public TextView contentText;
        public SimpleDraweeView checkIcon;
        public PayWayItem item;

        public PayWayViewHolder(View itemView) {
            super(itemView);
            InstantFixClassMap.get(1815, 13649);
            icon = (SimpleDraweeView) findViewById(R.id.sdv);
            contentText = (TextView) findViewById(R.id.tv);
            checkIcon = (SimpleDraweeView) findViewById(R.id.sdvRight);

            // Example: for three items with the first checked, tapping the third row closes the
            // dialog and leaves only the third checked. The third item is then passed to the
            // DismissListener.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    ajc$preClinit();
                }

                {
                    InstantFixClassMap.get(1814, 13645);
                }

                private static void ajc$preClinit() {
                    IncrementalChange change = InstantFixClassMap.get(1814, 13648);
                    if (change != null) {
                        change._access$dispatch(13648);
                        return;
                    }

                    Factory factory = new Factory("FragmentSelectPayWayDialog.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.common.ui.dialog.FragmentSelectPayWayDialog$PayWayViewHolder$1", "android.view.View", "view", "", "void"), 244);
                }

                @Override
                public void onClick(View view) {
                    try {
                        IncrementalChange change = InstantFixClassMap.get(1814, 13646);
                        if (change != null) {
                            change._access$dispatch(13646, this, view);
                            return;
                        }

                        JoinPoint join = Factory.makeJP(ajc$tjp_0, this, this, view);
                        try {
                            // dismiss runs first, so the dialog closes even when no listener is
                            // set. The check flags and adapter are updated after it has been
                            // dismissed.
                            FragmentSelectPayWayDialog.this.dismiss();
                            if (FragmentSelectPayWayDialog.getDismissListener(FragmentSelectPayWayDialog.this) != null) {
                                for(PayWayItem item : (List<PayWayItem>) FragmentSelectPayWayDialog.getList(FragmentSelectPayWayDialog.this)) {
                                    item.setCheck(false);
                                }

                                // item is null only if the row was never bound. In that case
                                // nothing is checked and the listener is not called, although all
                                // flags were already cleared.
                                if (PayWayViewHolder.getItem(PayWayViewHolder.this) != null) {
                                    PayWayViewHolder.getItem(PayWayViewHolder.this).setCheck(true);
                                    FragmentSelectPayWayDialog.getAdapter(FragmentSelectPayWayDialog.this).notifyDataSetChanged();
                                    FragmentSelectPayWayDialog.getDismissListener(FragmentSelectPayWayDialog.this).dismiss(PayWayViewHolder.getItem(PayWayViewHolder.this));
                                }
                            }
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(join);
                        }
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                }

                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });
        }

        @Override
        public void initData(Object viewModel) {
            IncrementalChange change = InstantFixClassMap.get(1815, 13651);
            if (change != null) {
                change._access$dispatch(13651, this, viewModel);
                return;
            }
            bindItem((PayWayItem) viewModel);
        }

        /**
         * Static accessor the click listener uses to read the bound item.
         */
        public static PayWayItem getItem(PayWayViewHolder viewHolder) {
            IncrementalChange change = InstantFixClassMap.get(1815, 13652);

            return (change != null)
                ? (PayWayItem) change._access$dispatch(13652, viewHolder)
                : viewHolder.item;
        }

        /**
         * A nonzero getImageRes wins; the icon is loaded from getImageUrl only when getImageRes
         * returns 0. checkIcon always receives getCheckedRes but is shown only for the checked
         * item, and is GONE otherwise so it takes no space.
         */
        public void bindItem(final PayWayItem item) {
            IncrementalChange change = InstantFixClassMap.get(1815, 13650);
            if (change != null) {
                change._access$dispatch(13650, this, item);
                return;
            }

            this.item = item;
            if (item.getImageRes() != 0) {
                icon.setImageResource(item.getImageRes());
            } else {
                icon.setImageURI(item.getImageUrl());
            }
            contentText.setText(item.getContent());
            checkIcon.setImageResource(item.getCheckedRes());
            if (item.isCheck()) {
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the tapped item after its check flag is set and the list has been refreshed.
     */
    public interface DismissListener {

        void dismiss(PayWayItem payWayItem);
    }

    /**
     * Supplied by the caller; isCheck and setCheck carry the selection, and getImageRes returning
     * 0 selects getImageUrl for the icon.
     */
    public interface PayWayItem {

        boolean isCheck();

        void setCheck(boolean checked);

        String getImageUrl();

        int getImageRes();

        int getCheckedRes();

        String getContent();
    }

    /**
     * 接口调用
     */
    @Override
    public void onSuccess(SecureModel request, Object data) {
        // Assumes data is a BaseEntity; any other type throws a ClassCastException. Any code other
        // than 200 shows the entity's message as a toast, and a 200 result does nothing.
        IncrementalChange change = InstantFixClassMap.get(1816, 13663);
        if (change != null) {
            change._access$dispatch(13663, this, request, data);
            return;
        }

        if (((BaseEntity)data).getCode() != 200) {
            ToastHelper.show(getActivity(), ((BaseEntity) data).getMessage());
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // Errors are ignored; only the replacement check runs.
        IncrementalChange change = InstantFixClassMap.get(1816, 13664);
        if (change != null) {
            change._access$dispatch(13664, this, request, error);
        }
    }

    /**
     * Row taps update the check flags and report a selection only after this is set. Because
     * showDialog returns null when show fails, callers must guard before calling it on that
     * result.
     */
    public void setDismissListener(DismissListener dismissListener) {
        IncrementalChange change = InstantFixClassMap.get(1816, 13665);
        if (change != null) {
            change._access$dispatch(13665, this, dismissListener);
            return;
        }

        this.dismissListener = dismissListener;
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that does not declare it. It
     * never returns normally; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
