/*
 * Shows the prize message when run, passing two click listeners to the activity's confirm dialog.
 * Each listener clears the activity's loading flag and dismisses its result dialog when one
 * exists; the second then also refreshes the activity. Each click is reported to an analytics
 * aspect through a join point whose static part is prepared when the listener class loads. Every
 * method first asks InstantFixClassMap for a replacement and runs its own body only when none is
 * returned.
 */
package cn.fenvonix.westore.ui.home.lottery;

import android.view.View;

import cn.fenvonix.westore.models.entity.lottery.AwardEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Posted task that shows the win message with two buttons. Both buttons clear loading and close
 * the result dialog, and only the second one also calls refresh.
 */
public class LotteryWinDialogTask implements Runnable {
    /**
     * The activity whose static accessors the listeners use to reach its loading flag, its result
     * dialog and refresh.
     */
    public final LotteryActivity activity;
    public final AwardEntity award;

    public LotteryWinDialogTask(LotteryActivity activity, AwardEntity award) {
        // The constructor only looks the entry up and never dispatches.
        InstantFixClassMap.get(3568, 27319);
        this.activity = activity;
        this.award = award;
    }

    @Override
    public void run() {
        IncrementalChange change = InstantFixClassMap.get(3568, 27320);
        if (change != null) {
            change._access$dispatch(27320, this);
        } else {
            // award must be non-null. Its level is read when the task runs, not when it is posted.
            // For example, level "A" puts "A" in quotes at the end of the message.
            LotteryActivity.showConfirmDialog(this.activity, "", "亲，恭喜你抽中\"" + this.award.getAward_level() + "\"", new View.OnClickListener() {
                // Static join-point descriptor for this listener's onClick, filled once by
                // ajc$preClinit when the class loads and reused on every click.
                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    // Runs before any instance exists, so the descriptor is ready for the first
                    // click.
                    ajc$preClinit();
                }

                {
                    // Instance initializer; like the constructor, it only looks the entry up.
                    InstantFixClassMap.get(3566, 27311);
                }

                private static void ajc$preClinit() {
                    IncrementalChange change = InstantFixClassMap.get(3566, 27314);
                    if (change != null) {
                        change._access$dispatch(27314);
                    } else {
                        // The Factory gets a file name and the listener class, found through
                        // MethodHandles.lookup(), and records the signature of onClick: declaring
                        // class, one View parameter named v, and a void return.
                        Factory factory = new Factory("LotteryActivity.java", MethodHandles.lookup().lookupClass());
                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryWinDialogTask$1", "android.view.View", "v", "", "void"), 889);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The outer try catches any Throwable, checked ones included, and rethrows it
                    // unchanged through rethrow$.
                    try {
                        IncrementalChange change = InstantFixClassMap.get(3566, 27312);
                        if (change != null) {
                            change._access$dispatch(27312, this, v);
                        } else {
                            // A new join point ties this click's listener and view to the static
                            // descriptor. It is built before the work so the finally block can
                            // report it.
                            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);

                            try {
                                // The flag is cleared before the dismiss, so it is reset even when
                                // no result dialog exists.
                                LotteryActivity.setLoading(LotteryWinDialogTask.this.activity, false);
                                if (LotteryActivity.getResultDialog(LotteryWinDialogTask.this.activity) != null) {
                                    LotteryActivity.getResultDialog(LotteryWinDialogTask.this.activity).dismiss();
                                }
                            } finally {
                                // The click is reported to analytics even if dismiss throws.
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }
                        }
                    } catch (Throwable undeclared$) {
                        // rethrow$ always throws, so this throw itself is never reached.
                        throw rethrow$(undeclared$);
                    }
                }

                // The unchecked cast to the type parameter lets a checked Throwable leave onClick
                // without being declared or wrapped.
                private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }, new View.OnClickListener() {
                // The second listener has its own descriptor, built the same way but naming
                // LotteryWinDialogTask$2.
                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    ajc$preClinit();
                }

                {
                    InstantFixClassMap.get(3567, 27315);
                }

                private static void ajc$preClinit() {
                    IncrementalChange change = InstantFixClassMap.get(3567, 27318);
                    if (change != null) {
                        change._access$dispatch(27318);
                    } else {
                        Factory factory = new Factory("LotteryActivity.java", MethodHandles.lookup().lookupClass());
                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryWinDialogTask$2", "android.view.View", "v", "", "void"), 897);
                    }
                }

                @Override
                public void onClick(View v) {
                    try {
                        // This listener uses its own entry ids, separate from the first
                        // listener's, so each is looked up on its own.
                        IncrementalChange change = InstantFixClassMap.get(3567, 27316);
                        if (change != null) {
                            change._access$dispatch(27316, this, v);
                        } else {
                            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);

                            try {
                                // Same steps as the first button, followed by refresh.
                                LotteryActivity.setLoading(LotteryWinDialogTask.this.activity, false);
                                if (LotteryActivity.getResultDialog(LotteryWinDialogTask.this.activity) != null) {
                                    LotteryActivity.getResultDialog(LotteryWinDialogTask.this.activity).dismiss();
                                }

                                // refresh runs only after the result dialog, if any, has been
                                // dismissed.
                                LotteryActivity.refresh(LotteryWinDialogTask.this.activity);
                            } finally {
                                // The click is reported to analytics even if refresh throws.
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                            }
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
    }
}
