/*
 * Shows the VIP rights screen: a row of level icons above a list of rights for the chosen level.
 * start passes the member's level as the "vipLevel" extra. doInitData sets up the rights list and
 * sends the request. onSuccess then builds the level row, picks the starting level from that extra
 * and fills both lists from the response. Clicking a level icon swaps the rights list to the inner
 * list of data at the same position, so icon positions and data positions must line up. A
 * background image named in the response is fetched through Fresco and applied to the level row
 * via mainThreadExecutor.
 */
package cn.fenvonix.westore.ui.mine.usercard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.vip.VipRightsEntity;
import cn.fenvonix.westore.models.vip.VipRightsRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.usercard.adapter.RightItemAdapter;
import cn.fenvonix.westore.ui.mine.usercard.adapter.VipLevelAdapter;

import com.android.volley.VolleyError;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;
import java.util.concurrent.Executor;

public class VipRightsActivity extends UserAuthenticationActivity{
    public RecyclerView rightsRecycler;
    public RecyclerView levelRecycler;
    public TextView titleView;
    public VipRightsRequest vipRightsRequest;
    /**
     * One list of rights per level, in the same order as the level icons; null until the first
     * successful response arrives.
     */
    public List<List<VipRightsEntity.RightItemEntity>> data;
    public VipLevelAdapter cardIconAdapter;
    public RightItemAdapter rightsAdapter;

    public static void start(Context context, int level){
        final Intent intent = new Intent(context, VipRightsActivity.class);
        intent.putExtra("vipLevel", level);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_rights_vip;
    }

    @Override
    public void doInitView() {
        titleView = (TextView) findViewById(R.id.titlebar_center_title);
        rightsRecycler = (RecyclerView) findViewById(R.id.vip_rights_rcv);
        levelRecycler = (RecyclerView) findViewById(R.id.vip_rights_level);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        titleView.setText(R.string.vip_rights);

        cardIconAdapter = new VipLevelAdapter(this);
        cardIconAdapter.setOnItemClickListener(new VipLevelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VipRightsEntity.CardIconBean icon, int position) {
                // The level row only receives this adapter in onSuccess, in the same main-thread
                // call that assigns data, so a click never finds data null.
                rightsAdapter.setData(data.get(position));
            }
        });

        rightsAdapter = new RightItemAdapter(this);
        final LinearLayoutManager rightLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rightsRecycler.setLayoutManager(rightLayoutManager);
        rightsRecycler.setAdapter(rightsAdapter);

        // The request goes out only after both adapters exist, because onSuccess uses them.
        getData();
    }

    @Override
    public void doSetListener() {
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        super.onSuccess(request, response);
        dismissProgressDialog();
        if (((BaseEntity)response).getCode() == BaseEntity.SC_OK){
            // Matched by identity against the request that getData stored, so responses to other
            // requests are ignored here.
            if (request == vipRightsRequest){
                final VipRightsEntity entity = (VipRightsEntity)response;
                if (entity != null){
                    // map the member's vip level to the tab shown first
                    int position = 0;
                    // Without the extra the level counts as 2. Example: vipLevel 4 gives position
                    // 2, and an unlisted level such as 5 falls to 0.
                    switch(getIntent().getIntExtra("vipLevel", 2)){
                        case 3:
                            position = 1;
                            break;
                        case 4:
                            position = 2;
                            break;
                        case 2:
                        default:
                            position = 0;
                            break;
                    }

                    // Guards a level that the response has no list for; for example, position 2
                    // with only two lists in data falls back to 0.
                    if (position >= entity.getData().size()){
                        position = 0;
                    }
                    // Marks the starting icon as selected before the icons are handed to the
                    // adapter.
                    entity.getIcon().getCardIcon().get(position).setSelected(true);

                    // The span count equals the icon count, so all level icons sit in one row of
                    // equal cells.
                    final GridLayoutManager cardIconLayoutManager = new GridLayoutManager(this, entity.getIcon().getCardIcon().size(), GridLayoutManager.VERTICAL, false);
                    levelRecycler.setLayoutManager(cardIconLayoutManager);
                    levelRecycler.setAdapter(cardIconAdapter);
                    cardIconAdapter.setData(entity.getIcon().getCardIcon());

                    data = entity.getData();
                    rightsAdapter.setData(data.get(position));
                    loadBackground(entity.getIcon().getBackground());
                }
            }
        } else {
            // No error toast is shown while the inherited isGoToLogin flag is set.
            if (!isGoToLogin){
                ThToast.showError(this, ((BaseEntity) response).getMessage());
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        super.onFailure(request, error);
        // Only hides the progress dialog; both lists stay as they were.
        dismissProgressDialog();
    }

    private void loadBackground(String url){
        // The image is fetched and decoded through Fresco's pipeline; the subscriber's callbacks
        // run on mainThreadExecutor, so they may touch views.
        Uri backUri = Uri.parse(url);
        ImageRequest s3ImgRequest = ImageRequestBuilder.newBuilderWithSource(backUri).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                s3ImgRequest, getApplicationContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // a failed background load leaves the default background
            }

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (null != bitmap) {
                    // The bitmap passed to this callback belongs to Fresco and is released once
                    // the callback returns, so a copy is wrapped instead. setBackground exists
                    // only from API 16, hence setBackgroundDrawable below it.
                    if (Build.VERSION.SDK_INT < 16) {
                        levelRecycler.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap.copy(Bitmap.Config.ARGB_8888, false)));
                    } else {
                        levelRecycler.setBackground(new BitmapDrawable(getResources(), bitmap.copy(Bitmap.Config.ARGB_8888, false)));
                    }
                }
            }
        }, mainThreadExecutor);
    }


    /**
     * Runs each task by posting it to a Handler on the main looper, so the image results reach the
     * views on the UI thread.
     */
    public static final Executor mainThreadExecutor = new Executor() {
        public final Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    };

    private void getData(){
        showProgressDialog();
        // The user id is turned into a string. The request is kept so that onSuccess can recognise
        // its response, and the progress dialog shown above is dismissed in onSuccess or
        // onFailure.
        vipRightsRequest = new VipRightsRequest(this, UserSession.getInstance().getUserId() + "");
        vipRightsRequest.buildRequest();
    }
}
