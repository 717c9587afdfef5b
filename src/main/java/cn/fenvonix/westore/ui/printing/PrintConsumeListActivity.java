/*
 * Shows a paged list of print consumption records for the activity id passed in the launching
 * intent. The views found in doInitView must exist before doInitData uses them, and doInitData
 * then builds the adapter and starts the presenter. The presenter reports back through the show
 * and hide methods: showConsumeList and showConsumeDetail replace the rows, showConsumeNext
 * appends a page, and the panel methods switch between the loading, content, empty and error
 * layouts. Pull gestures and the reload button only ask the presenter for data, so all row changes
 * pass through the adapter's setData and appendData.
 */
package cn.fenvonix.westore.ui.printing;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.printing.PrintConsumeEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.printing.contract.PrintConsumeContract;
import cn.fenvonix.westore.ui.printing.exchange.PrintConsumePresenterImpl;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PrintConsumeListActivity extends BaseActivity implements PrintConsumeContract.PrintConsumeView {
    private PrintConsumePresenterImpl presenter;
    private TextView titleCenterText;
    private XRefreshView ptr_Rcv;
    private RecyclerView rcv;
    private CollectListAdapter adapter;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    private RelativeLayout loadingLayout;
    /**
     * Read from the "actId" extra in doInitData and handed to the presenter, so the extra key must
     * match the one written in start.
     */
    private String actId;

    /**
     * Does nothing for a null or empty id, so this entry point never opens the screen without an
     * id.
     */
    public static void start(Context context, String actId) {
        if (!TextUtils.isEmpty(actId)) {
            Intent intent = new Intent(context, PrintConsumeListActivity.class);
            intent.putExtra("actId", actId);
            context.startActivity(intent);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        titleCenterText.setText(R.string.print_detail);
        // Can be null if the screen is launched by some path other than start.
        actId=getIntent().getStringExtra("actId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CollectListAdapter(mContext);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        // Created after the adapter is attached, so any view callback reached from start finds the
        // adapter and views ready.
        presenter = new PrintConsumePresenterImpl(this, actId);
        presenter.start();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText = (TextView) findViewById(R.id.titlebar_center_title);
        ptr_Rcv = (XRefreshView) findViewById(R.id.ptr_rcv);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        emptyLayout = (LinearLayout) findViewById(R.id.linearEmpty);
        errorLayout = (LinearLayout) findViewById(R.id.linearError);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        ptr_Rcv.afj();
        //设置刷新完成以后，headerview固定的时间
        ptr_Rcv.setPinnedTime(500);
        ptr_Rcv.setMoveForHorizontal(true);
        // With auto load off, the next page is requested only by the pull-up gesture, which the
        // show methods enable or disable from the has_next flag.
        ptr_Rcv.setAutoLoadMore(false);
        ptr_Rcv.eC(true);
        ptr_Rcv.eE(true);
        ptr_Rcv.eD(true);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button calls loadConsume, while pull-down refresh calls
                // loadConsumeInfo and pull-up calls loadNextPage.
                presenter.loadConsume();
            }
        });
        ptr_Rcv.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void cB(boolean isPullDown) {
                // A new Handler binds to the looper of the thread that creates it, so the runnable
                // runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadConsumeInfo();
                    }
                }, 500);
            }

            @Override
            public void cC(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadNextPage();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.a_print_detail_list;
    }

    /**
     * A has_next of exactly 1 allows another pull-up, and any other value turns it off; for
     * example, 0 on the last page stops further next-page requests.
     */
    @Override
    public void showConsumeList(PrintConsumeEntity dto) {
        if (dto != null) {
            if (dto.getPagination().getHas_next() == 1) {
                ptr_Rcv.setPullLoadEnable(true);
            } else {
                ptr_Rcv.setPullLoadEnable(false);
            }
            // A null list is ignored by setData, which leaves the old rows on screen.
            adapter.setData(dto.getCollect_list());
        }
    }

    @Override
    public void showConsumeDetail(PrintConsumeEntity dto) {
        // Called before the null check, so this call on the refresh view happens even when the
        // presenter passes null.
        ptr_Rcv.afA();
        if (dto != null) {
            if (dto.getPagination().getHas_next() == 1) {
                ptr_Rcv.setPullLoadEnable(true);
            } else {
                ptr_Rcv.setPullLoadEnable(false);
            }
            adapter.setData(dto.getCollect_list());
        }
    }

    @Override
    public void showConsumeNext(PrintConsumeEntity dto) {
        // Also runs before the null check, as in showConsumeDetail.
        ptr_Rcv.afC();
        if (dto != null) {
            if (dto.getPagination().getHas_next() == 1) {
                ptr_Rcv.setPullLoadEnable(true);
            } else {
                ptr_Rcv.setPullLoadEnable(false);
            }
            // Appends instead of replacing: 10 shown rows plus a 10-row page give 20 rows.
            adapter.appendData(dto.getCollect_list());
        }
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Each show method for content, error or empty makes one panel visible and hides the other
     * two, so at most one of them is shown at a time; the loading layout is toggled on its own.
     */
    @Override
    public void showContent() {
        ptr_Rcv.setVisibility(View.VISIBLE);
        hideEmtpy();
        hideError();
    }

    @Override
    public void hideContent() {
        // INVISIBLE keeps the list's space in the layout, unlike GONE used for the other panels.
        ptr_Rcv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        hideEmtpy();
        hideContent();
    }

    @Override
    public void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        hideError();
        hideContent();
    }

    @Override
    public void hideEmtpy() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        ThToast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.CollectViewHolder> {
        Context mContext;
        LayoutInflater mInflater;
        /**
         * Owned by the adapter; setData and appendData copy element references into it, so the
         * list the presenter passes is not held.
         */
        List<PrintConsumeEntity.CollectListBean> mList = new ArrayList<>();

        CollectListAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        void setData(List<PrintConsumeEntity.CollectListBean> data) {
            if (data != null) {
                mList.clear();
                mList.addAll(data);
                // A full rebind, since the whole content may have changed.
                notifyDataSetChanged();
            }
        }

        void appendData(List<PrintConsumeEntity.CollectListBean> data) {
            if (data != null) {
                mList.addAll(data);
                notifyDataSetChanged();
            }
        }

        @Override
        public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CollectViewHolder(mInflater.inflate(R.layout.i_print_detail_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CollectViewHolder holder, int position) {
            boolean isFooter = false;
            // Only the last position counts as the footer: with 3 rows, position 2 is the footer.
            if (position == mList.size() - 1) {
                isFooter = true;
            }
            holder.bind(mList.get(position), isFooter);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }


        private class CollectViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvTime;
            TextView tvType;
            TextView tvCount;
            View vLine;

            CollectViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                tvType = (TextView) itemView.findViewById(R.id.tvType);
                tvCount = (TextView) itemView.findViewById(R.id.tvCount);
                vLine = itemView.findViewById(R.id.vLine);
            }

            void bind(PrintConsumeEntity.CollectListBean dto, boolean isFooter) {
                if (dto != null) {
                    if (!TextUtils.isEmpty(dto.getMall_name())) {
                        tvTitle.setText(dto.getMall_name());
                    }else { tvTitle.setText(""); }
                    tvType.setText(dto.getCollect_type());
                    tvTime.setText(dto.getCollect_date());
                    tvCount.setText(dto.getCollect_num());
                    // the last item has no divider line
                    if (isFooter) {
                        vLine.setVisibility(View.GONE);
                    } else {
                        vLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
