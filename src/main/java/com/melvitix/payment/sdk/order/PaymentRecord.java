/*
 * Pairs a User with an Order2 in one mutable holder; neither value is checked or required to be
 * non-null.
 */
package com.melvitix.payment.sdk.order;

import thp.csii.com.paysdk.dto.User;

public class PaymentRecord {

    private User user;
    private Order2 order;

    public PaymentRecord(User user, Order2 order) {
        this.user = user;
        this.order = order;
    }

    public void setOrder(Order2 order) {
        this.order = order;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Order2 getOrder() {
        return order;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        // The printed label differs from the class name, so logs show PainObj; each part prints
        // through its own toString.
        return "PainObj{" +
                "user=" + user +
                ", order=" + order +
                '}';
    }
}
