/*
 * Step contract: validate takes a SecureModel subtype, here starting a request and returning
 * whether it began, and setListener picks who gets the step's reports.
 */
package cn.fenvonix.westore.ui.home.quickworld.contract;

import cn.fenvonix.westore.models.callback.SecureModel;

public interface QuickWorldValidator<T extends SecureModel> {
    public static final int STATE_FOUR = 4;
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;

    void setListener(QuickWorldListener quickWorldListener);

    boolean validate(T t);
}
