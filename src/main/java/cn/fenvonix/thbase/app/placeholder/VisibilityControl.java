/*
 * Two-call contract for making a view visible or hiding it.
 */
package cn.fenvonix.thbase.app.placeholder;

public interface VisibilityControl {
    void hide();

    void show();
}
