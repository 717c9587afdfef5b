/*
 * Shows the second card-adding step, a form built from hb_card_validate with fields etCardHolder,
 * etId, etValidateDate and etBankTel, a checkbox and two help icons. onCreate sets the layout,
 * initView caches the form views into public fields, and setListener attaches four click handlers.
 * Back finishes the screen, and next step only reports the click. The two help icons each open a
 * FragmentContentSureDialog filled from an anonymous DialogContentExpand. Each handler builds an
 * AspectJ JoinPoint from a StaticPart prepared in its static initializer and hands it to
 * ViewOnClickListenerAspectj. Most methods first check InstantFixClassMap and, when a change is
 * returned, forward the call to it instead of running their own body.
 */
package thp.csii.com.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.dialog.FragmentContentSureDialog;
import cn.fenvonix.westore.models.entity.DialogContentExpand;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HbBankCardValidateActivity extends BaseActivity {
    /**
     * Every view field here is assigned only in initView and is null until onCreate has set the
     * layout and called it.
     */
    public EditText etCardHolder;
    public EditText etId;
    public TextView tvValidateDate;
    public EditText etValidateDate;
    public View vValidate;
    public EditText etBankTel;
    public CheckBox cbCheck;
    public ImageView ivValidateHelp;
    public ImageView ivTelHelp;

    public HbBankCardValidateActivity() {
        InstantFixClassMap.get(5604, 40645);
    }

    public static void start(Context context) {
        IncrementalChange change = InstantFixClassMap.get(5604, 40646);
        if (change != null) {
            change._access$dispatch(40646, context);
        } else {
            // Uses an explicit Intent with no extras, so nothing from the previous screen, such as
            // the entered card number, travels with it.
            context.startActivity(new Intent(context, HbBankCardValidateActivity.class));
        }
    }

    public void initView() {
        IncrementalChange change = InstantFixClassMap.get(5604, 40648);
        if (change != null) {
            change._access$dispatch(40648, this);
        } else {
            // Each cast assumes the view under that id in hb_card_validate has the matching widget
            // type; a mismatch throws ClassCastException while the screen is being created.
            this.etCardHolder = (EditText)this.findViewById(R.id.etCardHolder);
            this.etId = (EditText)this.findViewById(R.id.etId);
            this.tvValidateDate = (TextView)this.findViewById(R.id.tvValidateDate);
            this.etValidateDate = (EditText)this.findViewById(R.id.etValidateDate);
            // vValidate is kept as a plain View, so any widget under that id is accepted without a
            // cast.
            this.vValidate = this.findViewById(R.id.vValidate);
            this.etBankTel = (EditText)this.findViewById(R.id.etBankTel);
            this.cbCheck = (CheckBox)this.findViewById(R.id.cbCheck);
            this.ivValidateHelp = (ImageView)this.findViewById(R.id.ivValidateHelp);
            this.ivTelHelp = (ImageView)this.findViewById(R.id.ivTelHelp);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IncrementalChange change = InstantFixClassMap.get(5604, 40647);
        if (change != null) {
            change._access$dispatch(40647, this, bundle);
        } else {
            super.onCreate(bundle);
            // The layout must be set before initView runs its lookups, and initView must run
            // before setListener, which dereferences ivTelHelp and ivValidateHelp.
            this.setContentView(R.layout.hb_card_validate);
            this.initView();
            this.setListener();
        }
    }

    public void setListener() {
        IncrementalChange change = InstantFixClassMap.get(5604, 40649);
        if (change != null) {
            change._access$dispatch(40649, this);
        } else {
            // ivBack is looked up directly rather than cached; it must exist in the layout, or
            // setOnClickListener throws NullPointerException.
            this.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
                // Filled once by this listener's static initializer and reused, together with the
                // listener and the clicked view, to build the JoinPoint for every click.
                public static JoinPoint.StaticPart onClickStaticPart = null;

                {
                    InstantFixClassMap.get(5598, 40619);
                }

                @Override
                public void onClick(View view) {
                    try {
                        IncrementalChange change = InstantFixClassMap.get(5598, 40620);
                        if (change != null) {
                            change._access$dispatch(40620, this, view);
                        } else {
                            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);

                            try {
                                // finish removes this screen, so the activity beneath it on the
                                // back stack becomes visible again.
                                HbBankCardValidateActivity.this.finish();
                            } finally {
                                // Placed in finally so the click is reported even if finish
                                // throws.
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }

                        }
                    } catch (Throwable throwable) {
                        // Any Throwable from the patched or local path leaves onClick unchanged,
                        // including checked exceptions that the signature cannot declare.
                        throw sneakyThrow(throwable);
                    }
                }

                // Rethrows any throwable without declaring it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                static {
                    IncrementalChange change = InstantFixClassMap.get(5598, 40622);
                    if (change != null) {
                        change._access$dispatch(40622);
                    } else {
                        Factory factory;
                        try {
                            // $1 names this back listener, the first anonymous class in the
                            // activity; the next-step, phone-help and expiry-help listeners use
                            // $2, $3 and $4 in the order they are created.
                            factory = new Factory("HbBankCardValidateActivity.java", Class.forName("thp.csii.com.activities.HbBankCardValidateActivity$1"));
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        // Describes onClick as a public method-execution taking one View named
                        // view and returning void; makeJP attaches the runtime objects to it per
                        // click.
                        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.HbBankCardValidateActivity$1", "android.view.View", "view", "", "void"), 85);
                    }
                }
            });
            // With no patch active, this next-step handler only reports the click to the analytics
            // aspect; no form field is read and no screen is opened.
            this.findViewById(R.id.tvNextStep).setOnClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart onClickStaticPart = null;

                {
                    InstantFixClassMap.get(5599, 40623);
                }

                @Override
                public void onClick(View view) {
                    try {
                        IncrementalChange change = InstantFixClassMap.get(5599, 40624);
                        if (change != null) {
                            change._access$dispatch(40624, this, view);
                        } else {
                            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
                            // No try/finally here because no handler work precedes the report, so
                            // nothing can skip it.
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                }

                // Rethrows any throwable without declaring it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                static {
                    IncrementalChange change = InstantFixClassMap.get(5599, 40626);
                    if (change != null) {
                        change._access$dispatch(40626);
                    } else {
                        Factory factory;
                        try {
                            factory = new Factory("HbBankCardValidateActivity.java", Class.forName("thp.csii.com.activities.HbBankCardValidateActivity$2"));
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.HbBankCardValidateActivity$2", "android.view.View", "view", "", "void"), 93);
                    }
                }
            });
            // ivTelHelp is non-null here only because onCreate calls initView before setListener.
            this.ivTelHelp.setOnClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart onClickStaticPart = null;

                {
                    InstantFixClassMap.get(5601, 40632);
                }

                @Override
                public void onClick(View view) {
                    try {
                        IncrementalChange change = InstantFixClassMap.get(5601, 40633);
                        if (change != null) {
                            change._access$dispatch(40633, this, view);
                        } else {
                            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);

                            try {
                                // The dialog contents come from an anonymous DialogContentExpand
                                // whose four getters return fixed values unless a patch supplies
                                // replacements.
                                DialogContentExpand content = new DialogContentExpand() {
                                    {
                                        InstantFixClassMap.get(5600, 40627);
                                    }

                                    @Override
                                    public String getTitle() {
                                        IncrementalChange change = InstantFixClassMap.get(5600, 40630);
                                        // The title names the phone number field, and the content
                                        // below explains which number the bank has on record and
                                        // what to do if it has been forgotten or changed.
                                        return change != null ? (String)change._access$dispatch(40630, this) : "手机号";
                                    }

                                    @Override
                                    public String getContent() {
                                        IncrementalChange change = InstantFixClassMap.get(5600, 40631);
                                        return change != null ? (String)change._access$dispatch(40631, this) : "银行预留手机号是在银行办卡时填写的手机号，若遗忘、换号可联系银行客服电话处理";
                                    }

                                    @Override
                                    public String getSureText() {
                                        IncrementalChange change = InstantFixClassMap.get(5600, 40629);
                                        // Both help dialogs use the same confirm-button text.
                                        return change != null ? (String)change._access$dispatch(40629, this) : "我知道了";
                                    }

                                    @Override
                                    public int getImageId() {
                                        IncrementalChange change = InstantFixClassMap.get(5600, 40628);
                                        // A patched result arrives as an Object and is unboxed
                                        // through Number.intValue(); locally, -1 is returned in
                                        // place of a drawable id, unlike the expiry help, which
                                        // returns a real drawable.
                                        return change != null ? ((Number)change._access$dispatch(40628, this)).intValue() : -1;
                                    }
                                };
                                // The outer-class reference is needed because this is the
                                // listener; the activity's support FragmentManager hosts the
                                // dialog.
                                FragmentContentSureDialog.show(HbBankCardValidateActivity.this.getSupportFragmentManager(), content);
                            } finally {
                                // Reports the click whether or not building or showing the dialog
                                // throws.
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }

                        }
                    } catch (Throwable throwable) {
                        // Rethrows unchanged anything raised while building or showing the dialog,
                        // or by a patched replacement.
                        throw sneakyThrow(throwable);
                    }
                }

                // Rethrows any throwable without declaring it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                static {
                    IncrementalChange change = InstantFixClassMap.get(5601, 40635);
                    if (change != null) {
                        change._access$dispatch(40635);
                    } else {
                        Factory factory;
                        try {
                            // $3 names this phone-help listener; the dialog content class created
                            // inside it does not shift this numbering.
                            factory = new Factory("HbBankCardValidateActivity.java", Class.forName("thp.csii.com.activities.HbBankCardValidateActivity$3"));
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        // Same method-execution signature as the other handlers, but built against
                        // the $3 class so that clicks here are reported as this listener's.
                        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.HbBankCardValidateActivity$3", "android.view.View", "view", "", "void"), 99);
                    }
                }
            });
            this.ivValidateHelp.setOnClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart onClickStaticPart = null;

                {
                    InstantFixClassMap.get(5603, 40641);
                }

                @Override
                public void onClick(View view) {
                    try {
                        IncrementalChange change = InstantFixClassMap.get(5603, 40642);
                        if (change != null) {
                            change._access$dispatch(40642, this, view);
                        } else {
                            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);

                            try {
                                // Mirrors the phone-help content, with its own title and text, and
                                // it supplies an example image.
                                DialogContentExpand content = new DialogContentExpand() {
                                    {
                                        InstantFixClassMap.get(5602, 40636);
                                    }

                                    @Override
                                    public String getTitle() {
                                        IncrementalChange change = InstantFixClassMap.get(5602, 40639);
                                        return change != null ? (String)change._access$dispatch(40639, this) : "有效期";
                                    }

                                    @Override
                                    public String getContent() {
                                        IncrementalChange change = InstantFixClassMap.get(5602, 40640);
                                        // The content explains where the expiry date is printed on
                                        // the card and shows its month/year format with the
                                        // example 10/18.
                                        return change != null ? (String)change._access$dispatch(40640, this) : "有效期是信用卡正面卡号下方的思维数字，格式为“月份/年”，如10/18";
                                    }

                                    @Override
                                    public String getSureText() {
                                        IncrementalChange change = InstantFixClassMap.get(5602, 40638);
                                        return change != null ? (String)change._access$dispatch(40638, this) : "我知道了";
                                    }

                                    @Override
                                    public int getImageId() {
                                        IncrementalChange change = InstantFixClassMap.get(5602, 40637);
                                        // Returns the drawable icon_rainbobag_validity_example, so
                                        // this dialog shows an example image alongside the text.
                                        return change != null ? ((Number)change._access$dispatch(40637, this)).intValue() : R.drawable.icon_rainbobag_validity_example;
                                    }
                                };
                                // Shown the same way as the phone-help dialog, through the
                                // activity's support FragmentManager.
                                FragmentContentSureDialog.show(HbBankCardValidateActivity.this.getSupportFragmentManager(), content);
                            } finally {
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }

                        }
                    } catch (Throwable throwable) {
                        // Propagates any failure from building or showing the dialog unchanged, as
                        // the other handlers do.
                        throw sneakyThrow(throwable);
                    }
                }

                // Rethrows any throwable without declaring it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                static {
                    IncrementalChange change = InstantFixClassMap.get(5603, 40644);
                    if (change != null) {
                        change._access$dispatch(40644);
                    } else {
                        Factory factory;
                        try {
                            factory = new Factory("HbBankCardValidateActivity.java", Class.forName("thp.csii.com.activities.HbBankCardValidateActivity$4"));
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        // Binds the expiry-help listener's join point to the $4 class, so clicks
                        // are recorded against this handler.
                        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.HbBankCardValidateActivity$4", "android.view.View", "view", "", "void"), 126);
                    }
                }
            });
        }
    }
}
