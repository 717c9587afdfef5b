/*
 * Lets a screen take extra placeholders into its view tree and remove them again.
 */
package cn.fenvonix.thbase.app.placeholder;

/**
 * 缺省管理
 */
public interface PlaceHolderHost {
    public void addPlaceHolder(PlaceHolder view);

    public void removePlaceHolder(PlaceHolder view);

}
