/*
 * Narrows the generic parameters of PresenterCallback for entity and list screens, and adds a
 * presenter base that subclasses must give an initData method.
 */
package cn.fenvonix.westore.ui.message.base;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public interface MessageTypes {
    /**
     * View-Controller callback interface for entity results.
     */
    interface EntityCallback<T extends BaseEntity> extends MessageContract.PresenterCallback<T, MessageContract.PresenterView> {
    }

    /**
     * Callback interface for entity results.
     */
    interface ListCallback<T extends BaseEntity, K extends MessageContract.PresenterView> extends MessageContract.PresenterCallback<T, K> {
    }

    abstract class InitializablePresenter<T extends BaseEntity,M extends SecureModel<T>>
            extends BasePresenter<T,M> {
        /**
         * Each concrete presenter supplies its own data setup here, in addition to the request
         * flow it inherits.
         */
        public abstract void initData();
    }
}
