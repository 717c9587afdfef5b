/*
 * Declares the two cover accessors, getCover and getCover_url, for implementers.
 */
package cn.fenvonix.westore.models.entity.module;

public interface IBanner {
    String getCover();

    String getCover_url();
}
