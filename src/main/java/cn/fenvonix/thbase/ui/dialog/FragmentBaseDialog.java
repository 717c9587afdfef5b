/*
 * Hosts dialog content inside a shared frame layout with a fixed width. onCreate picks the width;
 * onCreateView inflates the frame, binds rootLayout and contentLayout through bindViews, and
 * passes rootLayout to the subclass's createContent. setContentView then adds a body to rootLayout
 * and runs initView, setListener and initData in that order.
 */
package cn.fenvonix.thbase.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.app.ViewInitializer;

/**
 * 自定义的DialogFragment
 * 初始化使用setContent或者直接重写方法
 *
 */
public abstract class FragmentBaseDialog extends DialogFragment implements ViewInitializer{
    /**
     * Read on each tap of contentLayout; it is false by default, so taps then only hide the
     * keyboard.
     */
    public boolean canceledOnTouchOutside = false;

    public RelativeLayout rootLayout;

    public LinearLayout contentLayout;

    public View contentView;

    public View view;

    /**
     * Width in pixels applied to rootLayout in bindViews; it is computed in onCreate before any
     * view exists.
     */
    public int dialogWidth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Chooses by raw pixel width: 1080 px at density 3 gives (int)(300 * 3) = 900 px, while
        // 480 px at density 1.5 gives (int)(250 * 1.5) = 375 px.
        if(displayMetrics.widthPixels>= 720) {
            dialogWidth = (int) (300 * density);
        }else{
            dialogWidth = (int) (250 * density);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_dialog_custom, container, false);
        // Must run before createContent, which receives rootLayout and would otherwise get null.
        bindViews();

        createContent(inflater,rootLayout, savedInstanceState);
        return view;
    }


    /**
     * 绑定组件
     */
    public void bindViews() {
        contentLayout = (LinearLayout) view.findViewById(R.id.linearContent);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rlv);
        //修改长款
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = dialogWidth;
        rootLayout.setLayoutParams(layoutParams);

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canceledOnTouchOutside) {
                    dismiss();
                }
                // Hides the soft keyboard using the window token of the R.id.ethide view and moves
                // focus to it, so that view must exist in the frame layout.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(findViewById(R.id.ethide).getWindowToken(), 0); //强制隐藏键盘
                findViewById(R.id.ethide).requestFocus();
            }
        });
    }

    /**
     * 点击对话框外部区域时是否关闭对话框
     * @param canceledOnTouchOutside
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * 加载fragment的视图
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    public abstract void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 设置contentView
     * @param layoutResID 布局文件id
     */
    public void setContentView(int layoutResID) {
        // Because a root is given, the layout is attached to rootLayout and inflate returns
        // rootLayout itself, so contentView holds the root rather than the new layout.
        contentView = LayoutInflater.from(getActivity()).inflate(layoutResID, rootLayout);
        initView();
        setListener();
        initData();
    }

    /**
     * 设置contentView
     * @param view
     */
    public void setContentView(View view) {
        // Needs rootLayout, so this works only after onCreateView; the view is added at full width
        // with wrap-content height.
        this.contentView = view;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(view, params);
        initView();
        setListener();
        initData();
    }

    /**
     * 在dialog的根视图中查找控件
     * @param id
     * @return
     */
    public View findViewById(int id) {
        // Searches the whole inflated frame, so it returns null for any id before onCreateView has
        // set view.
        return view.findViewById(id);
    }


    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }
}
