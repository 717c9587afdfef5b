/*
 * Abstract base that stores a provider's callback; it starts as a LocationBroadcaster, so results
 * are broadcast until setCallback replaces it.
 */
package cn.fenvonix.thbase.thirdparty.location;

public abstract class BaseLocationService implements LocationService {

    public LocationCallback callback = new LocationBroadcaster();

    public LocationCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }
}
