package cn.fenvonix.westore.ui.mine;

import android.view.View;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.UserInfoModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that requests a fresh captcha image and shows a loading dialog while the request
 * runs.
 */
public class NormalLoginFragment$3 implements View.OnClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final NormalLoginFragment fragment;

    static {
        // Must run at class init so ajc$tjp_0 is set before onClick builds a join point from it.
        ajc$preClinit();
    }

    public NormalLoginFragment$3(NormalLoginFragment loginFragment){
        InstantFixClassMap.get(4460, 33151);
        fragment=loginFragment;
    }

    private static void ajc$preClinit() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4460, 33154);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(33154);
            return;
        }
        Factory factory = new Factory("NormalLoginFragment.java", NormalLoginFragment$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.NormalLoginFragment$3",
                "android.view.View", "v", "", "void"), 192);
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange localIncrementalChange = InstantFixClassMap.get(4460, 33152);
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch(33152, new Object[] { this, view });
                // The patched path returns before the join point is made, so the click aspect is
                // not notified in that case.
                return;
            }
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // Shown before the request is built. Every success and failure path below
                // dismisses it.
                NormalLoginFragment.getLoadingDialog(fragment).show();
                new UserInfoModel(new ResponseCallback() {
                    {
                        InstantFixClassMap.get(4459, 33146);
                    }

                    public void onSuccess(UserInfoModel originalRequest, UserInfoEntity responseEntity) {
                        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4459, 33147);
                        if (localIncrementalChange != null) {
                            localIncrementalChange._access$dispatch(33147, new Object[] { this, originalRequest, responseEntity });
                            return;
                        }
                        NormalLoginFragment.getLoadingDialog(fragment).dismiss();
                        // Only code 200 refreshes the captcha. The input is cleared so the answer
                        // typed for the previous image does not remain.
                        if(responseEntity.getCode()==200){
                            NormalLoginFragment.getCaptchaInput(fragment).setText("");
                            // The same drawable serves as both the loading placeholder and the
                            // failure image.
                            ImageEngine.getInstance().displayImageWithPlaceholders(responseEntity.captchaUrl,NormalLoginFragment.getCaptchaImage(fragment),R.drawable.icon_verification_failure,R.drawable.icon_verification_failure);
                        }else{
                            ThToast.showError(fragment.getActivity(), responseEntity.getMessage());
                        }
                    }

                    public void onFailure(UserInfoModel originalRequest, VolleyError exception) {
                        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4459, 33148);
                        if (localIncrementalChange != null) {
                            localIncrementalChange._access$dispatch(33148, new Object[] { this, originalRequest, exception });
                            return;
                        }
                        NormalLoginFragment.getLoadingDialog(fragment).dismiss();
                    }

                    @Override
                    public void onFailure(THBaseRequest originalRequest, VolleyError exception) {
                        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4459, 33149);
                        if (localIncrementalChange != null) {
                            localIncrementalChange._access$dispatch(33149, new Object[] { this, originalRequest, exception });
                            return;
                        }
                        // The cast assumes this callback only receives the UserInfoModel it was
                        // built with. Any other request type would throw ClassCastException.
                        onFailure((UserInfoModel) originalRequest, exception);
                    }

                    @Override
                    public void onSuccess(THBaseRequest originalRequest, Object responseEntity) {
                        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4459, 33150);
                        if (localIncrementalChange != null) {
                            localIncrementalChange._access$dispatch(33150, new Object[] { this, originalRequest, responseEntity });
                            return;
                        }
                        // Same assumption as the failure bridge; the response must also be a
                        // UserInfoEntity.
                        onSuccess((UserInfoModel) originalRequest, (UserInfoEntity) responseEntity);
                    }
                }).buildRequest();
            } finally {
                // Placed in finally so the click is reported even when building the request
                // throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            // The rethrow call itself always throws, so this throw is never reached. It only
            // satisfies the compiler's flow check.
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass through
        // unchanged and unwrapped.
        throw (T) thrown;
    }
}
