package cn.fenvonix.westore.models.entity;

/**
 * A pair of two values, A and B, as the screens hand them around (hours and minutes, a coupon
 * amount and its codes, a page and its rows).
 */
public class MobleTwo<A, B> {

    public A a;
    public B b;

    public A getA() {
        return a;
    }

    public void setA(A a) {
        this.a = a;
    }

    public B getB() {
        return b;
    }

    public void setB(B b) {
        this.b = b;
    }
}
