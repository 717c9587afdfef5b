package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.SkuViewGroup;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.ui.home.goods.fragment.flashsale.FlashSalePresenter.Listener;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Popup for picking one value per spec and a quantity. It is its own TextWatcher for the quantity
 * field and its own click listener. The static helpers below are how the listener classes in this
 * package reach its private fields and methods.
 */
@SuppressWarnings("deprecation")
public class SkuPopupWindow extends PopupWindow implements TextWatcher, View.OnClickListener, Listener {
	/**
	 * AspectJ static join point for executing onClick. It stays null until ajc$preClinit runs
	 * during class initialization.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0 = null;

	public static final int MAX_QUANTITY = 2000;

	public Activity mContext;

	public View decorView;
	public View headerView;
	public SimpleDraweeView goodsImageView;
	public TextView titleText;
	public TextView priceText;
	public TextView priceText2;
	public TextView stockText;

	public LinearLayout skuContainer;
	public List<SkuViewGroup> skuGroups = new ArrayList<>();
	public List<SKUEntity> skuList = null;

	/**
	 * The HashMap type holds a LinkedHashMap, so spec names iterate in insertion order. Each
	 * LinkedHashSet also keeps its values in insertion order.
	 */
	public HashMap<String, LinkedHashSet<String>> specValues = new LinkedHashMap<>();
	/**
	 * Spec name to chosen value. SkuPopupWindow$3 puts an entry when a value is picked and removes
	 * it when the pick is cleared, so a missing name means that spec is unselected.
	 */
	public HashMap<String, String> selectedSpecs = new HashMap<>();
	public ArrayList<String> specNames = new ArrayList<>();

	public ImageButton decreaseButton;
	public ImageButton increaseButton;
	public EditText quantityEdit;
	public ScrollView scrollView;
	public int type;

	public long selectedQuantity;
	public SKUEntity selectedSku;

	public String skuKey;

	public SKUEntity defaultSku;

	public boolean updating = false;

	public OnSkuActionListener listener;
	public Bitmap goodsImage;
	public boolean enabled = true;

	public boolean attached;
	public boolean detached;

	public GoodsDetailEntity.GoodsDetail goodsDetail;
	public TrolleyGoodsEntity trolleyGoods;
	public long mGoodsId;
	public long skuId;
	public double mScore = -1;

	static {
		fixHelper.fixfunc(new int[]{5075, 5076, 5077, 5078, 5079, 5080, 5081, 5082, 5083, 5084, 5085, 5086, 5087, 5088,
				5089, 5090, 5091, 5092, 5093, 5094, 5095, 5096, 5097, 5098, 5099, 5100, 5101, 5102, 5103, 5104, 5105,
				5106, 5107, 5108, 5109});
		__clinit__();
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	/**
	 * The default type is 1.
	 */
	public SkuPopupWindow(Activity context) {
		this(context, 1);
		InstantFixClassMap.get(5319, 38804);
	}

	/**
	 * type is only assigned after the private constructor returns. initView, which runs inside
	 * that constructor, therefore still sees type as 0.
	 */
	public SkuPopupWindow(Activity context, int type) {
		this(context, (AttributeSet) null);
		InstantFixClassMap.get(5319, 38805);
		this.type = type;
	}

	/**
	 * mContext must be set before initView, because the view setup reaches the activity through
	 * it.
	 */
	private SkuPopupWindow(Activity context, AttributeSet attrs) {
		super(context, attrs);
		InstantFixClassMap.get(5319, 38806);

		this.mContext = context;

		initView();

	}

	/**
	 * Called from the static initializer, so ajc$tjp_0 is ready before any instance exists.
	 */
	public static void __clinit__() {
		ajc$preClinit();
	}

	/**
	 * Each static helper first asks InstantFixClassMap for an IncrementalChange registered under
	 * its id. If one exists the call is dispatched there; otherwise the field or private method is
	 * used directly. Each id must stay unique to its helper.
	 */
	public static Activity getActivity(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38840);
		return change != null ? (Activity) change._access$dispatch(38840, popup) : popup.mContext;
	}

	public static SKUEntity findSku(SkuPopupWindow popup, String key) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38847);
		return change != null ? (SKUEntity) change._access$dispatch(38847, popup, key) : popup.hG(key);
	}

	public static void applyQuantity(SkuPopupWindow popup, long quantity) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38852);
		if (change != null) {
			change._access$dispatch(38852, popup, quantity);
		} else {
			popup.aM(quantity);
		}
	}

	public static void updateSelectedSku(SkuPopupWindow popup, SKUEntity sku) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38848);
		if (change != null) {
			change._access$dispatch(38848, popup, sku);
		} else {
			popup.d(sku);
		}
	}

	public static void setUpdatingState(SkuPopupWindow popup, boolean updating) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38849);
		if (change != null) {
			change._access$dispatch(38849, popup, updating);
		} else {
			popup.ee(updating);
		}
	}

	/**
	 * SkuPopupWindow$3 calls this for every group index after each spec change.
	 */
	public static String[] getSpecValues(SkuPopupWindow popup, int specIndex) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38845);
		return change != null ? (String[]) change._access$dispatch(38845, popup, specIndex) : popup.kN(specIndex);
	}

	/**
	 * Describes "public void onClick(View v)" of this class. The modifier string "1" is
	 * Modifier.PUBLIC.
	 */
	private static void ajc$preClinit() {
		IncrementalChange change = InstantFixClassMap.get(5319, 38855);
		if (change != null) {
			change._access$dispatch(38855);
		} else {
			Factory factory = new Factory("SkuPopupWindow.java", SkuPopupWindow.class);
			ajc$tjp_0 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.SkuPopupWindow",
							"android.view.View", "v", "", "void"), 819);
		}
	}

	public static View getHeaderView(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38841);
		return change != null ? (View) change._access$dispatch(38841, popup) : popup.headerView;
	}

	public static ScrollView getScrollView(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38842);
		return change != null ? (ScrollView) change._access$dispatch(38842, popup) : popup.scrollView;
	}

	/**
	 * Raw List and HashMap return types: callers cast elements themselves, as SkuPopupWindow$3
	 * does with SkuViewGroup.
	 */
	public static List getSkuGroups(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38843);
		return change != null ? (List) change._access$dispatch(38843, popup) : popup.skuGroups;
	}

	public static HashMap getSelectedSpecs(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38844);
		return change != null ? (HashMap) change._access$dispatch(38844, popup) : popup.selectedSpecs;
	}

	/**
	 * SkuPopupWindow$3 passes this key straight to findSku.
	 */
	public static String getSkuKey(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38846);
		return change != null ? (String) change._access$dispatch(38846, popup) : popup.Yc();
	}

	public static SKUEntity getSelectedSku(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38850);
		return change != null ? (SKUEntity) change._access$dispatch(38850, popup) : popup.selectedSku;
	}

	public static long getSelectedQuantity(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38851);
		return change != null ? ((Number) change._access$dispatch(38851, popup)).longValue() : popup.selectedQuantity;
	}

	public static EditText getQuantityEdit(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38853);
		return change != null ? (EditText) change._access$dispatch(38853, popup) : popup.quantityEdit;
	}

	private native void OB();
	private native void OC();
	private native boolean Oo();
	private native void Yb();
	private native String Yc();
	private native boolean Ye();
	private native void Yf();
	private native void Yg();
	private native void Yh();
	private native void aM(long quantity);
	private native void aO(List<SKUEntity> skuList);
	private native boolean aP(float score);
	private native String br(String first, String second);
	private native void d(SKUEntity sku);
	private native void ee(boolean updating);
	private native void hF(String key);
	private native SKUEntity hG(String key);
	private native void initView();
	private native String[] kN(int specIndex);
	private native void kO(int specIndex);

	public native void setGoodsImage(Bitmap image);

	@Override
	public native void onCountdownEnd();

	public native SKUEntity getCurrentSku();

	public native void setListener(OnSkuActionListener listener);

	@Override
	public native void onSavePrice(float price);

	@Override
	public native void afterTextChanged(Editable s);

	public native void showAt(View anchor, int x, int y, int width, boolean isTitle);

	public native void bindGoods(GoodsDetailEntity goodsEntity);

	@Override
	public native void beforeTextChanged(CharSequence s, int start, int count, int after);

	public native void setButtonsEnabled(boolean enabled);

	public native void bindTrolleyGoods(TrolleyGoodsEntity trolleyEntity);

	public native void setGoodsDetail(GoodsDetailEntity.GoodsDetail goods);

	@Override
	public native void onClick(View v);

	@Override
	public native void onTextChanged(CharSequence s, int start, int before, int count);

	public native void setScore(double score);

	/**
	 * Both actions receive the goods id, the selected SKU key and the quantity.
	 */
	public interface OnSkuActionListener {
		void onAddTrollay(long mGoodsId, String skuKey, long quantity);
		void onBuyNow(long mGoodsId, String skuKey, long quantity);
	}
}
