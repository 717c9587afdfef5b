package cn.jiguang.api;

/** A packet answered by the push server: its head (command, request id) and body. */
public class Response extends Packet {
    public static class Head {
        public int version;
        public int command;
        public Long sequenceId = 0L;

        public void setSequenceId(Long sequenceId) {
            this.sequenceId = sequenceId;
        }

        public Long getSequenceId() {
            return sequenceId;
        }
    }

    public final Head head = new Head();

    public Head getHead() {
        return head;
    }
}
