/*
 * Adds to IBindNumView a view Context and success or failure callbacks for a verify step and an
 * upload step.
 */
package cn.fenvonix.westore.ui.home.park.view;

import android.content.Context;

public interface IFindNumView extends IBindNumView{
    Context getViewContext();
    void doVerifySuccess(String message);
    void doVerifyFail(int code, String mssage);
    void uploadSuccess(String message);
    void uploadFail(String message);
}
