/*
 * Callback that receives the chosen mall or store, or not-found.
 */
package cn.fenvonix.westore.ui.home;

public interface NearbyMallView {
    
    public abstract void onMallFound(String mallId, String mallName, float distance, boolean isStore);
    
    public abstract void onMallNotFound();
}
