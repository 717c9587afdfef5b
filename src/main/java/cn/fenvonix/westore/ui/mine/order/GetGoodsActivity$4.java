package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

import cn.fenvonix.westore.common.ui.ListPopupWindow;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Applies a pick from the popup. The anchor view decides whether it was the point, city or area
 * list.
 */
public class GetGoodsActivity$4 implements ListPopupWindow.OnSelectListener {
    public final GetGoodsActivity val$activity;
    public final View val$anchorView;
    /**
     * The index that was current when the popup opened.
     */
    public final int val$position;

    public GetGoodsActivity$4(GetGoodsActivity activity, View anchorView, int position) {
        InstantFixClassMap.get(4599, 34005);
        val$activity = activity;
        val$anchorView = anchorView;
        val$position = position;
    }

    @Override
    public void onSelect(View view, Object elm, int position) {
        IncrementalChange change = InstantFixClassMap.get(4599, 34006);
        if (change != null) {
            change._access$dispatch(34006, this, view, elm, new Integer(position));
        } else {
            // A new point resets only the city and area indices. selectedCity and selectedArea
            // keep their previous entities.
            if (this.val$anchorView == GetGoodsActivity.getPointView(this.val$activity)) {
                GetGoodsActivity.setSelectedPoint(this.val$activity, (GetAddressListEntity.PointEntity) elm);
                GetGoodsActivity.setSelectedPointIndex(this.val$activity, position);
                GetGoodsActivity.setSelectedCityIndex(this.val$activity, 0);
                GetGoodsActivity.setSelectedAreaIndex(this.val$activity, 0);
                // currentIndex resets only when a different point was picked. Example: opened at
                // 2, picking 2 keeps currentIndex, picking 3 sets it to 0.
                if (this.val$position != GetGoodsActivity.getSelectedPointIndex(this.val$activity)) {
                    GetGoodsActivity.setCurrentIndex(this.val$activity, 0);
                }
            } else if (this.val$anchorView == GetGoodsActivity.getCityView(this.val$activity)) {
                // Picking a city or an area always resets currentIndex, even if the same entry is
                // chosen again.
                GetGoodsActivity.setSelectedCity(this.val$activity, (GetAddressListEntity.CityEntity) elm);
                GetGoodsActivity.setSelectedCityIndex(this.val$activity, position);
                GetGoodsActivity.setSelectedAreaIndex(this.val$activity, 0);
                GetGoodsActivity.setCurrentIndex(this.val$activity, 0);
            } else if (this.val$anchorView == GetGoodsActivity.getAreaView(this.val$activity)) {
                GetGoodsActivity.setSelectedArea(this.val$activity, (GetAddressListEntity.AreEntity) elm);
                GetGoodsActivity.setSelectedAreaIndex(this.val$activity, position);
                GetGoodsActivity.setCurrentIndex(this.val$activity, 0);
            }
            // Runs for every anchor, so the adapter highlight always follows currentIndex after a
            // pick.
            GetGoodsActivity.getAddressAdapter(this.val$activity).setSelectedPosition(GetGoodsActivity.getCurrentIndex(this.val$activity));
            // Closes the dialog after each applied pick.
            GetGoodsActivity.toggleDialog(this.val$activity, false);
        }
    }
}
