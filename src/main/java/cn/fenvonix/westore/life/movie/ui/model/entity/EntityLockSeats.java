/*
 * Seat-lock result: inherited code and message, an order code and an integer lock duration.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

public class EntityLockSeats extends MovieBaseEntity {

    public String orderCode;// 编号

    public int lockTime;// 锁座的持续时间
}
