/*
 * Section title row: initData fills the title. When the content has a more_link, it shows the more
 * label and icon and makes the whole row open that link through openLink. Without a link, both
 * stay invisible and the row's click listener is cleared.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TitleViewHolder extends BaseRecycleViewHolder {

    public TextView titleView;

    public TextView moreText;

    public ImageView moreIcon;

    public TitleViewHolder(View itemView) {
        super(itemView);
        InstantFixClassMap.get(4128, 31136);
    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(4128, 31137);
        if (change != null) {
            change._access$dispatch(31137, this);
            return;
        }
        // Looked up on each bind, since initData is the only place that fills these fields.
        titleView = (TextView) view.findViewById(R.id.tv_title);
        moreText = (TextView) view.findViewById(R.id.tv_more);
        moreIcon = (ImageView) view.findViewById(R.id.iv_extends);
        titleView.setText(contentEntity.module_title);
        String more_link = contentEntity.more_link;
        // Example: a null or empty more_link takes the else branch, so the row is not clickable.
        if (more_link != null && !TextUtils.isEmpty(more_link)) {
            moreText.setText("更多");
            moreText.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.VISIBLE);
            onClick();
        } else {
            // 占向留位置
            moreText.setVisibility(View.INVISIBLE);
            moreIcon.setVisibility(View.INVISIBLE);
            // Clearing matters because the holder is reused: a row that earlier had a link would
            // keep opening it.
            view.setOnClickListener(null);
        }
    }

    @Override
    public void onClick() {
        IncrementalChange change = InstantFixClassMap.get(4128, 31138);
        if (change != null) {
            change._access$dispatch(31138, this);
            return;
        }
        // Reached from initData only when a link exists; more_link is read at click time, so a
        // rebound row opens its current link.
        view.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4127, 31132);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange change = InstantFixClassMap.get(4127, 31133);
                if (change != null) {
                    change._access$dispatch(31133, this, v);
                    return;
                }
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
                try {
                    openLink(contentEntity.more_link);
                } finally {
                    // In finally, so the analytics aspect records the click even if openLink
                    // throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        });
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Builds the join point description once, before any listener can fire.
        initJoinPoints();
    }

    private static void initJoinPoints()  {
        IncrementalChange change = InstantFixClassMap.get(4127, 31135);
        if (change != null) {
            change._access$dispatch(31135);
            return;
        }
        Factory factory = new Factory("TitleViewHolder.java", TitleViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.hometype.viewholder.TitleViewHolder$1", "android.view.View", "v", "", "void"), 62);
    }
}
