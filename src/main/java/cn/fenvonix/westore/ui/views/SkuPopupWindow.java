/*
 * Shows a popup in which a shopper picks one value for each spec of a goods item, such as color
 * and size, plus a quantity, then adds the item to the cart or buys it. bindTrolleyGoods or
 * setGoodsDetail parse every SKU's "name:value;name:value" spec data into specNames and
 * specValues, build one SkuViewGroup row per spec and reset the quantity; showAt then dims the
 * window and displays the popup. Each tap in a row goes through SpecChangeListener, which updates
 * selectedSpecs, narrows every row to values an in-stock SKU still offers, and resolves a full
 * pick to selectedSku through the static accessors. The plus and minus buttons, typed text and the
 * done key all end in setQuantity, which clamps to bounds taken from the goods limits and the SKU
 * stock. One of the bind calls has to run before showAt, and the action buttons report through
 * OnSkuActionListener.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.SkuViewGroup;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.ui.home.goods.fragment.flashsale.FlashSalePresenter.Listener;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.KeyEvent;

@SuppressWarnings("deprecation")
public class SkuPopupWindow extends PopupWindow implements TextWatcher, View.OnClickListener, Listener {
	public static JoinPoint.StaticPart ajc$tjp_0 = null;

	/**
	 * Upper cap on the quantity; the goods' own maximum and the chosen SKU's stock can only lower
	 * it, in maxQuantity.
	 */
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
	 * Declared as HashMap but built as a LinkedHashMap, so the spec names keep the order in which
	 * collectSpecs first met them; each value set keeps first-seen order without duplicates.
	 */
	public HashMap<String, LinkedHashSet<String>> specValues = new LinkedHashMap<>();
	/**
	 * Spec name to chosen value. SpecChangeListener puts an entry when a value is picked and removes
	 * it when the pick is cleared, so a missing name means that spec is unselected.
	 */
	public HashMap<String, String> selectedSpecs = new HashMap<>();
	/**
	 * Spec names in first-seen order; index j here matches skuGroups index j and the names array
	 * handed to each SpecChangeListener.
	 */
	public ArrayList<String> specNames = new ArrayList<>();

	public ImageButton decreaseButton;
	public ImageButton increaseButton;
	public EditText quantityEdit;
	public ScrollView scrollView;
	/**
	 * Only stored here: the one-argument constructor passes 1, and no shown code reads it.
	 */
	public int type;

	/**
	 * Always written through setQuantity once a bind call has run, so it stays within minQuantity
	 * and maxQuantity.
	 */
	public long selectedQuantity;
	public SKUEntity selectedSku;

	public String skuKey;

	public SKUEntity defaultSku;

	/**
	 * True only while setQuantity writes into quantityEdit, so afterTextChanged ignores the text
	 * change that write causes and does not re-enter.
	 */
	public boolean updating = false;

	public OnSkuActionListener listener;
	public Bitmap goodsImage;
	/**
	 * When false, showActionButtons hides add-to-cart and buy-now and shows only the confirm
	 * button.
	 */
	public boolean enabled = true;

	public boolean attached;
	public boolean detached;

	/**
	 * Each bind call sets one of these two and clears the other, so the quantity limits come from
	 * whichever goods was bound last.
	 */
	public GoodsDetailEntity.GoodsDetail goodsDetail;
	public TrolleyGoodsEntity trolleyGoods;
	public long mGoodsId;
	public long skuId;
	/**
	 * Negative means no score; showHeader shows it only when it is zero or more.
	 */
	public double mScore = -1;

	static {
		fixHelper.fixfunc(new int[]{5075, 5076, 5077, 5078, 5079, 5080, 5081, 5082, 5083, 5084, 5085, 5086, 5087, 5088,
				5089, 5090, 5091, 5092, 5093, 5094, 5095, 5096, 5097, 5098, 5099, 5100, 5101, 5102, 5103, 5104, 5105,
				5106, 5107, 5108, 5109});
		// Fills ajc$tjp_0 through ajc$preClinit when the class is loaded.
		__clinit__();
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public SkuPopupWindow(Activity context) {
		// Defaults type to 1.
		this(context, 1);
		InstantFixClassMap.get(5319, 38804);
	}

	public SkuPopupWindow(Activity context, int type) {
		this(context, (AttributeSet) null);
		InstantFixClassMap.get(5319, 38805);
		// Set after the private constructor has already run initView, so initView cannot see the
		// type.
		this.type = type;
	}

	private SkuPopupWindow(Activity context, AttributeSet attrs) {
		super(context, attrs);
		InstantFixClassMap.get(5319, 38806);

		// Must be set before initView, which inflates the layout and later reads resources from
		// this activity.
		this.mContext = context;

		initView();

	}

	public static void __clinit__() {
		ajc$preClinit();
	}

	/**
	 * This static accessor and those below let the nested listener classes reach private members;
	 * when InstantFixClassMap.get returns a change object, the call is dispatched to it and the
	 * plain member is not touched.
	 */
	public static Activity getActivity(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38840);
		return change != null ? (Activity) change._access$dispatch(38840, popup) : popup.mContext;
	}

	public static SKUEntity findSku(SkuPopupWindow popup, String key) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38847);
		return change != null ? (SKUEntity) change._access$dispatch(38847, popup, key) : popup.findSkuBySpecs(key);
	}

	public static void applyQuantity(SkuPopupWindow popup, long quantity) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38852);
		if (change != null) {
			change._access$dispatch(38852, popup, quantity);
		} else {
			popup.setQuantity(quantity);
		}
	}

	public static void updateSelectedSku(SkuPopupWindow popup, SKUEntity sku) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38848);
		if (change != null) {
			change._access$dispatch(38848, popup, sku);
		} else {
			popup.selectSku(sku);
		}
	}

	public static void setUpdatingState(SkuPopupWindow popup, boolean updating) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38849);
		if (change != null) {
			change._access$dispatch(38849, popup, updating);
		} else {
			popup.setUpdating(updating);
		}
	}

	/**
	 * SpecChangeListener calls this for every group index after each spec change.
	 */
	public static String[] getSpecValues(SkuPopupWindow popup, int specIndex) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38845);
		return change != null ? (String[]) change._access$dispatch(38845, popup, specIndex) : popup.selectableValues(specIndex);
	}

	private static void ajc$preClinit() {
		IncrementalChange change = InstantFixClassMap.get(5319, 38855);
		if (change != null) {
			change._access$dispatch(38855);
		} else {
			// Builds a static join point that describes the execution of onClick(View) for
			// AspectJ's runtime.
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
	 * Raw List and HashMap return types: callers cast elements themselves, as SpecChangeListener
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
	 * SpecChangeListener passes this key straight to findSku.
	 */
	public static String getSkuKey(SkuPopupWindow popup) {
		IncrementalChange change = InstantFixClassMap.get(5319, 38846);
		return change != null ? (String) change._access$dispatch(38846, popup) : popup.buildSkuKey();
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

	/** Dims the screen behind the popup; WindowRestoreListener lights it again on dismiss. */
	private void dimBackground() {
		// Changes the activity window's own attributes, so the whole screen behind the popup turns
		// half transparent until the listener sets alpha back.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 0.5f;
		mContext.getWindow().setAttributes(lp);
		// Replaces any dismiss listener set before, so each showAt leaves exactly one restore
		// listener in place.
		setOnDismissListener(new WindowRestoreListener(this, lp));
	}

	/** Fits the spec area to the screen before each draw (ScrollHeightFitter). */
	private void fitScrollHeight() {
		// The bottom of the activity's decor view is read once here and becomes the lower bound
		// the fitter measures from. Each call adds another pre-draw listener, and none is removed.
		decorView.getViewTreeObserver().addOnPreDrawListener(
				new ScrollHeightFitter(this, mContext.getWindow().getDecorView().getBottom(), decorView));
	}

	/** The chosen SKU can be bought: it has stock and a quantity is set. */
	private boolean canBuy() {
		// For example, a SKU with stock 0 still gets quantity 1, because maxQuantity never goes
		// below minQuantity, so stock has to be checked here as well.
		return selectedSku != null && selectedSku.getSku_num() > 0 && selectedQuantity > 0;
	}

	/** One row of tags per spec, each row told of the picks (SpecChangeListener). */
	private void buildSpecRows() {
		// Old rows and groups are dropped first, so a second bind does not leave stale rows behind
		// or shift the indexes.
		skuContainer.removeAllViews();
		skuGroups.clear();
		// One array is shared by every SpecChangeListener; it maps a row index to its spec name.
		String[] names = specNames.toArray(new String[0]);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (int j = 0; j < names.length; j++) {
			View row = inflater.inflate(R.layout.item_sku_group, skuContainer, false);
			((TextView) row.findViewById(R.id.tv_title)).setText(names[j]);
			SkuViewGroup group = (SkuViewGroup) row.findViewById(R.id.sku_group);
			// Clears any check before the values are set, so a new row starts with nothing picked.
			group.setCheckedPosition(-1);
			// Never null: collectSpecs creates a value set for every name it puts in specNames.
			group.setData(specValues.get(names[j]).toArray(new String[0]));
			group.setmSelectItemChangeListener(new SpecChangeListener(this, names, j));
			skuGroups.add(group);
			skuContainer.addView(row);
		}
		// Runs only once every row is in skuGroups, because showSpecPick looks a group up by
		// index; it greys out values that no in-stock SKU offers.
		for (int j = 0; j < names.length; j++) {
			showSpecPick(j);
		}
	}

	/** The spec data of the picks ("name:value;name:value", in spec order), or null while a spec is open. */
	private String buildSkuKey() {
		// A partial pick gives null, which findSkuBySpecs maps to no SKU.
		if (!allSpecsPicked()) {
			return null;
		}
		String key = null;
		// Follows specNames, not the order of the picks: with specNames [color, size] and the
		// picks {size=M, color=red}, the key is "color:red;size:M".
		for (String name : specNames) {
			key = joinSpec(key, name + ":" + selectedSpecs.get(name));
		}
		return key;
	}

	/** Every spec has a pick. */
	private boolean allSpecsPicked() {
		for (String name : specNames) {
			if (!selectedSpecs.containsKey(name)) {
				return false;
			}
		}
		return true;
	}

	/** Header: picture, price, score and stock of the chosen SKU, else of the goods' default SKU. */
	private void showHeader() {
		// Falls back to defaultSku while the pick is incomplete, so the price still shows.
		SKUEntity sku = selectedSku != null ? selectedSku : defaultSku;
		// A bitmap set through setGoodsImage wins over the SKU's first image URL.
		if (goodsImage != null) {
			goodsImageView.setImageBitmap(goodsImage);
		} else if (sku != null && sku.getImages() != null && !sku.getImages().isEmpty()) {
			goodsImageView.setImageURI(Uri.parse(sku.getImages().get(0)));
		}
		priceText.setText(sku != null ? "¥" + sku.getSale_price() : "");
		// The score is shown truncated to a whole number, for example 12.7 shows as 12.
		if (hasScore((float) mScore)) {
			priceText2.setVisibility(View.VISIBLE);
			priceText2.setText(mContext.getString(R.string.sku_popup_score, String.valueOf((long) mScore)));
		} else {
			priceText2.setVisibility(View.GONE);
		}
		if (selectedSku != null) {
			stockText.setText(mContext.getString(R.string.sku_popup_stock, selectedSku.getSku_num()));
		} else {
			// Lists each spec that is still unpicked, separated by spaces, e.g. "color size" when
			// both are open.
			StringBuilder open = new StringBuilder();
			for (String name : specNames) {
				if (!selectedSpecs.containsKey(name)) {
					open.append(open.length() > 0 ? " " : "").append(name);
				}
			}
			stockText.setText(mContext.getString(R.string.sku_popup_choose, open));
		}
	}

	/** The minus and plus buttons follow the quantity's bounds. */
	private void updateQuantityButtons() {
		// For example, with min 1, max 3 and quantity 1, minus is disabled and plus is enabled.
		decreaseButton.setEnabled(selectedQuantity > minQuantity());
		increaseButton.setEnabled(selectedQuantity < maxQuantity());
	}

	/** Enabled: add to cart and buy now; else one confirm button (a new pick for goods already in the cart). */
	private void showActionButtons() {
		decorView.findViewById(R.id.btn_add_trolley).setVisibility(enabled ? View.VISIBLE : View.GONE);
		decorView.findViewById(R.id.btn_buy_now).setVisibility(enabled ? View.VISIBLE : View.GONE);
		decorView.findViewById(R.id.btn_confirm).setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	private long minQuantity() {
		// A goods detail takes precedence over a cart item; a limit of zero or below, or no goods
		// at all, still gives a minimum of 1.
		int min = goodsDetail != null ? goodsDetail.getLimit_buy_min_number()
				: trolleyGoods != null ? trolleyGoods.getLimit_buy_min_number() : 0;
		return Math.max(1, min);
	}

	private long maxQuantity() {
		// Example: limit 5 and stock 3 give 3; with no positive limit and stock 5000, the result
		// is 2000.
		long max = MAX_QUANTITY;
		int limit = goodsDetail != null ? goodsDetail.getLimit_buy_max_number()
				: trolleyGoods != null ? trolleyGoods.getLimit_buy_max_number() : 0;
		if (limit > 0) {
			max = Math.min(max, limit);
		}
		if (selectedSku != null) {
			max = Math.min(max, selectedSku.getSku_num());
		}
		// Never below the minimum: with stock 0 and minimum 1 this returns 1, so setQuantity's
		// clamp always has a range that is not empty.
		return Math.max(minQuantity(), max);
	}

	/** Sets the quantity, kept within the bounds, into the field. */
	private void setQuantity(long quantity) {
		// Clamps first to the minimum, then to the maximum; e.g. 0 becomes 1, and 2500 with a
		// maximum of 2000 becomes 2000.
		selectedQuantity = Math.min(Math.max(quantity, minQuantity()), maxQuantity());
		// Guards the setText below so that afterTextChanged returns at once and does not clamp
		// again.
		setUpdating(true);
		quantityEdit.setText(String.valueOf(selectedQuantity));
		// Keeps the cursor at the end of the rewritten number.
		quantityEdit.setSelection(quantityEdit.getText().length());
		setUpdating(false);
		updateQuantityButtons();
	}

	/** Collects each spec's values, in the order the SKUs ("name:value;name:value") give them. */
	private void collectSpecs(List<SKUEntity> skuList) {
		// The list is kept for later lookups; null leaves every spec map empty, so no rows are
		// built and the lookups return null.
		this.skuList = skuList;
		specValues.clear();
		specNames.clear();
		selectedSpecs.clear();
		if (skuList == null) {
			return;
		}
		for (SKUEntity sku : skuList) {
			// A SKU whose spec data is empty adds nothing; a spec name seen for the first time
			// also gets its place in specNames here.
			for (Map.Entry<String, String> spec : specsOf(sku.getSkuspec_data()).entrySet()) {
				if (!specValues.containsKey(spec.getKey())) {
					specValues.put(spec.getKey(), new LinkedHashSet<String>());
					specNames.add(spec.getKey());
				}
				specValues.get(spec.getKey()).add(spec.getValue());
			}
		}
	}

	private static Map<String, String> specsOf(String specData) {
		Map<String, String> specs = new LinkedHashMap<>();
		if (!TextUtils.isEmpty(specData)) {
			// Only parts with a colon after at least one character count; "color:red;bad;:x"
			// yields {color=red}. The split is at the first colon, so "a:b:c" yields a=b:c, and a
			// repeated name keeps its last value.
			for (String part : specData.split(";")) {
				int colon = part.indexOf(':');
				if (colon > 0) {
					specs.put(part.substring(0, colon), part.substring(colon + 1));
				}
			}
		}
		return specs;
	}

	/** A score set with setScore (-1 is none) is shown. */
	private boolean hasScore(float score) {
		return score >= 0;
	}

	private String joinSpec(String first, String second) {
		// A null or empty first part returns the second part alone, so no leading ";" is added.
		return TextUtils.isEmpty(first) ? second : first + ";" + second;
	}

	/** Shows the SKU picked (null: none), and its bounds on the quantity. */
	private void selectSku(SKUEntity sku) {
		selectedSku = sku;
		showHeader();
		// Re-clamps only when the field holds text, so a smaller stock on the new SKU pulls the
		// quantity down, e.g. 5 becomes 2 when the stock is 2.
		if (quantityEdit.getText().length() > 0) {
			setQuantity(selectedQuantity);
		}
	}

	private void setUpdating(boolean updating) {
		this.updating = updating;
	}

	/** Picks the specs of the SKU of the given code (the one already chosen). */
	private void pickSkuByCode(String key) {
		// Leaves nothing picked when the code matches no SKU.
		if (skuList == null || key == null) {
			return;
		}
		for (SKUEntity sku : skuList) {
			if (key.equals(sku.getSku_code())) {
				// Copies the SKU's specs straight into the picks, then redraws every row so the
				// checks and the greyed-out values agree with them.
				selectedSpecs.putAll(specsOf(sku.getSkuspec_data()));
				for (int j = 0; j < skuGroups.size(); j++) {
					showSpecPick(j);
				}
				selectSku(sku);
				return;
			}
		}
	}

	/** The SKU whose spec data is the given key, whatever the order of its specs; null when none. */
	private SKUEntity findSkuBySpecs(String key) {
		if (key == null || skuList == null) {
			return null;
		}
		// Compared as maps, so the order of specs does not matter: "size:M;color:red" matches a
		// SKU whose data is "color:red;size:M". The first SKU that matches wins.
		Map<String, String> wanted = specsOf(key);
		for (SKUEntity sku : skuList) {
			if (wanted.equals(specsOf(sku.getSkuspec_data()))) {
				return sku;
			}
		}
		return null;
	}

	private void initView() {
		// Inflated with no parent; the popup gets it as its content view further down.
		decorView = LayoutInflater.from(mContext).inflate(R.layout.popup_sku, null);
		headerView = decorView.findViewById(R.id.sku_header);
		goodsImageView = (SimpleDraweeView) decorView.findViewById(R.id.iv_goods);
		titleText = (TextView) decorView.findViewById(R.id.tv_goods_name);
		priceText = (TextView) decorView.findViewById(R.id.tv_price);
		priceText2 = (TextView) decorView.findViewById(R.id.tv_price2);
		stockText = (TextView) decorView.findViewById(R.id.tv_stock);
		skuContainer = (LinearLayout) decorView.findViewById(R.id.ll_sku_container);
		scrollView = (ScrollView) decorView.findViewById(R.id.sv_sku);
		decreaseButton = (ImageButton) decorView.findViewById(R.id.ib_decrease);
		increaseButton = (ImageButton) decorView.findViewById(R.id.ib_increase);
		quantityEdit = (EditText) decorView.findViewById(R.id.et_quantity);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		decorView.findViewById(R.id.iv_close).setOnClickListener(this);
		decorView.findViewById(R.id.btn_add_trolley).setOnClickListener(this);
		decorView.findViewById(R.id.btn_buy_now).setOnClickListener(this);
		decorView.findViewById(R.id.btn_confirm).setOnClickListener(this);
		quantityEdit.addTextChangedListener(this);
		quantityEdit.setOnEditorActionListener(new QuantityDoneListener(this));
		// Runs with enabled still true, so the two action buttons show and confirm is hidden.
		showActionButtons();
		setContentView(decorView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so that quantityEdit can take keyboard input; outside touches can dismiss the
		// popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The popup resizes when the soft keyboard opens over the quantity field.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/** The values of the spec at the index that a SKU in stock has with the picks of the other specs. */
	private String[] selectableValues(int specIndex) {
		// Requires skuList to be non-null; specNames is only non-empty when skuList was set.
		String name = specNames.get(specIndex);
		LinkedHashSet<String> values = new LinkedHashSet<>();
		for (SKUEntity sku : skuList) {
			// SKUs without stock, or with a nonzero deleted value, never make a value selectable.
			if (sku.getSku_num() <= 0 || sku.getDeleted() != 0) {
				continue;
			}
			Map<String, String> specs = specsOf(sku.getSkuspec_data());
			boolean fits = true;
			for (Map.Entry<String, String> picked : selectedSpecs.entrySet()) {
				// Only the picks of the other specs filter; this spec's own pick is ignored, so
				// the user can switch to another value that is in stock. Example: with color=red
				// picked, the size row offers the sizes of the in-stock red SKUs.
				if (!picked.getKey().equals(name) && !picked.getValue().equals(specs.get(picked.getKey()))) {
					fits = false;
				}
			}
			if (fits && specs.containsKey(name)) {
				values.add(specs.get(name));
			}
		}
		return values.toArray(new String[0]);
	}

	/** Shows the pick of the spec at the index in its row, and which values can still be picked. */
	private void showSpecPick(int specIndex) {
		SkuViewGroup group = skuGroups.get(specIndex);
		String picked = selectedSpecs.get(specNames.get(specIndex));
		// A picked value that is not in the group's data gives index -1, the same as no pick.
		group.setCheckedPosition(picked == null ? -1 : Arrays.asList(group.getData()).indexOf(picked));
		group.setSelectAbleData(selectableValues(specIndex));
	}

	public void setGoodsImage(Bitmap image) {
		goodsImage = image;
		// Kept in goodsImage as well, so later calls to showHeader do not replace it with the
		// SKU's image.
		goodsImageView.setImageBitmap(image);
	}

	/** The flash sale ended: the SKUs go back to their own prices. */
	@Override
	public void onCountdownEnd() {
		if (skuList != null) {
			for (SKUEntity sku : skuList) {
				// Each SKU's activity price is removed; the header is redrawn afterwards so the
				// shown price follows.
				sku.detachActivityPrice();
			}
		}
		showHeader();
	}

	public SKUEntity getCurrentSku() {
		return selectedSku;
	}

	public void setListener(OnSkuActionListener listener) {
		this.listener = listener;
	}

	/** A flash sale takes the given amount off every SKU's price. */
	@Override
	public void onSavePrice(float price) {
		if (skuList != null) {
			for (SKUEntity sku : skuList) {
				// The same amount is attached to each SKU before the header is redrawn.
				sku.attachActivityPrice(price);
			}
		}
		showHeader();
	}

	/** A quantity typed in is kept within the bounds; an empty field waits (done fills 0, see QuantityDoneListener). */
	@Override
	public void afterTextChanged(Editable s) {
		// Skips text that setQuantity itself is writing, and an empty field, which stays empty
		// until the done key fills it.
		if (updating || s.length() == 0) {
			return;
		}
		long typed;
		try {
			// Text that is not a long, such as digits that overflow it, puts the last valid
			// quantity back.
			typed = Long.parseLong(s.toString());
		} catch (NumberFormatException e) {
			setQuantity(selectedQuantity);
			return;
		}
		// When the text already equals the quantity and lies within the bounds, nothing is
		// rewritten; for example, typing 5000 with a maximum of 2000 rewrites the field to 2000.
		if (typed != selectedQuantity || typed < minQuantity() || typed > maxQuantity()) {
			setQuantity(typed);
		}
	}

	/**
	 * Shows the popup at the gravity and offset given, over the screen of the anchor; with isTitle the
	 * title row ("选择规格") shows above the goods.
	 */
	public void showAt(View anchor, int gravity, int x, int y, boolean isTitle) {
		decorView.findViewById(R.id.sku_title).setVisibility(isTitle ? View.VISIBLE : View.GONE);
		// Both steps run on each call, so the dimming and the height fit apply to every show.
		dimBackground();
		fitScrollHeight();
		showAtLocation(anchor, gravity, x, y);
	}

	public void bindGoods(GoodsDetailEntity goodsEntity) {
		// Expects a non-null entity with goods in it; no null check is done here.
		setGoodsDetail(goodsEntity.getGoods());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void setButtonsEnabled(boolean enabled) {
		this.enabled = enabled;
		showActionButtons();
	}

	/** Goods already in the cart: its SKU is picked and its quantity shown. */
	public void bindTrolleyGoods(TrolleyGoodsEntity trolleyEntity) {
		trolleyGoods = trolleyEntity;
		goodsDetail = null;
		// Read when the action buttons report, as the goods id passed to the listener.
		mGoodsId = trolleyEntity.getGoods_id();
		titleText.setText(trolleyEntity.getGoods_name());
		collectSpecs(trolleyEntity.getSku());
		// The first SKU is the default here; goods from a detail use its default_position instead.
		defaultSku = skuList != null && !skuList.isEmpty() ? skuList.get(0) : null;
		buildSpecRows();
		pickSkuByCode(trolleyEntity.getSelected_sku_code());
		// Runs again after pickSkuByCode, so the header is also drawn when no SKU code matched.
		showHeader();
		// The cart quantity is clamped, e.g. 10 becomes 4 when the picked SKU has stock 4.
		setQuantity(trolleyEntity.getQuantity());
	}

	/**
	 * Goods from its detail: with specs nothing is picked yet and the default SKU's picture and price show;
	 * SKUs without specs have no row to tap, so the default SKU is picked.
	 */
	public void setGoodsDetail(GoodsDetailEntity.GoodsDetail goods) {
		goodsDetail = goods;
		trolleyGoods = null;
		mGoodsId = goods.getGoods_id();
		titleText.setText(goods.getGoods_name());
		collectSpecs(goods.getSku());
		defaultSku = null;
		if (skuList != null && !skuList.isEmpty()) {
			int position = goods.getDefault_position();
			// A default_position outside the list falls back to index 0; e.g. position 5 with 3
			// SKUs picks the first SKU.
			defaultSku = skuList.get(position >= 0 && position < skuList.size() ? position : 0);
		}
		buildSpecRows();
		selectSku(specNames.isEmpty() ? defaultSku : null);
		// Starts at the lowest quantity allowed; this runs after selectSku, so the chosen SKU's
		// stock already caps it.
		setQuantity(minQuantity());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_decrease) {
			// Relies on setQuantity's clamp, so a tap at a bound leaves the quantity unchanged.
			setQuantity(selectedQuantity - 1);
		} else if (id == R.id.ib_increase) {
			setQuantity(selectedQuantity + 1);
		} else if (id == R.id.iv_close) {
			dismiss();
		} else if (id == R.id.btn_add_trolley || id == R.id.btn_buy_now || id == R.id.btn_confirm) {
			// Catches an incomplete pick and also a full pick that matches no SKU; in that second
			// case every spec is picked, so the listed names are empty.
			if (!allSpecsPicked() || selectedSku == null) {
				StringBuilder open = new StringBuilder();
				for (String name : specNames) {
					if (!selectedSpecs.containsKey(name)) {
						open.append(open.length() > 0 ? " " : "").append(name);
					}
				}
				ThToast.showText(mContext, mContext.getString(R.string.sku_popup_choose, open));
				return;
			}
			if (!canBuy()) {
				ThToast.showText(mContext, mContext.getString(R.string.sku_popup_no_stock));
				return;
			}
			// The SKU code, not the spec key, is what the listener gets.
			skuKey = selectedSku.getSku_code();
			if (listener != null) {
				if (id == R.id.btn_buy_now) {
					// Confirm takes the add-to-cart path, like the add-to-cart button.
					listener.onBuyNow(mGoodsId, skuKey, selectedQuantity);
				} else {
					listener.onAddTrollay(mGoodsId, skuKey, selectedQuantity);
				}
			}
			// Posted so that the popup closes after this click handler returns, not in the middle
			// of it.
			decorView.post(new DismissTask(this));
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void setScore(double score) {
		mScore = score;
		showHeader();
	}

	public interface OnSkuActionListener {
		void onAddTrollay(long mGoodsId, String skuKey, long quantity);
		void onBuyNow(long mGoodsId, String skuKey, long quantity);
	}

	/**
	 * Before each draw, sizes the spec scroll area so the whole popup takes at most 60% of the
	 * space between the top of the visible frame and the activity's bottom. Example: bottom 1920
	 * and top 60 give 1116; with a title of 100 and a header of 300 the scroll view gets 714.
	 */
	public static class ScrollHeightFitter implements ViewTreeObserver.OnPreDrawListener {
	    public final SkuPopupWindow this$0;
	    public final int val$anchorBottom;
	    public final View val$anchorView;

	    public ScrollHeightFitter(SkuPopupWindow skuPopupWindow, int anchorBottom, View view) {
	        InstantFixClassMap.get(5314, 38792);
	        this.this$0 = skuPopupWindow;
	        this.val$anchorBottom = anchorBottom;
	        this.val$anchorView = view;
	    }

	    @Override
	    public boolean onPreDraw() {
	        IncrementalChange incrementalChange = InstantFixClassMap.get(5314, 38793);
	        if (incrementalChange != null) {
	            return (Boolean)incrementalChange._access$dispatch(38793, this);
	        }
	        Rect rect = new Rect();
	        SkuPopupWindow.getActivity(this.this$0).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
	        int top = rect.top;
	        int maxHeight = (int)(0.6 * (double)(this.val$anchorBottom - top));
	        // Measured heights are used, so a title hidden with GONE counts as zero.
	        int titleHeight = this.val$anchorView.findViewById(R.id.sku_title).getMeasuredHeight();
	        int headerHeight = SkuPopupWindow.getHeaderView(this.this$0).getMeasuredHeight();
	        ViewGroup.LayoutParams layoutParams = SkuPopupWindow.getScrollView(this.this$0).getLayoutParams();
	        layoutParams.height = maxHeight - titleHeight - headerHeight - 2;
	        SkuPopupWindow.getScrollView(this.this$0).setLayoutParams(layoutParams);
	        // Returning true lets the current draw go ahead with the new height.
	        return true;
	    }
	}

	/**
	 * Undoes the dimming from dimBackground by writing alpha 1.0 into the same attributes object
	 * it changed.
	 */
	public static class WindowRestoreListener implements PopupWindow.OnDismissListener {
	    public final SkuPopupWindow this$0;
	    public final WindowManager.LayoutParams val$lp;

	    public WindowRestoreListener(SkuPopupWindow skuPopupWindow, WindowManager.LayoutParams layoutParams) {
	        InstantFixClassMap.get(5315, 38794);
	        this.this$0 = skuPopupWindow;
	        this.val$lp = layoutParams;
	    }

	    @Override
	    public void onDismiss() {
	        IncrementalChange incrementalChange = InstantFixClassMap.get(5315, 38795);
	        if (incrementalChange != null) {
	            incrementalChange._access$dispatch(38795, this);
	            return;
	        }
	        this.val$lp.alpha = 1.0f;
	        SkuPopupWindow.getActivity(this.this$0).getWindow().setAttributes(this.val$lp);
	    }
	}

	/**
	 * Listener for the spec group at index specIndex. val$names maps group indexes to spec names.
	 */
	public static class SpecChangeListener implements SkuViewGroup.ItemChangeListener {
	    public final SkuPopupWindow this$0;
	    public final int specIndex;
	    public final String[] val$names;

	    public SpecChangeListener(SkuPopupWindow skuPopupWindow, String[] names, int specIndex) {
	        InstantFixClassMap.get(5316, 38796);
	        this.this$0 = skuPopupWindow;
	        this.val$names = names;
	        this.specIndex = specIndex;
	    }

	    @Override
	    public void onItemChanged(int position, String value) {
	        IncrementalChange incrementalChange = InstantFixClassMap.get(5316, 38797);
	        if (incrementalChange != null) {
	            incrementalChange._access$dispatch(38797, this, position, value);
	            return;
	        }
	        // Every group's selectable values are refreshed after any change, not just group specIndex.
	        // checked records which groups still have a pick.
	        boolean[] checked = new boolean[SkuPopupWindow.getSkuGroups(this.this$0).size()];
	        for (int i = 0; i < SkuPopupWindow.getSkuGroups(this.this$0).size(); ++i) {
	            SkuViewGroup skuViewGroup = (SkuViewGroup)SkuPopupWindow.getSkuGroups(this.this$0).get(i);
	            String specName = this.val$names[this.specIndex];
	            // A check (position not -1 and a value) records the value; anything else clears
	            // the spec. The put or remove repeats for every i, but only the first one changes
	            // the map, so each group's values are worked out with the new pick in place.
	            if (position != -1 && value != null) {
	                SkuPopupWindow.getSelectedSpecs(this.this$0).put(specName, value);
	                skuViewGroup.setSelectAbleData(SkuPopupWindow.getSpecValues(this.this$0, i));
	            } else {
	                SkuPopupWindow.getSelectedSpecs(this.this$0).remove(specName);
	                skuViewGroup.setSelectAbleData(SkuPopupWindow.getSpecValues(this.this$0, i));
	            }
	            // Reads the check the group already shows, which this listener does not change.
	            checked[i] = skuViewGroup.getCheckedPosition() != -1;
	        }
	        String skuKey = SkuPopupWindow.getSkuKey(this.this$0);
	        // A key of null, from an incomplete pick, gives no SKU, so selectedSku becomes null
	        // and the header lists the open specs again.
	        SKUEntity sku = SkuPopupWindow.findSku(this.this$0, skuKey);
	        SkuPopupWindow.updateSelectedSku(this.this$0, sku);
	        SkuPopupWindow.setUpdatingState(this.this$0, false);
	        int count = checked.length;
	        // Any group that still has a check ends the handler here.
	        for (int k = 0; k < count; ++k) {
	            if (!checked[k]) continue;
	            return;
	        }
	        // Nothing is checked any more: fall back to the current selection and quantity
	        SkuPopupWindow.updateSelectedSku(this.this$0, SkuPopupWindow.getSelectedSku(this.this$0));
	        SkuPopupWindow.applyQuantity(this.this$0, SkuPopupWindow.getSelectedQuantity(this.this$0));
	    }
	}

	public static class QuantityDoneListener implements TextView.OnEditorActionListener {
	    public final SkuPopupWindow this$0;

	    public QuantityDoneListener(SkuPopupWindow skuPopupWindow) {
	        InstantFixClassMap.get(5317, 38798);
	        this.this$0 = skuPopupWindow;
	    }

	    @Override
	    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
	        IncrementalChange incrementalChange = InstantFixClassMap.get(5317, 38799);
	        if (incrementalChange != null) {
	            return (Boolean)incrementalChange._access$dispatch(38799, this, textView, actionId, keyEvent);
	        }
	        // 6 is the IME "done" action
	        if (actionId == 6 && SkuPopupWindow.getQuantityEdit(this.this$0).getText().toString().isEmpty()) {
	            SkuPopupWindow.getQuantityEdit(this.this$0).setText((CharSequence)String.valueOf(0));
	        }
	        // Returns false so the action is not consumed and the default handling for it still
	        // runs.
	        return false;
	    }
	}

	/**
	 * Closes the popup from a posted message once a purchase action has been reported.
	 */
	public static class DismissTask implements Runnable {
	    public final SkuPopupWindow this$0;

	    public DismissTask(SkuPopupWindow skuPopupWindow) {
	        InstantFixClassMap.get(5318, 38800);
	        this.this$0 = skuPopupWindow;
	    }

	    @Override
	    public void run() {
	        IncrementalChange incrementalChange = InstantFixClassMap.get(5318, 38801);
	        if (incrementalChange != null) {
	            incrementalChange._access$dispatch(38801, this);
	            return;
	        }
	        this.this$0.dismiss();
	    }
	}
}
