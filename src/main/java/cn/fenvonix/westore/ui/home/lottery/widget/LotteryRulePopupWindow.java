/*
 * Full-screen popup that shows a block of text and a list of prizes over a translucent backdrop,
 * and closes when its close icon or root view is tapped. The constructor inflates the layout,
 * looks up the views it toggles, hides the optional sections and sets up the window. showContent
 * then fills the popup and can be called again, because it hides every section before showing the
 * ones its arguments allow. Clicks go through onClick, which also reports each click to the
 * analytics aspect using the join-point descriptor built once in the static initializer.
 */
package cn.fenvonix.westore.ui.home.lottery.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.lottery.AwardEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LotteryRulePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Inflated root of the rule layout; it becomes the popup's content view at the end of the
     * constructor.
     */
    public View contentView;

    /**
     * Child of contentView that dismisses the popup when tapped, like closeIcon.
     */
    public final View popupRoot;

    public TextView contentText;

    /**
     * Shown, together with titleContainer, only when showContent receives a non-empty award list.
     */
    public TextView prizeText;

    public View closeIcon;

    public View titleContainer;

    public LotteryRulePopupWindow(Activity activity) {
        super(activity);
        // The class map result is discarded here, so the constructor body always runs.
        InstantFixClassMap.get(3584, 27466);
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.dialog_lottery_rule, null);
        popupRoot = contentView.findViewById(R.id.view_popup);
        closeIcon = contentView.findViewById(R.id.dialog_common_icon);
        titleContainer = contentView.findViewById(R.id.dialog_title_content);
        contentText = (TextView) contentView.findViewById(R.id.dialog_common_content);
        prizeText = (TextView) contentView.findViewById(R.id.dialog_prize_content);
        // The optional sections start hidden, so a popup shown before showContent displays neither
        // text nor prizes.
        contentText.setVisibility(View.GONE);
        prizeText.setVisibility(View.GONE);
        titleContainer.setVisibility(View.GONE);
        closeIcon.setOnClickListener(this);
        popupRoot.setOnClickListener(this);

        // 设置弹窗的属性
        // 设置背景
        setBackgroundDrawable(new ColorDrawable(0x77000000));
        // 设置弹窗大小
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // With width and height set to MATCH_PARENT, the backdrop colour (alpha 0x77 over black)
        // covers the whole window.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹窗焦点
        setFocusable(true);
        // 设置弹窗能被触摸
        setTouchable(true);
        // Outside touches are not handled by the window, so closing depends on the click listeners
        // set above.
        setOutsideTouchable(false);
        // 设置弹窗内容
        setContentView(contentView);
    }

    public void showContent(String title, List<AwardEntity> list) {
        // When the class map returns a change object, the call and its arguments go to it and the
        // body below does not run; the other methods that check this result follow the same
        // pattern.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3584, 27465);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27465, this, title, list);
        } else {
            // Resetting every section first makes reuse work: a second call with an empty title
            // hides text left over from an earlier call.
            contentText.setVisibility(View.GONE);
            prizeText.setVisibility(View.GONE);
            titleContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(title)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(title);
            }
            // A null or empty list leaves both the prize text and its title container hidden.
            if (list != null && list.size() > 0) {
                titleContainer.setVisibility(View.VISIBLE);
                prizeText.setVisibility(View.VISIBLE);
                String text = "";
                for (int i = 0; i < list.size(); i++) {
                    // Awards with id 0 are skipped, and each kept award adds level, colon, goods
                    // and a CRLF. For example, (id 1, "First", "Phone") plus an id-0 award gives
                    // "First:Phone" followed by a trailing line break.
                    if (list.get(i).getAward_id() != 0) {
                        text += list.get(i).getAward_level();
                        text += ":";
                        text += list.get(i).getAward_goods();
                        text += "\r\n";
                    }
                }
                // If every award has id 0, the section is still shown, with empty text.
                prizeText.setText(text);
            }
        }
    }

    /**
     * Set by the static initializer and passed to Factory.makeJP on every click.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3584, 27469);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27469, new Object[0]);
        } else {
            Factory factory = new Factory("LotteryRulePopupWindow.java", LotteryRulePopupWindow.class);
            // Describes onClick's signature for the aspect: the declaring class, one View
            // parameter named v and a void return.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                    "1", "onClick", "cn.fenvonix.westore.ui.home.lottery.widget.LotteryRulePopupWindow",
                    "android.view.View", "v", "", "void"), 98);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3584, 27467);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(27467, this, v);
            } else {
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
                try {
                    // Only the close icon and popupRoot dismiss; clicks from any other view are
                    // only reported.
                    if (closeIcon == v || popupRoot == v) {
                        dismiss();
                    }
                } finally {
                    // Placed in finally, so the click reaches the analytics aspect even if dismiss
                    // throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        } catch (Throwable throwable) {
            // rethrow lets any throwable, checked or not, leave onClick without a throws clause.
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
