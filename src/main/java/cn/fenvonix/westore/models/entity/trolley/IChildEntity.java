/*
 * Exposes a list of child items of type T for any entity that contains sub-goods.
 */
package cn.fenvonix.westore.models.entity.trolley;

import java.util.List;

/**
 * 子商品
 */
public interface IChildEntity<T> {
    List<T> getChild();
}
