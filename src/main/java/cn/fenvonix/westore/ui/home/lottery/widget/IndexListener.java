/*
 * Callback contract with a single method that receives an int index.
 */
package cn.fenvonix.westore.ui.home.lottery.widget;

public interface IndexListener {

    void onIndexChanged(int index);

}
