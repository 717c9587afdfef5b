package cn.jiguang.core.protocol.message.base;

/** A command packet from the server handed to the SDK module that supports it. */
public class Command {
    public int command;
    public long id;

    public Command(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
