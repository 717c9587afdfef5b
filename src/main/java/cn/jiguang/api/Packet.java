package cn.jiguang.api;

/** A packet being read; a read past its end marks it broken. */
public class Packet {
    public boolean broken;

    public void markBroken() {
        broken = true;
    }

    public boolean isBroken() {
        return broken;
    }
}
