/*
 * Base for dialog fragments that host subclass content in a container about two thirds of the
 * screen wide. onCreate computes that width; onCreateView inflates the frame layout, sizes the
 * container in initContainer and then calls createContent, where a subclass is expected to call
 * one of the setContentView overloads. Each overload attaches the content and then runs initView,
 * setListener and initData, in that order.
 */
package cn.fenvonix.westore.common.ui.dialog;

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

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.ViewInitializer;

public abstract class FragmentBaseDialogNew extends DialogFragment implements
    ViewInitializer {
  private boolean canceledOnTouchOutside = false;
  private int dialogWidth;
  private LinearLayout linearContent;
  private RelativeLayout contentContainer;
  private View contentView;
  private View view;

  // 子类在内容容器中创建对话框内容
  public abstract void createContent(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);

  public void initContainer() {
    linearContent = (LinearLayout) view.findViewById(R.id.linearContent);
    contentContainer = (RelativeLayout) view.findViewById(R.id.rlv);
    ViewGroup.LayoutParams param = contentContainer.getLayoutParams();
    param.width = this.dialogWidth;
    contentContainer.setLayoutParams(param);

    // A tap on the outer area dismisses the dialog only after setCanceledOnTouchOutside(true). In
    // every case it hides the soft keyboard and moves focus to the ethide view, which the layout
    // must provide.
    linearContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (canceledOnTouchOutside) {
          dismiss();
        }

        // 隐藏软键盘
        InputMethodManager im = (InputMethodManager) getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(findViewById(R.id.ethide)
            .getWindowToken(), 0);
        findViewById(R.id.ethide).requestFocus();
      }
    });
  }

  /**
   * Works only once onCreateView has assigned view; before that, the call throws
   * NullPointerException.
   */
  public View findViewById(int id) {
    return view.findViewById(id);
  }

  @Override
  public void initData() {
  }

  @Override
  public void initView() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog_style);

    final DisplayMetrics dm = getResources().getDisplayMetrics();
    final float scale = dm.density;
    // The width is truncated to whole pixels, so a screen 1080 px wide gives 719.
    dialogWidth = ((int) (dm.widthPixels * 0.666));

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // dialogView
    view = inflater.inflate(R.layout.fragment_dialog_custom, container, false);
    initContainer();
    // createContent runs after initContainer, so contentContainer is ready when the subclass calls
    // setContentView.
    createContent(inflater, contentContainer, savedInstanceState);
    return view;
  }

  public void setCanceledOnTouchOutside(boolean cancel) {
    canceledOnTouchOutside = cancel;
  }

  public void setContentView(int contentViewId) {
    // Inflating with contentContainer as the root attaches the layout to it, so the returned value
    // is the container itself, not the layout's root view.
    contentView = LayoutInflater.from(getActivity()).inflate(contentViewId,
        contentContainer);
    initView();
    setListener();
    initData();
  }

  public void setContentView(View contentView) {
    this.contentView = contentView;
    ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    contentContainer.addView(contentView, param);
    initView();
    setListener();
    initData();
  }

  @Override
  public void setListener() {
  }

}
