/*
 * Lets any type supply a dialog's title and body text through two getters.
 */
package cn.fenvonix.westore.models.entity;

public interface DialogContent {
    String getTitle();

    String getContent();
}
