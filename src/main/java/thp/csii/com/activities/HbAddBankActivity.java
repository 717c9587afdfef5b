/*
 * Shows a card-number entry screen and moves the user to HbBankCardValidateActivity. start()
 * launches it, onCreate inflates hb_card_add, initView caches the number field and next-step
 * button, and setListener wires the button and a text watcher. Typing enables the next-step button
 * while the field holds any text and disables it once the field is empty; tapping the button
 * starts the validate screen and reports the click to the analytics aspect. Most methods first ask
 * InstantFixClassMap for a replacement IncrementalChange; when one is returned, the call is
 * forwarded through _access$dispatch and the local body is skipped.
 */
package thp.csii.com.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HbAddBankActivity extends BaseActivity {
    /**
     * Both view fields are assigned in initView and stay null before it runs, so setListener,
     * which dereferences etCartNum, must come after initView.
     */
    public EditText etCartNum;
    public TextView tvNextStep;

    public HbAddBankActivity() {
        InstantFixClassMap.get(5597, 40612);
    }

    public static void start(Context context) {
        IncrementalChange change = InstantFixClassMap.get(5597, 40613);
        if (change != null) {
            change._access$dispatch(40613, context);
        } else {
            context.startActivity(new Intent(context, HbAddBankActivity.class));
        }
    }

    public void initView() {
        IncrementalChange change = InstantFixClassMap.get(5597, 40615);
        if (change != null) {
            change._access$dispatch(40615, this);
        } else {
            // These lookups only succeed after setContentView has inflated hb_card_add; called
            // earlier, findViewById returns null and later dereferences fail.
            this.etCartNum = (EditText)this.findViewById(R.id.etCartNum);
            this.tvNextStep = (TextView)this.findViewById(R.id.tvNextStep);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IncrementalChange change = InstantFixClassMap.get(5597, 40614);
        if (change != null) {
            change._access$dispatch(40614, this, bundle);
        } else {
            super.onCreate(bundle);
            // Order matters here: the layout must exist before initView looks up views, and
            // initView must finish before setListener attaches the text watcher to etCartNum.
            this.setContentView(R.layout.hb_card_add);
            this.initView();
            this.setListener();
        }
    }

    public void setListener() {
        IncrementalChange change = InstantFixClassMap.get(5597, 40616);
        if (change != null) {
            change._access$dispatch(40616, this);
        } else {
            // Looks the button up by id again instead of reading tvNextStep; both refer to the
            // same view in the inflated layout.
            this.findViewById(R.id.tvNextStep).setOnClickListener(new View.OnClickListener() {
                // Built once in the static initializer below, then paired with this listener and
                // the clicked view to form a new JoinPoint on each click.
                public static JoinPoint.StaticPart onClickStaticPart = null;

                {
                    InstantFixClassMap.get(5595, 40604);
                }

                @Override
                public void onClick(View view) {
                    try {
                        IncrementalChange change = InstantFixClassMap.get(5595, 40605);
                        if (change != null) {
                            change._access$dispatch(40605, this, view);
                        } else {
                            // The join point is made before navigating so that the finally block
                            // can still report the click if start throws.
                            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);

                            try {
                                HbBankCardValidateActivity.start(HbAddBankActivity.this);
                            } finally {
                                // Runs in finally, so the click reaches the analytics aspect
                                // whether or not the navigation succeeded.
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }

                        }
                    } catch (Throwable throwable) {
                        // The try covers both the patched path and the local path, and sneakyThrow
                        // passes any Throwable on unchanged, including checked ones that onClick
                        // cannot declare.
                        throw sneakyThrow(throwable);
                    }
                }

                // Rethrows any throwable without declaring it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                static {
                    IncrementalChange change = InstantFixClassMap.get(5595, 40607);
                    if (change != null) {
                        change._access$dispatch(40607);
                    } else {
                        Factory factory;
                        try {
                            // Class.forName resolves this listener by its binary name; a lookup
                            // failure becomes NoClassDefFoundError, which aborts initialization of
                            // the listener class.
                            factory = new Factory("HbAddBankActivity.java", Class.forName("thp.csii.com.activities.HbAddBankActivity$1"));
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        // Records onClick as a method-execution join point with a public modifier,
                        // one View parameter named view and a void return, which makeJP later
                        // combines with each click.
                        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.HbAddBankActivity$1", "android.view.View", "view", "", "void"), 51);
                    }
                }
            });
            this.etCartNum.addTextChangedListener(new TextWatcher() {
                {
                    InstantFixClassMap.get(5596, 40608);
                }

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    // Before and during an edit, nothing happens locally; the call only matters
                    // when a patch supplies a replacement.
                    IncrementalChange change = InstantFixClassMap.get(5596, 40609);
                    if (change != null) {
                        change._access$dispatch(40609, this, text, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after));
                    }
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    IncrementalChange change = InstantFixClassMap.get(5596, 40610);
                    if (change != null) {
                        change._access$dispatch(40610, this, text, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    IncrementalChange change = InstantFixClassMap.get(5596, 40611);
                    if (change != null) {
                        change._access$dispatch(40611, this, editable);
                    } else {
                        // The check looks at the whole field, not at the edited range: deleting
                        // the last digit leaves "" and disables the button, while any single
                        // character, even a space, enables it.
                        if (!TextUtils.isEmpty(HbAddBankActivity.this.etCartNum.getText().toString())) {
                            HbAddBankActivity.this.tvNextStep.setEnabled(true);
                        } else {
                            HbAddBankActivity.this.tvNextStep.setEnabled(false);
                        }

                    }
                }
            });
        }
    }
}
