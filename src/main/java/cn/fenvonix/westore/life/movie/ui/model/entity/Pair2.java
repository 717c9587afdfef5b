/*
 * Mutable generic holder for two values a and b, public and reachable through getters and setters;
 * the no-argument constructor leaves both null.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

public class Pair2<A, B> {

    public A a;
    
    public B b;

    public Pair2() {
        super();
    }

    public Pair2(A a, B b) {
        super();
        this.a = a;
        this.b = b;
    }

    public A getA() {
        return a;
    }

    public B getB() {
        return b;
    }

    public void setA(A a) {
        this.a = a;
    }

    public void setB(B b) {
        this.b = b;
    }
}
