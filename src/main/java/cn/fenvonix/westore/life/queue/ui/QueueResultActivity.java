/*
 * Shows the queue search screen: a title bar with a focused, editable search box, a cancel label
 * and a back button. doInitView binds the views, focuses the search box, hides the city label and
 * shows the cancel label; doInitData then wires the back button, which needs titlebar_back already
 * bound. Cancel hides the soft keyboard, hides itself and clears the search box focus, reaching
 * the fields from its anonymous listener through the static getters getSearchEdit and
 * getCancelText. The key listener consumes no keys unless an IncrementalChange answers for it.
 */
package cn.fenvonix.westore.life.queue.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 排队结果
 */
public class QueueResultActivity extends FloatOverlayerActivity {
    /**
     * Bound in doInitView; on this screen the area label is hidden and the cancel label shown.
     */
    public ViewGroup titlebar_back;
    public EditText searchEdit;
    public ViewGroup rightContainer;
    public TextView areaText;
    public TextView titleText;
    public TextView cancelText;

    public QueueResultActivity() {
        super();
        InstantFixClassMap.get(2032, 15018);
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2032, 15022);
        // The layout is activity_queue_result unless an IncrementalChange returns another id.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15022, this)).intValue() : R.layout.activity_queue_result;
    }

    @Override
    public void onUpScrollViewClick() {
        // Does nothing beyond the IncrementalChange check.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2032, 15023);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15023, this);
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2032, 15019);
        if (incrementalChange != null) {
            // Here the dispatch and the body are an if/else rather than an early return, with the
            // same effect.
            incrementalChange._access$dispatch(15019, this);
        } else {
            // The base doInitView runs before these lookups; focus is requested as soon as
            // searchEdit is found, before the remaining views are bound.
            super.doInitView();
            titlebar_back = (ViewGroup) findViewById(R.id.titlebar_back);
            searchEdit = (EditText) findViewById(R.id.et_search);
            setEditFocus(searchEdit, true);
            titleText = (TextView) findViewById(R.id.tv_title);
            rightContainer = (ViewGroup) findViewById(R.id.ll_right);
            areaText = (TextView) findViewById(R.id.tv_area);
            cancelText = (TextView) findViewById(R.id.tv_cancel);
            areaText.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
            // Cancel hides the keyboard for the search box's window, hides the cancel label and
            // drops the search box focus; the click aspect runs in finally.
            cancelText.setOnClickListener(new View.OnClickListener() {
                // Join-point description for this listener, QueueResultActivity$1, set once by its
                // static initialiser.
                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    ajc$preClinit();
                }

                {
                    InstantFixClassMap.get(2029, 15008);
                }

                private static void ajc$preClinit() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2029, 15011);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(15011);
                        return;
                    }
                    Factory factory = new Factory("QueueResultActivity.java", QueueResultActivity.class);
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.life.queue.ui.QueueResultActivity$1", "android.view.View", "v", "", "void"), 47);
                }

                @Override
                public void onClick(View v) {
                    try {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2029, 15009);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(15009, this, v
                            );
                            return;
                        }
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            // getSystemService here is the activity's; when no InputMethodManager
                            // comes back, only the keyboard step is skipped.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getSearchEdit(QueueResultActivity.this).getWindowToken(), 0); //强制隐藏键盘
                            }
                            getCancelText(QueueResultActivity.this).setVisibility(View.GONE);
                            getSearchEdit(QueueResultActivity.this).clearFocus();
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf()
                                    .onViewClickAOP(joinPoint);
                        }
                    } catch (Throwable undeclared$) {
                        // Any Throwable leaves unchanged through rethrow$, which needs no throws
                        // clause.
                        throw rethrow$(undeclared$);
                    }
                }

                private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });
            // onKey returns false, so no key is consumed and the search box handles typing itself,
            // unless an IncrementalChange returns its own Boolean.
            searchEdit.setOnKeyListener(new View.OnKeyListener() {
                {
                    InstantFixClassMap.get(2030, 15012);
                }

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2030, 15013);
                    return incrementalChange != null && ((Boolean) incrementalChange._access$dispatch(15013, this, v, new Integer(keyCode), event)).booleanValue();
                }
            });
        }
    }

    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2032, 15021);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15021, this);
            return;
        }
        // The base doInitData runs before the back button is wired; titlebar_back must already be
        // bound by doInitView.
        super.doInitData();
        // Back finishes the activity; the click aspect runs in finally, even if finish throws.
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(2031, 15014);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2031, 15017);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(15017);
                    return;
                }
                // Describes the public onClick(View v) of this listener, QueueResultActivity$3,
                // for the click aspect.
                Factory factory = new Factory("QueueResultActivity.java", QueueResultActivity.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.life.queue.ui.QueueResultActivity$3", "android.view.View", "v", "", "void"), 97);
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2031, 15015);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(15015, this, v
                        );
                        return;
                    }
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        finish();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf()
                                .onViewClickAOP(joinPoint);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * With true, the edit becomes focusable in touch mode and requests focus; with false, both are
     * reversed.
     */
    private void setEditFocus(EditText edit, boolean hasFocus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2032, 15020);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15020, this, edit,
                    new Boolean(hasFocus));
        } else if (hasFocus) {
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
        } else {
            edit.setFocusableInTouchMode(false);
            edit.clearFocus();
        }
    }

    /**
     * Lets the cancel listener read searchEdit; it returns whatever the field holds, which is null
     * until doInitView binds it.
     */
    public static EditText getSearchEdit(QueueResultActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2032, 15024);
        return incrementalChange != null ? (EditText) incrementalChange._access$dispatch(15024, activity) : activity.searchEdit;
    }

    /**
     * Lets the cancel listener read cancelText in the same way; the field is null until doInitView
     * binds it.
     */
    public static TextView getCancelText(QueueResultActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2032, 15025);
        return incrementalChange != null ? (TextView) incrementalChange._access$dispatch(15025, activity) : activity.cancelText;
    }

}
