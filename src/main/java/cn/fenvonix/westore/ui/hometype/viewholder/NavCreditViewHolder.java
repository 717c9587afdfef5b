/*
 * Shows a navigation row of two entries, with credit labels and a score. bindContent keeps the
 * entity's nav list in mList before passing the entity to the base class. initData fills the two
 * labels, formats the score read from actionHandler and installs one click listener for each half.
 * Each listener reads its entry from mList when tapped: an entry with a non-empty type opens the
 * download page for that type through the UrlRouter, and any other entry passes its href_value to
 * openLink.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.NumberUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;
import cn.fenvonix.westore.models.entity.module.NavModuleEntity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class NavCreditViewHolder extends BaseRecycleViewHolder {

    public TextView creditView;
    public TextView creditRecordView;
    public TextView scoreView;
    /**
     * Set by bindContent. The listeners read it through getList on each tap instead of capturing
     * entries at bind time.
     */
    public List<NavModuleEntity.Nav> mList;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;

    public NavCreditViewHolder(View view) {
        super(view);
        InstantFixClassMap.get(4101, 31032);
        creditView = (TextView) view.findViewById(R.id.tv_my_credit);
        creditRecordView = (TextView) view.findViewById(R.id.tv_my_credit_record);
        scoreView = (TextView) view.findViewById(R.id.tv_score);
        firstLayout = (LinearLayout)view.findViewById(R.id.linear_01);
        secondLayout = (LinearLayout)view.findViewById(R.id.linear_02);
    }

    /**
     * Static accessor the anonymous click listeners use to read the current list.
     */
    public static List getList(NavCreditViewHolder holder) {
        IncrementalChange change = InstantFixClassMap.get(4101, 31035);
        if (change != null) {
            return (List) change._access$dispatch(31035, holder);
        }
        return holder.mList;
    }

    @Override
    public void bindContent(ModuleContentEntity entity) {
        // When InstantFixClassMap returns a change object for this method, the call is forwarded
        // to it and the body is skipped.
        IncrementalChange change = InstantFixClassMap.get(4101, 31033);
        if (change != null) {
            change._access$dispatch(31033, this, entity);
            return;
        }
        // The cast throws ClassCastException for any entity that is not a NavModuleEntity.
        NavModuleEntity navModuleEntity = (NavModuleEntity) entity;
        // mList is assigned before the base call, so it is already current when the base class's
        // binding runs.
        mList = navModuleEntity.data;
        super.bindContent(entity);
    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(4101, 31034);
        if (change != null) {
            change._access$dispatch(31034, this);
            return;
        }
        // The row is filled only when exactly two entries arrive. With any other size, the texts
        // from the previous bind stay in place and the click listeners are removed.
        if (mList != null && mList.size() == 2) {
            creditView.setText(mList.get(0).href_title);
            creditRecordView.setText(mList.get(1).href_title);
            // Only a positive score is formatted with NumberUtils. Zero, a negative value or NaN
            // shows "0"; for example a score of 0.0 gives "0".
            if(actionHandler.score > 0.0) {
                scoreView.setText(NumberUtils.format(Double.valueOf(actionHandler.score)));
            }else {
                scoreView.setText("0");
            }
            firstLayout.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(4099, 31024);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(4099, 31025);
                    if (change != null) {
                        change._access$dispatch(31025, this, v);
                        return;
                    }
                    // Entry 0 is read at tap time, so a tap after a rebind uses the new list.
                    NavModuleEntity.Nav nav01 = (NavModuleEntity.Nav) getList(NavCreditViewHolder.this).get(0);
                    // A non-empty type takes precedence over href_value. For example, type "5"
                    // routes to "downloadPage/view/download.html?type=5".
                    if(nav01.type != null && !nav01.type.equals("")){
                        String typeLoad = "downloadPage/view/download.html?type="+nav01.type;
                        // mContext is cast to Activity, so the holder must be built with an
                        // Activity context.
                        UrlRouter.getInstance((Activity) mContext).parse(typeLoad);
                    }else {
                        openLink(nav01.href_value);
                    }
                }
            });

            secondLayout.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(4100, 31028);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(4100, 31029);
                    if (change != null) {
                        change._access$dispatch(31029, this, v);
                        return;
                    }
                    // Same routing as the first half, but for entry 1.
                    NavModuleEntity.Nav nav01 = (NavModuleEntity.Nav) getList(NavCreditViewHolder.this).get(1);
                    if(nav01.type != null && !nav01.type.equals("")){
                        String typeLoad = "downloadPage/view/download.html?type="+nav01.type;
                        UrlRouter.getInstance((Activity) mContext).parse(typeLoad);
                    }else {
                        openLink(nav01.href_value);
                    }
                }
            });
        } else {
            // Removing the listeners stops taps from reading an entry that is not there when the
            // list does not have two entries.
            firstLayout.setOnClickListener(null);
            secondLayout.setOnClickListener(null);
        }
    }

}
