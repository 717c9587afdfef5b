/*
 * Drives a list of flash-sale goods where an optional auto-rotating banner row and a time header
 * row come before one row per goods item. setData takes in the entity, rebuilds the banner pager
 * and its indicator dots, then refreshes the list. getView returns the same banner and header
 * views every time and inflates a ViewHolder-backed view only for goods rows. Tapping a row's buy
 * button maps its position back to a goods index and requests that goods' detail. onSuccess then
 * opens the SKU chooser when there are several SKUs, or goes straight to order checkout when there
 * is one, and sends a user with no stored token or id to login.
 */
package cn.fenvonix.westore.ui.activities.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.activities.SeckillEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.GoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailModel;
import cn.fenvonix.westore.ui.UserLoginActivity;
import cn.fenvonix.westore.ui.banner.BannerAdapter;
import cn.fenvonix.westore.ui.mine.order.OrderCheckActivity;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Vector;

/**
 * 秒杀列表适配器
 */
public class SeckillAdapter extends BaseAdapter implements RequestListener, View.OnClickListener {
	
	/**
	 * Row types returned by getItemViewType. They must stay in the range 0..2, because
	 * getViewTypeCount returns TYPE_GOODS + 1.
	 */
	public static final int TYPE_BANNER = 0;
	public static final int TYPE_TIME = 1;
	public static final int TYPE_GOODS = 2;
	/**
	 * REFRESH_BANNER is the message code that advances the banner, and REFRESH_BANNER_DURATION is
	 * its delay in milliseconds.
	 */
	public static final int REFRESH_BANNER = 0;
	public static final int REFRESH_BANNER_DURATION = 5000;
	
	/* Context */
    private Activity mContext;
    /* 实体 */
    private SeckillEntity mSeckillEntity;
    /**
     * Both lists come from the entity in setData and are null when it was given null. A null or
     * empty mBannerItems removes the banner row from every position calculation.
     */
    private List<GoodsItemEntity> mGoodsList;
    private List<BannerItemEntity> mBannerItems;
    /* Banner */
    private ViewPager mViewPager;
    /**
     * Replaced with a new adapter on each banner refresh that has banners.
     */
    private BannerAdapter viewPagerAdapter;
    private RadioGroup indicatorRadioGroup;
    private ViewGroup mBanner;
    /**
     * The pager's last reported scroll state. Auto-advance moves the page only while this equals
     * SCROLL_STATE_IDLE, so a drag or settle is not cut short.
     */
    private int banner_scroll_state=0;
    /* 秒杀  */
    private View mSeckillTimeView;
    /* LayoutInflater */
    private LayoutInflater mLayoutInflater;
    /* 网络请求 */
    private GoodsDetailModel mGoodsDetailModel;
    /**
     * userId and accessToken are re-read from preferences just before each use, so a login made
     * after the adapter was built is still seen.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private String accessToken;
    private int userId;
    private SkuPopupWindow mSkuPopupWindow;
    
    /**
     * The banner view is inflated once here so getView can hand back the same instance for the
     * banner row. The time row instead uses whatever view setmSeckillTimeView supplied.
     */
    public SeckillAdapter(Activity context) {
    	mContext=context;
    	mLayoutInflater=LayoutInflater.from(mContext);
    	mSharedPreferencesUtil=new SharedPreferencesUtil(context);
    	initBanner();
    }
    
    /**
     * 设置秒杀Hader
     * @param mSeckillTimeView
     */
    public void setmSeckillTimeView(View mSeckillTimeView) {
        // This exact view object is returned for the time row on every call; the adapter never
        // inflates one.
        this.mSeckillTimeView = mSeckillTimeView;
    }
    
    /**
     * 设置数据
     * @param mSeckillEntity
     */
	public void setData(SeckillEntity mSeckillEntity){
		// A null entity still goes through refreshBannerViews, which hides the banner and cancels
		// pending auto-advance messages.
		this.mSeckillEntity=mSeckillEntity;
		if(mSeckillEntity!=null) {
            this.mGoodsList = mSeckillEntity.getGoodses();
            this.mBannerItems = mSeckillEntity.getBanners();
        } else {
            mGoodsList = null;
            mBannerItems=null;
        }
        refreshBannerViews();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Starts at 1 for the time row. For example, 3 goods and 2 banners give 1 + 3 + 1 = 5
		// rows.
		int count=1;
        if (null != mGoodsList) {
            count+=mGoodsList.size();
        }
        if(mBannerItems!=null&&mBannerItems.size()!=0)
        	count++;
        return count;
	}

	@Override
	public Object getItem(int position) {
		// Goods rows start after the time row (offset 1) or after the banner and time rows (offset
		// 2). For example, with banners, position 2 maps to goods index 0. getView calls this only
		// for goods positions.
		return (mBannerItems==null||mBannerItems.size()==0)?mGoodsList.get(position - 1):mGoodsList.get(position - 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Without banners, row 0 is the time row and the rest are goods. With banners, row 0 is
		// the banner, row 1 is the time row, and goods start at 2.
		int type=TYPE_TIME;
		if(mBannerItems==null||mBannerItems.size()==0) {
			if(position==0)
				 type=TYPE_TIME;
			else
				type=TYPE_GOODS;
        } else {
        	if(position==0)
				 type=TYPE_BANNER;
        	else if(position==1)
        		type=TYPE_TIME;
			else
				type=TYPE_GOODS;
        }
		return type;
	}

	@Override
	public int getViewTypeCount() {
		int count=1;
		// Always reports all three row types, so every type index stays below the count.
		if(mGoodsList!=null&&mGoodsList.size()!=0)
			count++;
		  if(mBannerItems!=null&&mBannerItems.size()!=0)
              count++;
          return TYPE_GOODS + 1;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type = getItemViewType(position);
        switch (type) {
        
            case TYPE_BANNER:
            	// The shared banner view is returned whatever convertView was passed in, so it is
            	// never rebound.
            	convertView=mBanner;
			break;
			
            case TYPE_TIME:
            	convertView=mSeckillTimeView;
            break;
            
            case TYPE_GOODS:
			default:
				// The shared banner and time views carry no ViewHolder tag, so a goods row is
				// inflated instead of reusing them. Every buy button shares this adapter as its
				// click listener.
				if(convertView==null||convertView==mBanner||convertView==mSeckillTimeView){
					convertView=mLayoutInflater.inflate(R.layout.listview_item_seckill_goods_item, null,false);
					ViewHolder holder=new ViewHolder();
					holder.goods_img=(ImageView) convertView.findViewById(R.id.goods_img);
					holder.goods_name=(TextView) convertView.findViewById(R.id.goods_name);
					holder.discount=(TextView) convertView.findViewById(R.id.discount);
					holder.sale_price=(TextView)convertView.findViewById(R.id.now_price);
					holder.old_price=(TextView)convertView.findViewById(R.id.old_price);
					holder.old_price_lay=convertView.findViewById(R.id.old_price_lay);
					holder.buy_now=convertView.findViewById(R.id.buy_now);
					holder.buy_now.setOnClickListener(this);
					
					convertView.setTag(holder);
				}
				
				ViewHolder holder=(ViewHolder) convertView.getTag();
				
				GoodsItemEntity goodsItem=(GoodsItemEntity) getItem(position);
				THNetworkEngine.instance().loadImage(goodsItem.getGoods_img(), holder.goods_img);
				holder.goods_name.setText(goodsItem.getGoods_name());
				
				String discount=goodsItem.getDiscount();
				// The badge is hidden both for an empty value and for the literal text "null".
				if(TextUtils.isEmpty(discount)||discount.equals("null"))
					holder.discount.setVisibility(View.GONE);
				else{
					holder.discount.setVisibility(View.VISIBLE);
					holder.discount.setText(discount);
				}
				
				holder.sale_price.setText(goodsItem.getSale_price());
				
				String old_price=goodsItem.getMarket_price();
				// The same empty or "null" rule hides the whole old-price layout, not just its
				// text.
				if(TextUtils.isEmpty(old_price)||old_price.equals("null"))
					holder.old_price_lay.setVisibility(View.GONE);
				else{
					holder.old_price.setText(old_price);
					holder.old_price_lay.setVisibility(View.VISIBLE);
				}
				// The raw list position is stored on the button. onClick subtracts the same header
				// offsets that getItem uses to find the goods index.
				holder.buy_now.setTag(Integer.valueOf(position));
				break;
					
        }
        return convertView;
	}
	
	/**
	 * Caches a goods row's child views in its tag, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	private static class ViewHolder{
		ImageView goods_img;
		TextView goods_name,discount,old_price,sale_price;
		View buy_now,old_price_lay;
	}
	
	/**
	 * Returns the same handler that schedules and handles the banner auto-advance messages.
	 */
	public Handler getMainHandler() {
		return mainHandler;
	}

	//-----------------------------------------------------------------------------------------------------------
	/**
	 * 初始化轮播图
	 */
	private void initBanner(){
		// Inflated with no parent, so its layout params stay null until the list attaches it;
		// refreshBannerViews checks for that.
		mBanner= (ViewGroup) mLayoutInflater.inflate(R.layout.banner_layout, null);
		//pager
        mViewPager = (ViewPager) mBanner.findViewById(R.id.viewpager);
        // indicator
        indicatorRadioGroup = (RadioGroup) mBanner.findViewById(R.id.indicator_layout);
	}
	private void refreshBannerViews() {
		// Deferred by 200 ms so the banner has had a chance to be measured. Height becomes width /
		// 2.524, truncated: a 1080-pixel-wide banner gets 427 pixels. If the view is not yet
		// attached, its params are null and nothing is resized.
		mBanner.postDelayed(new Runnable() {
			@Override
			public void run() {
		        int width=mBanner.getWidth();
			    int height=(int) (width/2.524);
			    ViewGroup.LayoutParams lp=mBanner.getLayoutParams();
			    if(lp!=null){
			    	lp.width=width;
			        lp.height=height;
			        mBanner.setLayoutParams(lp);
			    }
		        
			}
		}, 200);
       if (null != mBannerItems && mBannerItems.size() != 0) {
           mBanner.setVisibility(View.VISIBLE);
           // Timer start
           mainHandler.removeMessages(REFRESH_BANNER);
           mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER, REFRESH_BANNER_DURATION);

           viewPagerAdapter = new BannerAdapter(mContext, mBannerItems);
           mViewPager.setAdapter(viewPagerAdapter);

           // Old dots are removed before adding one per banner. Each dot's id equals its index, so
           // the page listener can find the dot by child position.
           indicatorRadioGroup.removeAllViews();
           
           for (int i = 0; i < mSeckillEntity.getBanners().size(); i++)
           {
               RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(R.layout.main_page_banner_indicator_item_layout, null,false);
               radioButton.setId(i);
               indicatorRadioGroup.addView(radioButton);

               RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
               // These sizes and margins are raw pixels, not dp.
               layoutParams.width = 12;
               layoutParams.height = 12;

               layoutParams.leftMargin = 4;
               layoutParams.rightMargin = 4;
               layoutParams.topMargin = 4;
               layoutParams.bottomMargin = 4;
               radioButton.setLayoutParams(layoutParams);
           }
           mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
               @Override
               public void onPageSelected(int position) {
                   int count = indicatorRadioGroup.getChildCount();
                   // The modulo wraps page positions larger than the dot count. For example, with
                   // 3 banners, start page 49998 selects dot 0. performClick checks that dot
                   // within the radio group.
                   RadioButton radioButton = (RadioButton) indicatorRadioGroup.getChildAt(position % count);
                   radioButton.performClick();
               }

               @Override
               public void onPageScrolled(int position, float positionOffset,
                                          int positionOffsetPixels) {
               }

               @Override
               public void onPageScrollStateChanged(int state) {
                   banner_scroll_state=state;
               }
           });

           mViewPager.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {

                   // Action is up or cancel that means view port will be start auto switch view.
                   // So start timer, again.
                   if (android.view.MotionEvent.ACTION_UP != event.getAction()
                           && android.view.MotionEvent.ACTION_CANCEL != event.getAction()) {
                       mainHandler.removeMessages(REFRESH_BANNER);
                   } else {
                       mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER,
                               REFRESH_BANNER_DURATION);
                   }

                   // Returning false lets the pager still receive the touch, so manual swiping
                   // keeps working while the timer is paused.
                   return false;
               }
           });

           if (mSeckillEntity.getBanners().size() > 1) {
               int item_index = 50000;
               // Rounds 50000 down to a multiple of the banner count so the first page shown
               // matches dot 0. For example, 3 banners give 50000 - 2 = 49998.
               item_index = item_index - item_index % mSeckillEntity.getBanners().size();
               mViewPager.setCurrentItem(item_index);
               indicatorRadioGroup.setVisibility(View.VISIBLE);
           } else {
               // A single banner shows no dots, and handleMessage will not rotate it either, since
               // it needs more than one.
               indicatorRadioGroup.setVisibility(View.GONE);
           }

       } else {
           // A missing or empty banner list hides the row and stops any pending advance.
           THLog.e("null == bannerItems at GrouponActivity.refreshBannerViews()");
           mBanner.setVisibility(View.GONE);
           mainHandler.removeMessages(REFRESH_BANNER);
       }
       
    }
    
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case REFRESH_BANNER:
                    // Rotates only when there are at least two banners. While the pager is not
                    // idle it skips the move but still reposts, so the chain continues until
                    // removeMessages clears it.
                    if (null != mBannerItems && mBannerItems.size()>1)
                    {
                        if(banner_scroll_state==ViewPager.SCROLL_STATE_IDLE) {
                        	int currentItem = mViewPager.getCurrentItem();
                        	mViewPager.setCurrentItem(currentItem + 1);
                        }
                        
                        mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER,REFRESH_BANNER_DURATION);
                    }
                    break;
            }
        }
    };
    
    /**
     * 获取goodsDetailEntity
     * @param id 商品id
     */
    private void getGoodsDetailRequest(int id) {
    	// Sends the signed-in user's id, read from preferences now. The response arrives in
    	// onSuccess or onFailure.
    	userId = mSharedPreferencesUtil.getInt("user_id", 0);
    	// A new model is created per tap. onSuccess acts on a goods result only when the request
    	// is the latest model, so replies to earlier taps are ignored except for the code check.
    	mGoodsDetailModel=new GoodsDetailModel(this, id, userId);
    	mGoodsDetailModel.start();
    }
    
    private void showSKUWindow(final GoodsDetailEntity goodsDetailEntity) {
        // The popup is created once and reused. Its listener and data are replaced on every call,
        // so onBuyNow always uses the entity passed in here.
        if (null == mSkuPopupWindow) {
            mSkuPopupWindow = new SkuPopupWindow(mContext);
        }
        mSkuPopupWindow.setMOnResultActionListener(new SkuPopupWindow.OnResultActionListener() {
			
			@Override
			public void onBuyNow(int goods_id, String sku_code, int quantity) {
				// Login is checked when the user confirms: both a stored token and a non-zero user
				// id are required.
				userId = mSharedPreferencesUtil.getInt("user_id", 0);
		        accessToken = mSharedPreferencesUtil.getString("access_token", null);
		        
		        /* 都不是登陆状态就进行登陆 */
		        if (accessToken != null && userId != 0)
		        {
		        	
		        	// Checkout receives, under the "data" extra, a Vector holding one
		        	// TrolleyEntity with the chosen SKU, quantity and the goods' purchase limits.
		        	Vector<TrolleyEntity> toTrolleyEntitys = new Vector<TrolleyEntity>();
                    TrolleyEntity toTrolleyEntity = new TrolleyEntity();
                    toTrolleyEntity.setSelected_sku_code(sku_code);
                    toTrolleyEntity.setQuantity(quantity);
                    toTrolleyEntity.setGoods_id(goods_id);
                    toTrolleyEntity.setGoods_name(goodsDetailEntity.getGoods().getGoods_name());
                    toTrolleyEntity.setLimit_buy_max_number(goodsDetailEntity.getGoods().getLimit_buy_max_number());
                    toTrolleyEntity.setLimit_buy_min_number(goodsDetailEntity.getGoods().getLimit_buy_min_number());
                    toTrolleyEntity.setSku(goodsDetailEntity.getGoods().getSku());
                    
                    toTrolleyEntitys.add(toTrolleyEntity);
                    
                    Intent intent = new Intent(mContext, OrderCheckActivity.class);
                    intent.putExtra("data", toTrolleyEntitys);
                    mContext.startActivity(intent);
		        	
		        } else {
		        	THToast.makeThToast(mContext, R.string.no_login, Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
		        }
			}
			
			@Override
			public void onAddTrollay(int goods_id,String sku_code,int quantity) {
                
			}
		});
        
        mSkuPopupWindow.setData(goodsDetailEntity);
        // The popup is shown at the bottom of the activity's decor view only if it is not already
        // open.
        if (!mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.showPopuWindow(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, true);
        }
    }

	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		// Any response whose code is not 200 shows its message, whichever request produced it.
		if(!(((BaseEntity)response).getCode()==200)){
    		THToast.showWrongToast(mContext,((BaseEntity)response).getMessage());
    	}else if(mGoodsDetailModel==request){
    		if(response!=null&&((GoodsDetailEntity) response).getGoods() != null) {
				GoodsDetailEntity goodsDetailEntity = (GoodsDetailEntity) response;
				List<SKUEntity> skuEntities = goodsDetailEntity.getGoods().getSku();
				// Several SKUs open the chooser, exactly one is bought directly, and a null or
				// empty SKU list does nothing.
				if(skuEntities != null && skuEntities.size() > 1) {
					showSKUWindow(goodsDetailEntity);
				} else if(skuEntities != null && skuEntities.size() == 1) {
					userId = mSharedPreferencesUtil.getInt("user_id", 0);
			        accessToken = mSharedPreferencesUtil.getString("access_token", null);
			        int goods_id=goodsDetailEntity.getGoods().getGoods_id();
			        String sku_code=goodsDetailEntity.getGoods().getSku().get(0).getSku_code();
			        int quantity = 1;
			        
			        // A direct purchase needs stock on the only SKU and a maximum limit of at
			        // least 1. Quantity defaults to 1 but is raised to the minimum limit when that
			        // exceeds 1; a minimum of 3 gives a quantity of 3.
			        if (goodsDetailEntity.getGoods().getSku().get(0).getSku_num() > 0 &&
			        		goodsDetailEntity.getGoods().getLimit_buy_max_number() >= 1) {
			        	if (goodsDetailEntity.getGoods().getLimit_buy_min_number() > 1) {
			        		quantity = goodsDetailEntity.getGoods().getLimit_buy_min_number();
			        	}
			        	
			        	if (accessToken != null && userId != 0){
			        		Vector<TrolleyEntity> toTrolleyEntitys = new Vector<TrolleyEntity>();
                            TrolleyEntity toTrolleyEntity = new TrolleyEntity();
                            toTrolleyEntity.setSelected_sku_code(sku_code);
                            toTrolleyEntity.setQuantity(quantity);
                            toTrolleyEntity.setGoods_id(goods_id);
                            toTrolleyEntity.setGoods_name(goodsDetailEntity.getGoods().getGoods_name());
                            toTrolleyEntity.setLimit_buy_max_number(goodsDetailEntity.getGoods().getLimit_buy_max_number());
                            toTrolleyEntity.setLimit_buy_min_number(goodsDetailEntity.getGoods().getLimit_buy_min_number());
                            toTrolleyEntity.setSku(goodsDetailEntity.getGoods().getSku());
                            
                            toTrolleyEntitys.add(toTrolleyEntity);
                            
                            Intent intent = new Intent(mContext, OrderCheckActivity.class);
                            intent.putExtra("data", toTrolleyEntitys);
                            mContext.startActivity(intent);
			        	} else {
			        		THToast.makeThToast(mContext, R.string.no_login, Toast.LENGTH_SHORT).show();
	                        mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
			        	}
			        } else {
			        	// Reached when the single SKU has no stock or the maximum limit is below
			        	// 1.
			        	THToast.showToast(mContext, R.string.goods_not_enough);
			        }
				}
			}
    	}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		// Any network failure gets the same generic toast, and the error message is logged.
		THToast.makeThToast(mContext, R.string.other_error, Toast.LENGTH_SHORT).show();
		THLog.e(error.getMessage());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.buy_now:
				// Reverses getItem's offsets: subtract 1 for the time row, and 1 more when banners
				// exist. For example, with banners, tag 4 becomes goods index 2. The size check
				// keeps the index below the goods count before the request is sent.
				int position=(Integer) v.getTag();
				position--;
				if(mSeckillEntity.getBanners() != null &&
		                mSeckillEntity.getBanners().size() != 0) {
					position--;
				}
				if(mSeckillEntity.getGoodses().size()>position){
					int id=mGoodsList.get(position).getGoods_id();
					getGoodsDetailRequest(id);
				}
			break;
				
		}
	}
	

}
