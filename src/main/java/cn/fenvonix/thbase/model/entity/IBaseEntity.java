package cn.fenvonix.thbase.model.entity;

/**
 * An API answer: its status code, message and server timestamp.
 */
public interface IBaseEntity {
    int getCode();

    String getMessage();

    String getTimestamp();
}
