package cn.fenvonix.sdk.analytics.event;

/**
 * A follow or unfollow; the id tells which.
 */
public class FollowMerchantEvent extends THEvent {

    public FollowMerchantEvent(int eventId) {
        super(eventId);
    }
}
