/*
 * Hosts the app's three main tabs (home, trolley, mine) in a ViewPager with a tappable bottom bar,
 * and on creation checks for a newer app version and fetches the province list when no cached copy
 * exists. The list fragments keeps the tab order 0, 1, 2 that the click listener, onPageSelected
 * and onKeyDown all index by, and the adapter refreshes the three fragment fields from whatever
 * the fragment manager hands back. Both network models report to this activity as their
 * RequestListener, and onSuccess tells them apart by reference: the version answer may raise an
 * update dialog, while the province answer is written to a local file cache. The static
 * isBackHomeGoods flag is consumed on restart to jump back to the home tab.
 */
package cn.fenvonix.westore.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.thbase.fonts.THBaseFontActivity;
import cn.fenvonix.westore.common.local.files.TextFileCacheUtils;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.utils.AppUtils;
import cn.fenvonix.westore.models.GetProvinceListModel;
import cn.fenvonix.westore.models.VesionCheckModel;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.VesionEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.base.BaseFragment;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.trolley.TrolleyFragment;
import cn.fenvonix.westore.ui.mine.MineFragment;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * 
 * @functional 首页Activity
 */
public class HomeActivity extends THBaseFontActivity implements ViewPager.OnPageChangeListener,RequestListener {

    private ViewPager mViewPager;

    /***************************************** 界面Fragment ********************************************/
    private HomeFragment mHomeFragment;
    /**
     * Typed as BaseFragment, so onSelected calls reach the base no-op unless the subclass
     * overrides it; the adapter's instantiateItem reassigns these fields.
     */
    private BaseFragment mMyFragment;
    private BaseFragment mTrolleyFragment;

    /***************************************** fragment 容器 ********************************************/

    private List<BaseFragment> fragments;

    /***************************************** 底部tab 的 imaivew ********************************************/
    private ImageView mHomeImage;
    private TextView mHomeText;
    private ImageView mTrolleyImage;
    private TextView mTrolleyText;
    private ImageView mMyImage;
    private TextView mMyText;
    /**************************************** 底部tab 点击范围 **********************************************/
    private View mHomeView, mTrolleyView, mMyView;

    /**
     * Exit-confirmation dialog, built lazily on the first back press at the home tab and reused
     * afterwards.
     */
    private THDialog mThLogoutDialog;
    /**
     * Update prompt, built on the first outdated-version answer; its title, content and cancelable
     * flag are set only at creation, while its button listeners are replaced on each answer.
     */
    private THDialog mThUpdateDialog;

    /**************************************** 是否跳转到首页商品标识 **********************************************/
    public static boolean isBackHomeGoods = false;

    /***************************************** Fragment 适配器 ********************************************/

    private HomePageFragmentPagerAdapter fragmentPagerAdapter;

    /***************************************** 版本检测 ********************************************/
    private VesionCheckModel mVesionCheckModel;
    /***************************************** 获取全国城市列表数据 ********************************************/
    private GetProvinceListModel mGetProvinceListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because its findViewById calls return null until
        // then.
        setContentView(R.layout.activity_home);
        initView();
        //1,请求版本更新
        sendCheckVesionRequest();
        //本地是否存有GetProvinceListEntity数据
        GetProvinceListEntity getProvinceListEntity = loadOldProvinceListData();
        // When a cached copy loads, the request is skipped and mGetProvinceListModel stays null,
        // so onSuccess never treats any response as a province list.
        if(getProvinceListEntity==null){
        	//发送请求
        	mGetProvinceListModel = new GetProvinceListModel(this);
        	mGetProvinceListModel.start();
        }

    }

    @Override
    protected void onRestart() {

        super.onRestart();
        Intent intent = getIntent();
        // isBackHomeGoods is static, so every instance shares it; here it is read on restart and
        // cleared right after use, so each setting causes only one jump to the home tab.
        if (intent != null && isBackHomeGoods == true) {
            mViewPager.setCurrentItem(0);
            isBackHomeGoods = false;
        }
    }

    private void initView() {
        // 将viewpager引入
        mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // 初始化fragment容器
        fragments = new ArrayList();
        mHomeFragment = new HomeFragment();
        mTrolleyFragment = new TrolleyFragment();
        mMyFragment = new MineFragment();
        // Insertion order fixes the page indices (0 home, 1 trolley, 2 mine) that the click
        // listener, onPageSelected and the adapter's casts rely on; with three pages, the
        // offscreen limit of 2 set below keeps every page attached from any position.
        fragments.add(mHomeFragment);
        fragments.add(mTrolleyFragment);
        fragments.add(mMyFragment);
        // 新建适配器
        fragmentPagerAdapter = new HomePageFragmentPagerAdapter(getSupportFragmentManager());
        // 为viewpager添加适配器
        mViewPager.setAdapter(fragmentPagerAdapter);

        //设置ViewPager的滑动页面改变的监听器
        mViewPager.setOnPageChangeListener(this);

        //设置ViewPager的缓存界面数量
        mViewPager.setOffscreenPageLimit(2);

        mHomeImage = (ImageView) findViewById(R.id.home_main_image);
        mHomeText = (TextView) findViewById(R.id.home_main_text);

        mTrolleyImage = (ImageView) findViewById(R.id.home_trolley_image);
        mTrolleyText = (TextView) findViewById(R.id.home_trolley_text);

        mMyImage = (ImageView) findViewById(R.id.home_mine_image);
        mMyText = (TextView) findViewById(R.id.home_mine_text);

        mHomeView = findViewById(R.id.home_tag_main);
        mTrolleyView = findViewById(R.id.home_tag_trolley);
        mMyView = findViewById(R.id.home_tag_mine);


        // One listener serves all three tab areas and tells them apart by identity; setCurrentItem
        // then triggers onPageSelected, which repaints the bar, while tapping the tab already
        // shown changes nothing.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == mHomeView) {
                    mViewPager.setCurrentItem(0);
                } else if (v == mTrolleyView) {
                    mViewPager.setCurrentItem(1);
                } else if (v == mMyView) {
                    mViewPager.setCurrentItem(2);
                }
            }

        };

        mHomeView.setOnClickListener(mOnClickListener);
        mTrolleyView.setOnClickListener(mOnClickListener);
        mMyView.setOnClickListener(mOnClickListener);

        // onPageSelected only fires on a page change, so the starting home tab is painted as
        // selected here.
        mHomeImage.setImageResource(R.drawable.icon_tab_home_selected);
        mHomeText.setTextColor(getResources().getColor(R.color.text_th_red));
    }
    
    /**
     * Reads the province list cached under the path "/get_province_list"; a null result means no
     * usable cache and makes onCreate request the list.
     */
    private GetProvinceListEntity loadOldProvinceListData() {
		TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
		GetProvinceListEntity getProvinceListEntity = textFileCacheUtils.getEntityByPath(this, "/get_province_list", GetProvinceListEntity.class);
		return getProvinceListEntity;
	}
	
	/**
	 * Only the province response is written, under the model's own request path; the next launch's
	 * load finds it only if that path matches the one loadOldProvinceListData reads.
	 */
	private void saveJsonToLocal(BaseModel<?> request, Object response) {
		TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
		if (mGetProvinceListModel == request) {
			textFileCacheUtils.saveEntityAsJsonString(this,
					request.getRequestPath(), response);
		}
	}

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Each case repaints all three tabs, red icon and text for the chosen one and black for
        // the others, then calls onSelected on the fragment now shown.
        switch (arg0) {
            case 0:
                mHomeImage.setImageResource(R.drawable.icon_tab_home_selected);
                mHomeText.setTextColor(getResources().getColor(R.color.text_th_red));

                mTrolleyImage.setImageResource(R.drawable.icon_tab_shopcar_default);
                mTrolleyText.setTextColor(getResources().getColor(R.color.text_th_balck));

                mMyImage.setImageResource(R.drawable.icon_tab_my_default);
                mMyText.setTextColor(getResources().getColor(R.color.text_th_balck));

                mHomeFragment.onSelected();
                break;

            case 1:
                mHomeImage.setImageResource(R.drawable.icon_tab_home_default);
                mHomeText.setTextColor(getResources().getColor(R.color.text_th_balck));

                mTrolleyImage.setImageResource(R.drawable.icon_tab_shopcar_selected);
                mTrolleyText.setTextColor(getResources().getColor(R.color.text_th_red));

                mMyImage.setImageResource(R.drawable.icon_tab_my_default);
                mMyText.setTextColor(getResources().getColor(R.color.text_th_balck));
                // Leaving the home tab calls hildSearchLayout on it, the same call the back key
                // uses to leave its search mode.
                mHomeFragment.hildSearchLayout();
                mTrolleyFragment.onSelected();
                break;

            case 2:
                mHomeImage.setImageResource(R.drawable.icon_tab_home_default);
                mHomeText.setTextColor(getResources().getColor(R.color.text_th_balck));

                mTrolleyImage.setImageResource(R.drawable.icon_tab_shopcar_default);
                mTrolleyText.setTextColor(getResources().getColor(R.color.text_th_balck));

                mMyImage.setImageResource(R.drawable.icon_tab_my_selected);
                mMyText.setTextColor(getResources().getColor(R.color.text_th_red));
                mHomeFragment.hildSearchLayout();
                mMyFragment.onSelected();
                break;

        }
    }

    /**
     * Serves fragments from the shared list; that list, kept in sync by instantiateItem, is what
     * every other method uses to reach the page instances.
     */
    private class HomePageFragmentPagerAdapter extends FragmentPagerAdapter {

        public HomePageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the manager has no fragment for that position
         * yet, which is why instantiateItem must write the actual instance back into the list.
         */
        @Override
        public Fragment getItem(int position) {
            // 显示的fragment
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            THLog.d("pagerlog", "destroyItem:" + position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            THLog.d("pagerlog", "instantiateItem:" + position);

            Object item = super.instantiateItem(container, position);
            // After recreation the manager hands back restored fragments, so keep the fields on them.
            fragments.set(position, (BaseFragment) item);
            // The HomeFragment cast relies on page 0 holding the home fragment; re-reading all
            // three fields after any page keeps onPageSelected and onKeyDown calling the attached
            // instances.
            mHomeFragment = (HomeFragment) fragments.get(0);
            mTrolleyFragment = fragments.get(1);
            mMyFragment = fragments.get(2);
            return item;
        }

        @Override
        public int getCount() {
            // 显示的数目
            return fragments.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isTrue = false;
        // Back is always consumed: on the home tab it first leaves search mode, then asks to exit;
        // on any other tab it returns to the home tab.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mViewPager.getCurrentItem() == 0) {
                if (mHomeFragment.ismIsInSearchModle()) {
                    mHomeFragment.hildSearchLayout();
                } else {
                    // The dialog is built once; its OK button finishes the activity and Cancel
                    // only dismisses it.
                    if (mThLogoutDialog == null) {
                        mThLogoutDialog = new THDialog(this);

                        mThLogoutDialog.setTitle(R.string.app_name);
                        mThLogoutDialog.setContent(R.string.sure_to_logout);

                        mThLogoutDialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mThLogoutDialog.dismiss();
                            }
                        });

                        mThLogoutDialog.setOnOKButtonChlickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mThLogoutDialog.dismiss();
                                finish();
                            }
                        });
                    }
                    mThLogoutDialog.show();
                }
            } else {
                mViewPager.setCurrentItem(0);
            }
            isTrue = true;
        } else {
            // Other keys keep the default handling.
            isTrue = super.onKeyDown(keyCode, event);
        }
        return isTrue;
    }
	
	/*
	 * 发送版本检测请求
	 * 
	 */
	private void sendCheckVesionRequest() {
		// A new model is stored on each call, and onSuccess matches the response against this
		// field by reference.
		mVesionCheckModel = new VesionCheckModel(this);
		mVesionCheckModel.start();
	}

    /**
     * Exposes the pager so other code can read or change the current tab.
     */
    public ViewPager getmViewPager(){
        return  mViewPager;
    }
    
    @Override
	public void onSuccess(BaseModel<?> request, Object response) {
    	// ///////////////////////////////////////////////////////
		// if port is success, response not null
		// onSuccess with code jdugement. this block must selected.
		// and if code is error, just toast, donot save json to local
		// ///////////////////////////////////////////////////////
		if (((BaseEntity) response).getCode() != HttpsURLConnection.HTTP_OK) {
			// Any entity code other than 200 shows the server's message and stops here, so neither
			// branch below runs and nothing is cached.
			THToast.showWrongToast(this,
					((BaseEntity) response).getMessage());
			return;
		}
		if(mVesionCheckModel == request){
			//对相关的数据进行处理
			VesionEntity  vesionEntity = (VesionEntity) response;
			// An update is considered only when the server sends a download URL, and both version
			// names must also be present before they are compared.
			if(vesionEntity!=null && vesionEntity.getAndroid_app_url()!=null){
                    final String  serviceUlr =  vesionEntity.getAndroid_app_url();
                    String localVesionName = AppUtils.getAppVersionName(this);
                    String  serviceVesionName =  vesionEntity.getLatest_version();
                    String message = vesionEntity.getMessage();
                    int update_type = vesionEntity.getUpdate_type();
                    if(localVesionName!=null && serviceVesionName!=null){
                        // The version names are compared part by part, numbers as numbers; a
                        // negative result means the local version is older than the server's.
                        int  comparResult = FloatOverlayerActivity.compareVersion(localVesionName, serviceVesionName);
                        //本地版本低于服务器版本时需要更新
                        if(comparResult<0){
                            //创建一个dialog 如果mTHUpdate为空就创建 不为空就直接使用
                            if(mThUpdateDialog == null) {
                                // Title, content and the non-cancelable flag are set only when the
                                // dialog is created, so a later answer with a different message
                                // still shows the first one.
                                mThUpdateDialog = new THDialog(this);
                                mThUpdateDialog.setTitle(R.string.app_name);
                                mThUpdateDialog.setContent(message);
                               //是否取消对话框
                                mThUpdateDialog.setCancelable(false);
                            }
                            //对界面进行判断是否显示系统提供的UI
                            if(update_type == VesionEntity.UPDATE_TYPE_CAN){
                          	  // Optional update: Cancel dismisses, while OK opens the URL in a
                          	  // browser activity but leaves the dialog up.
                          	  mThUpdateDialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mThUpdateDialog.dismiss();
                                    }
                                });
                                mThUpdateDialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转到浏览器
                                        Uri uri = Uri.parse(serviceUlr);
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    }
                                });
                                mThUpdateDialog.show();
                            }else if(update_type == VesionEntity.UPDATE_TYPE_NEED){
                                // Forced update: the cancel listener is cleared, and OK dismisses
                                // before opening the URL; an update_type matching neither constant
                                // leaves the dialog unshown.
                                mThUpdateDialog.setOnCancelButtonChlickListener(null);
                                mThUpdateDialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                  	  mThUpdateDialog.dismiss();
                                        Uri uri = Uri.parse(serviceUlr);
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    }
                                });
                                mThUpdateDialog.show();
                            }
                        }
                    }
			   }
			
			
			} else if (mGetProvinceListModel == request) {
				//把得到的值保存到本地
				saveJsonToLocal(request, response);
			}
	}
	/**
	 * Maps the Volley error class to a toast; NoConnectionError is a subclass of NetworkError, so
	 * the first branch covers both, and anything unmatched gets the generic message. The error is
	 * logged after whichever toast is shown.
	 */
	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		if (error instanceof NoConnectionError
				|| error instanceof NetworkError) {
			THToast.showWrongToast(this, R.string.connection_error);
		} else if (error instanceof TimeoutError) {
			THToast.showWrongToast(this, R.string.timeout_error);
		} else if (error instanceof ServerError
				|| error instanceof ParseError) {
			THToast.showWrongToast(this, R.string.server_error);
		} else {
			THToast.showWrongToast(this, R.string.other_error);
		}
		THLog.e(error.getMessage());
	}
}
