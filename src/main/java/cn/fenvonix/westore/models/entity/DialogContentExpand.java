/*
 * Declares dialog content that also carries an image id and confirm-button text.
 */
package cn.fenvonix.westore.models.entity;

public interface DialogContentExpand extends DialogContent {

    int getImageId();

    String getSureText();

}
