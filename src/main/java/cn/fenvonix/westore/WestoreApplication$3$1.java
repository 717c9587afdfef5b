package cn.fenvonix.westore;

import cn.fenvonix.westore.animate.coupon.AnimConfigResponse;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class WestoreApplication$3$1 extends Thread {
    public final WestoreApplication$3 this$1;
    public final AnimConfigResponse val$response;

    public WestoreApplication$3$1(WestoreApplication$3 outer, AnimConfigResponse response) {
        InstantFixClassMap.get(5397, 39406);
        this.this$1 = outer;
        this.val$response = response;
    }

    @Override
    public void run() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5397, 39407);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39407, this);
            return;
        }
        super.run();
        this.this$1.this$0.saveAnimConfig(this.val$response);
    }
}
