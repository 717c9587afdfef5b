/*
 * Order-creation result: inherited code and message plus order number, time and integer amount.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

public class EntityCreateCommOrder extends MovieBaseEntity {


    public int amount;// 交易金额
    public String orderNo;
    public String orderTime;
}
