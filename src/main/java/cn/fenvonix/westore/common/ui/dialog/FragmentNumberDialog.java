/*
 * Shows a dialog for editing one cart line's quantity, with a text field and plus and minus
 * buttons, and keeps the value within the selected SKU's stock and the goods' minimum and maximum
 * purchase limits. showNumberDialog creates it with the cart goods and the SKU found by CartUtils.
 * initData and setListener use the views that initView finds, so they depend on it having run
 * first. Every text change runs checkAndClampQuantity, and the step buttons send a cart update
 * request. OK writes the typed quantity into the entity, sends an update and passes the entity to
 * the listener.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;

import com.android.volley.VolleyError;

public class FragmentNumberDialog extends FragmentBaseDialog {
    public Button okButton;
    /**
     * The cart line being edited. initData reads its quantity, and every check reads its purchase
     * limits, so it must be set before the dialog is shown.
     */
    public TrolleyGoodsEntity trolleyGoods;
    /**
     * The selected SKU, whose sku_num is the stock limit. checkAndClampQuantity does nothing while
     * this is null.
     */
    public SKUEntity skuEntity;
    public QuantityListener quantityListener;
    public ImageButton deleteButton;
    public EditText quantityEdit;
    public ImageButton addButton;
    public Button cancelButton;
    /**
     * Makes sure the soft input mode and focus request in onResume run once, not on every later
     * resume.
     */
    public boolean isFirst = true;

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.dialog_number);
    }

    public void setQuantityListener(QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    public void setSkuEntity(SKUEntity sku) {
        skuEntity = sku;
    }

    public void setTrolleyGoods(TrolleyGoodsEntity trolleyGoods) {
        this.trolleyGoods = trolleyGoods;
    }

    // Clamps the typed quantity to stock and purchase limits, then updates the +/- icons.
    private void checkAndClampQuantity() {
        // Text that SignUtils.isNumeric rejects, such as an empty field, is left as typed. OK
        // later refuses an empty field.
        if (SignUtils.isNumeric(this.quantityEdit.getText().toString())) {
            long inputQuantity = Long.parseLong(this.quantityEdit.getText().toString());
            if (this.skuEntity == null) {
                return;
            }
            long increaseNum = FragmentNumberDialog.this.skuEntity.getSku_num();
            int maxBuyNum = FragmentNumberDialog.this.trolleyGoods.getLimit_buy_max_number();
            int minBuyNum = FragmentNumberDialog.this.trolleyGoods.getLimit_buy_min_number();
            // A stock of 0 ends the check with no clamping and no icon change.
            if (increaseNum == 0) {
                return;
            }
            // Checks run in this order: stock, maximum, floor of 1, then minimum, and only the
            // first that matches applies. setQuantityText fires the text watcher again, so each
            // clamped value is checked again. Example: with stock 10 and a maximum of 5, typing 12
            // is first set to 10, and the repeated check lowers it to 5.
            if (increaseNum > 0 && inputQuantity > increaseNum) {
                setQuantityText(increaseNum);
                ThToast.makeText(getActivity(), "当前可购数量最多为" + increaseNum , Toast.LENGTH_SHORT).show();
                inputQuantity = increaseNum;
            } else if (maxBuyNum > 0 && inputQuantity > maxBuyNum) {
                inputQuantity = maxBuyNum;
                setQuantityText(inputQuantity);
                ThToast.showMessage(getActivity(), R.string.trolley_limit_max_num);
            } else if (inputQuantity < 1) {
                inputQuantity = 1;
                setQuantityText(inputQuantity);
            } else if (minBuyNum > 0 && inputQuantity < minBuyNum) {
                inputQuantity = minBuyNum;
                setQuantityText(inputQuantity);
                ThToast.makeText(getActivity(), "商品最小购买数量为" + inputQuantity, Toast.LENGTH_SHORT).show();
            }

            // Plus looks disabled at or above stock, or at or above a nonzero maximum. Example:
            // with stock 10, no maximum and a quantity of 3, it looks enabled.
            if (inputQuantity >= increaseNum) {
                addButton.setImageResource(R.drawable.icon_shopping_eidtright_default02);
            } else {
                if (maxBuyNum == 0 || inputQuantity < maxBuyNum) {
                    addButton.setImageResource(R.drawable.icon_shopping_eidtright_selected02);
                } else {
                    addButton.setImageResource(R.drawable.icon_shopping_eidtright_default02);
                }
            }

            // Minus looks disabled at 1 or below, or at or below a nonzero minimum.
            if (inputQuantity <= 1) {
                deleteButton.setImageResource(R.drawable.icon_shopping_eidtleft_default02);
            } else {

                if ((minBuyNum == 0 || inputQuantity > minBuyNum)){
                    deleteButton.setImageResource(R.drawable.icon_shopping_eidtleft_selected02);
                } else {
                    deleteButton.setImageResource(R.drawable.icon_shopping_eidtleft_default02);
                }
            }
        }
    }

    /**
     * An empty field counts as 1, so the step buttons still work after the text is cleared.
     */
    public long getCurrentNumber() {
        String strNum = this.quantityEdit.getText().toString();
        if (TextUtils.isEmpty(strNum)) {
            return 1;
        }
        return Long.valueOf(strNum).longValue();
    }

    /**
     * Moves the caret to the end of the new text. Because setText changes the text, the watcher's
     * check runs again.
     */
    public void setQuantityText(long num) {
        this.quantityEdit.setText("" + num);
        this.quantityEdit.setSelection(this.quantityEdit.getText().toString().length());
    }

    @Override
    public void initView() {
        super.initView();
        this.deleteButton = (ImageButton) findViewById(R.id.ibDel);
        this.quantityEdit = (EditText) findViewById(R.id.etNumber);
        this.addButton = (ImageButton) findViewById(R.id.ibAdd);
        this.cancelButton = (Button) findViewById(R.id.btnCancle);
        this.okButton = (Button) findViewById(R.id.btnOk);
    }

    @Override
    public void initData() {
        super.initData();
        this.quantityEdit.setText("" + this.trolleyGoods.getQuantity());
        this.quantityEdit.setSelection(this.quantityEdit.getText().toString().length());
    }

    /**
     * Sends the goods id, the selected SKU code and the quantity currently stored on the entity.
     * Success needs no handling here.
     */
    public void updateTrolleyQuantity(TrolleyGoodsEntity trolleyGoods) {
        String skuId = trolleyGoods.getSelected_sku_code();
        long newQuantity = trolleyGoods.getQuantity();
        long goodsId = trolleyGoods.getGoods_id();
        ApiRequestFactory.buildCartUpdateRequest(new ResultCallback() {
            @Override
            public void onFailure(SecureModel secureModel, VolleyError exception) {
                // The response can arrive after the dialog is detached. A toast is shown only
                // while an activity is present.
                if (getActivity() != null) {
                    ThToast.makeText(getActivity(), "购物车数量更新失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(SecureModel secureModel, Object data) {
            }
        }, goodsId, skuId, newQuantity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            getDialog().getWindow().setSoftInputMode(5);
            quantityEdit.requestFocus();
            isFirst = false;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // At most four characters, so typed quantities stay below 10000 and easily fit a long.
        this.quantityEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        this.quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FragmentNumberDialog.this.checkAndClampQuantity();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNumberDialog.this.dismiss();
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(quantityEdit.getText().toString())) {
                    ThToast.makeText(getActivity(), "购物车数量不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes first. The entity is updated and the request sent only when a
                // listener is registered.
                dismiss();
                if (quantityListener != null) {
                    trolleyGoods.setQuantity(Long.valueOf(FragmentNumberDialog.this.quantityEdit.getText().toString()).longValue());
                    updateTrolleyQuantity(trolleyGoods);
                    quantityListener.onQuantityConfirmed(trolleyGoods);
                }
            }
        });
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the selected SKU again on each click, while the minus button uses the
                // cached skuEntity.
                long num = CartUtils.findSelectedSku(trolleyGoods).getSku_num();
                long currentNum = FragmentNumberDialog.this.getCurrentNumber();
                // Example: with stock 10, a maximum of 5 and a current value of 5, addNum 6 fails
                // the maximum. 6 is not above stock, so the maximum-limit toast is shown.
                long addNum = currentNum + 1;
                // A step is applied only when the new value lies within stock and both purchase
                // limits, a maximum of 0 meaning none. Otherwise a toast names the stock or the
                // maximum limit.
                if (addNum > 0 && addNum <= num && (trolleyGoods.getLimit_buy_max_number() == 0 || addNum <= trolleyGoods.getLimit_buy_max_number()) && addNum >= trolleyGoods.getLimit_buy_min_number()) {
                    setQuantityText(addNum);
                    updateTrolleyQuantity(trolleyGoods);
                } else if (addNum > num) {
                    ThToast.showMessage(getActivity(), R.string.trolley_sku_max_num);
                } else if (trolleyGoods.getLimit_buy_max_number() > 0 && addNum > trolleyGoods.getLimit_buy_max_number()) {
                    ThToast.showMessage(getActivity(), R.string.trolley_limit_max_num);
                }
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long num = skuEntity.getSku_num();
                // Example: with a minimum of 2 and a current value of 2, m is 1. That is below the
                // minimum, so the minimum-limit toast is shown and the value stays 2.
                long m = FragmentNumberDialog.this.getCurrentNumber() - 1;
                // A step down needs the result to be above 0 and within stock and both limits. A
                // result of 0 for goods with no minimum limit gets the minimum-quantity toast.
                if (m > 0 && m <= num && (trolleyGoods.getLimit_buy_max_number() == 0 || m <= trolleyGoods.getLimit_buy_max_number()) && m >= trolleyGoods.getLimit_buy_min_number()) {
                    setQuantityText(m);
                    updateTrolleyQuantity(trolleyGoods);
                } else if (m < trolleyGoods.getLimit_buy_min_number()) {
                    ThToast.showMessage(getActivity(), R.string.trolley_limit_min_num);
                } else if (m <= 0) {
                    ThToast.showMessage(getActivity(), R.string.trolley_min_num);
                }
            }
        });
    }

    /**
     * findSelectedSku runs before the null check on the goods. The dialog is shown only for
     * non-null goods, tagged with the class name. The listener is optional.
     */
    public static void showNumberDialog(FragmentManager fm, TrolleyGoodsEntity mTrolleyGoods, QuantityListener quantityListener) {
        FragmentNumberDialog dialog = new FragmentNumberDialog();
        dialog.trolleyGoods = mTrolleyGoods;
        dialog.skuEntity = CartUtils.findSelectedSku(dialog.trolleyGoods);
        if (mTrolleyGoods != null) {
            if (quantityListener != null) {
                dialog.setQuantityListener(quantityListener);
            }
            dialog.show(fm, FragmentNumberDialog.class.getName());
        }
    }

    /**
     * Receives the cart entity after OK, with its quantity already set to the confirmed value.
     */
    public interface QuantityListener {
        void onQuantityConfirmed(TrolleyGoodsEntity trolleyGoodsEntity);
    }
}
