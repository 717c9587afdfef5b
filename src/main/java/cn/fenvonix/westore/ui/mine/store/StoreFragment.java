/*
 * Fragment that lists the stores nearest a position and lets the host pick one. Coordinates come
 * from the arguments written by newInstance, are read in onCreate, and trigger a
 * StoreLocationRequest once onViewCreated has built the RecyclerView; later positions arrive
 * through onLocationChanged. The fragment is the request's callback, and onLocationLoaded refills
 * mStoreList, which StoreListAdapter reads through getStoreList. Taps in the list reach the host
 * through mSelectListener, which is set only between onAttach and onDetach.
 */
package cn.fenvonix.westore.ui.mine.store;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.log.AppLogger;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.models.entity.location.MallListEntity;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StoreFragment extends Fragment implements RequestCallback, ChooseActivity.LocationListener2 {

    /**
     * Bundle keys for the longitude and latitude strings written by newInstance and read back in
     * onCreate.
     */
    public static final String ARG_LONGITUDE = "param1";
    public static final String ARG_LATITUDE = "param2";
    public String mLongitude;
    public String mLatitude;
    public RecyclerView mRecyclerView;
    /**
     * Created in onViewCreated, so null before the view exists; onLocationLoaded refills this same
     * list object in place, which keeps the adapter's view of it current.
     */
    public List<MallListEntity.Mall> mStoreList;
    /**
     * Set in onAttach only when the host implements StoreSelectListener and cleared in onDetach;
     * the adapter's click listeners check it for null.
     */
    public StoreSelectListener mSelectListener;
    public static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    /**
     * Fills onCreateViewJoinPoint with the signature of onCreateView, which onCreateView uses to
     * build each join point.
     */
    private static void initJoinPoints() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4971, 36497);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36497, new Object[0]);
            return;
        }
        Factory factory = new Factory("StoreFragment.java", StoreFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.ui.mine.store.StoreFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 89);
    }

    static {
        fixHelper.fixfunc(new int[]{4446, 4447, 4448, 4449, 4450, 4451, 4452, 4453, 4454, 4455, 4456, 4457, 4458});
        initStatics();
        // Always false: only keeps a reference to the class constant
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static void initStatics() {
        initJoinPoints();
    }

    /**
     * Does the real inflation behind onCreateView: fragment_store_list is inflated against the
     * container without attaching, and the fragment, bundle and join point arguments are unused
     * here.
     */
    public static final View inflateView(StoreFragment storeFragment, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, JoinPoint joinPoint) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4971, 36496);
        return incrementalChange != null ? (View) incrementalChange._access$dispatch(36496, storeFragment, layoutInflater, viewGroup, bundle, joinPoint) : layoutInflater.inflate(R.layout.fragment_store_list, viewGroup, false);
    }

    /**
     * Factory that packs both coordinates into the arguments, which the fragment manager keeps
     * when it recreates the fragment.
     */
    public static StoreFragment newInstance(String longitude, String latitude) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4971, 36479);
        if (incrementalChange != null) {
            return (StoreFragment) incrementalChange._access$dispatch(36479, longitude, latitude);
        }
        StoreFragment storeFragment = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LONGITUDE, longitude);
        bundle.putString(ARG_LATITUDE, latitude);
        storeFragment.setArguments(bundle);
        return storeFragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public StoreFragment() {
        InstantFixClassMap.get(4971, 36478);
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        // The casts here and in the next two callbacks hold because loadStoreList passes this
        // fragment only to StoreLocationRequest; another request type using it as callback would
        // throw ClassCastException.
        onLocationFailed((StoreLocationRequest) request, error);
    }

    @Override
    public void onStart(EntityPresenter presenter) {
        onRequestStart((StoreLocationRequest) presenter);
    }

    @Override
    public void onSuccess(THBaseRequest request, Object response) {
        onLocationLoaded((StoreLocationRequest) request, (StoreLocationEntity) response);
    }

    /**
     * param1 and param2 are the last known longitude and latitude, "" when there is none yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the empty constructor, both coordinates stay null and the
        // first loadStoreList sends nothing.
        if (getArguments() != null) {
            mLongitude = getArguments().getString(ARG_LONGITUDE);
            mLatitude = getArguments().getString(ARG_LATITUDE);
        }
    }

    /**
     * The view is created through the analytics FragmentAspectj, which proceeds to inflateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            // The order must match what StoreFragmentViewClosure.run unpacks: fragment, inflater,
            // container, saved state, join point.
            Object[] closureArgs = {this, inflater, container, savedInstanceState, point};
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new StoreFragmentViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or inflation is rethrown unchecked, since onCreateView
            // cannot declare checked exceptions.
            throw new RuntimeException(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list must exist before the adapter is set, because getItemCount reads its size
        // through getStoreList.
        mStoreList = new ArrayList<>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new StoreListDividerDecoration(this, getContext(), R.color.divider_color, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(new StoreListAdapter(this));
        // The first load uses the argument coordinates; an empty or missing one skips it until
        // onLocationChanged supplies a position.
        loadStoreList(mLongitude, mLatitude);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StoreSelectListener) {
            mSelectListener = (StoreSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, taps in the list reach no host because the click listeners skip a null
        // listener.
        mSelectListener = null;
    }

    /**
     * Called by ChooseActivity.LocationReceiver with the latitude first, as LocationListener2 declares.
     */
    @Override
    public void onLocationChanged(String latitude, String longitude) {
        loadStoreList(longitude, latitude);
    }

    public void onRequestStart(StoreLocationRequest presenter) {
    }

    /**
     * The stores nearest to the position ("cvs") replace the list; an answer without them keeps it.
     */
    public void onLocationLoaded(StoreLocationRequest presenter, StoreLocationEntity result) {
        // mRecyclerView is set in the same onViewCreated that creates mStoreList, so a non-null
        // view also guarantees the list exists; a reply that arrives before the view is built is
        // dropped.
        if (result != null && result.getStoreList() != null && mRecyclerView != null) {
            mStoreList.clear();
            mStoreList.addAll(result.getStoreList());
            // A full refresh is needed, since the title row's count changes along with the store
            // rows.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void onLocationFailed(StoreLocationRequest presenter, VolleyError error) {
        AppLogger.error(error.getMessage());
    }

    /**
     * Asks for the stores near a position; without both coordinates nothing is asked.
     */
    private void loadStoreList(String longitude, String latitude) {
        // TextUtils.isEmpty is true for both null and "", so for example a longitude of "" with
        // any latitude sends no request.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            // Stores are asked for with MERCHANT_TYPE_STORE, and the request object is not kept;
            // this fragment is passed as its callback.
            new StoreLocationRequest(latitude, longitude, StoreLocationRequest.MERCHANT_TYPE_STORE, this).buildRequest();
        }
    }

    /**
     * Static accessors through which StoreListAdapter and its click listeners read the fragment's
     * listener and list.
     */
    public static StoreSelectListener getSelectListener(StoreFragment storeFragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4971, 36493);
        return incrementalChange != null ? (StoreSelectListener) incrementalChange._access$dispatch(36493, storeFragment) : storeFragment.mSelectListener;
    }

    public static List getStoreList(StoreFragment storeFragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4971, 36494);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(36494, storeFragment) : storeFragment.mStoreList;
    }

    /**
     * Inner, not static, so StoreListAdapter creates it with storeFragment.new; the root of
     * list_item_store_title must be a TextView, since itemView is cast to one.
     */
    public class TitleViewHolder extends ToggleViewHolder {

        public TextView mTextView;

        public TitleViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_store_title, viewGroup, false));
            InstantFixClassMap.get(4970, 36476);
            this.mTextView = (TextView) this.itemView;
        }

        public static TextView getTextView(TitleViewHolder titleViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4970, 36477);
            return incrementalChange != null ? (TextView) incrementalChange._access$dispatch(36477, titleViewHolder) : titleViewHolder.mTextView;
        }
    }
}
