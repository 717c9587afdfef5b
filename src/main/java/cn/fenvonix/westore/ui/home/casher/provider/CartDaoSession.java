/*
 * Pairs one database with a private copy of the cart DAO configuration, so the cart DAO in this
 * session has its own identity scope. The constructor clones the master's config, sets the scope
 * type, builds CartDao and registers it for Cart. clear empties only that scope.
 */
package cn.fenvonix.westore.ui.home.casher.provider;

import a.does.not.Exists2;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the cart DAO.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class CartDaoSession extends AbstractDaoSession {

    public final DaoConfig cartConfig;

    public final CartDao cartDao;

    static {
        fixHelper.fixfunc(new int[]{2130, 2131});
        // Never true; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CartDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that initIdentityScope affects only this session. The map must hold CartDao's
        // config, otherwise get returns null and this line throws.
        cartConfig = daoConfigMap.get(CartDao.class).clone();
        cartConfig.initIdentityScope(type);
        cartDao = new CartDao(cartConfig, this);
        registerDao(Cart.class, cartDao);
    }

    public CartDao getCartDao() {
        return cartDao;
    }

    /** Forgets the entities this session keeps (its identity scope). */
    public void clear() {
        if (cartConfig.getIdentityScope() != null) {
            cartConfig.getIdentityScope().clear();
        }
    }

}
