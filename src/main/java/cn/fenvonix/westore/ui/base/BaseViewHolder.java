/*
 * Abstract RecyclerView holder for items of type DB: the constructor calls initView and then
 * setListener, both empty by default, and each subclass must bind items in initData.
 */
package cn.fenvonix.westore.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 基本ViewHodler
 *
 */
public abstract class BaseViewHolder<DB> extends RecyclerView.ViewHolder implements TypedViewInitializer<DB>{

    public BaseViewHolder(View itemView) {
        super(itemView);
        // These hooks run inside the superclass constructor, so subclass field initializers have
        // not yet run when an override executes.
        initView();
        setListener();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {

    }

    /**
     * 绑定数据
     */
    @Override
    public abstract void initData(DB data);

    /**
     * 设置监听
     */
    @Override
    public void setListener() {

    }

    /**
     * 获取控件
     * @param viewId view id
     * @return View
     */
    public View findViewById(int viewId){
        return itemView.findViewById(viewId);
    }
}
