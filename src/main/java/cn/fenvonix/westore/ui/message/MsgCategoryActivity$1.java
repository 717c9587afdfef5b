package cn.fenvonix.westore.ui.message;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//点击后关闭页面
public class MsgCategoryActivity$1 implements View.OnClickListener {
    /**
     * Keeps the activity that onClick closes.
     */
    public MsgCategoryActivity$1(MsgCategoryActivity activity) {
        InstantFixClassMap.get(4169, 31390);
        this.activity = activity;
    }

    public final MsgCategoryActivity activity;

    //创建切面信息
    public static JoinPoint.StaticPart onClickJoinPoint;


    static {
        // The join point metadata is built once at class load and shared by every click.
        preClinit();
    }
    private static void preClinit() {
        // If a patch is registered, it runs in place of this body and the join point is not built
        // here.
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4169, 31393);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(31393);
            return;
        }
        Factory factory = new Factory("MsgCategoryActivity.java", MsgCategoryActivity$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.message.MsgCategoryActivity$1", "android.view.View", "v", "", "void"), 40);

    }

@Override
    public void onClick(View s) {
       // Any throwable, checked or not, passes through rethrow unchanged.
       try {
           IncrementalChange localIncrementalChange = InstantFixClassMap.get(4169, 31391);
           if (localIncrementalChange != null) {
               localIncrementalChange._access$dispatch(31391, this, s );
               return;
           }
           // Built before finish so the analytics aspect gets this listener and the clicked view.
           JoinPoint localJoinPoint = Factory.makeJP(onClickJoinPoint,this,this,s);
           try {
               activity.finish();
           } finally {
               ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( localJoinPoint);
           }

       }catch (Throwable localThrowable) {
           throw rethrow(localThrowable);
       }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
