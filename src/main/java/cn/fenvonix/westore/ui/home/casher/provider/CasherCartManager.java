package cn.fenvonix.westore.ui.home.casher.provider;

import de.greenrobot.dao.query.QueryBuilder;
import a.does.not.Exists2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.dao.async.AsyncSession;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One shared instance per process, created only through getInstance.
 */
public class CasherCartManager {
    
    public CartDaoMaster.DevOpenHelper openHelper;
    
    /**
     * Replaced on every getInstance call, so it holds the most recent context passed, not
     * necessarily the one the instance was built with.
     */
    public static Context mContext;
    
    public static final String DB_NAME = "casher_cart";
    
    public static CasherCartManager INSTANCE;
    
    public CartDaoMaster daoMaster;
    
    public CartDaoSession daoSession;
    
    public SQLiteDatabase db;
    
    public AsyncSession asyncSession;
    
    public final ReentrantLock lock;
    
    public final int poolSize = 6;
    
    /**
     * CartRemoteProvider.CartResultCallback reports the same 0 and -1 values to its listener.
     */
    public static final int RESULT_OK = 0;

    public static final int RESULT_ERROR = -1;

    public static final int RESULT_EXISTS = 1;

    public static final int RESULT_PARTIAL = 2;

    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{2354, 2355, 2356, 2357, 2358, 2359, 2360, 2361, 2362, 2363, 2364, 2365, 2366, 2367,
                2368, 2369, 2370, 2371, 2372, 2373, 2374, 2375, 2376, 2377, 2378, 2379, 2380, 2381, 2382, 2383});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    /**
     * openDatabase runs before lock is assigned, so nothing openDatabase does can use lock.
     */
    private CasherCartManager(Context context) {
        openDatabase(context);
        lock = new ReentrantLock();
    }

    private CartDao cartDao() {
        return daoSession.getCartDao();
    }

    /** Deletes the rows dated in [start, end) (an open bound when null); type 1: fresh goods only, else all. True when some went. */
    private boolean deleteDated(int type, Date start, Date end) {
        QueryBuilder<Cart> query = cartDao().queryBuilder();
        if (start != null) {
            query.where(CartDao.Properties.Date.ge(start.getTime()));
        }
        if (end != null) {
            query.where(CartDao.Properties.Date.lt(end.getTime()));
        }
        if (type == 1) {
            query.where(CartDao.Properties.IsFresh.eq(1));
        }
        List<Cart> rows = query.list();
        if (rows.isEmpty()) {
            return false;
        }
        cartDao().deleteInTx(rows);
        return true;
    }

    /** Whether the mall's cart holds the barcode. */
    private boolean containsBarcode(String mallId, String barcode) {
        return !queryByBarcode(mallId, barcode).isEmpty();
    }

    /** Saves a row: a new one is inserted; an existing one is updated, its count added to when addCount is set. */
    private boolean save(Cart cart, boolean addCount) {
        Cart stored = (Cart) cartDao().load(cart.getIds());
        if (stored == null) {
            return insertRow(cart);
        }
        if (addCount && stored.getNum() != null && cart.getNum() != null) {
            cart.setNum(stored.getNum() + cart.getNum());
        }
        return updateRow(cart);
    }

    /** Opens (creating or upgrading) the cart database and its session. */
    private void openDatabase(Context context) {
        openHelper = new CartDaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        db = openHelper.getWritableDatabase();
        daoMaster = new CartDaoMaster(db);
        daoSession = daoMaster.newCartSession();
        asyncSession = daoSession.startAsyncSession();
    }
    
    /**
     * 获取单例并创建数据库文件
     */
    public static synchronized CasherCartManager getInstance(Context context) {
        // The method is synchronized so concurrent first calls build only one instance. After that
        // the context is stored but not used for construction.
        mContext = context;
        if (INSTANCE == null) {
            INSTANCE = new CasherCartManager(context);
        }
        return INSTANCE;
    }

    private boolean insertRow(Cart cart) {
        try {
            cartDao().insertOrReplace(cart);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean updateRow(Cart cart) {
        try {
            cartDao().update(cart);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public CartDaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** The mall's rows holding the barcode. */
    public List<Cart> queryByBarcode(String mallId, String barcode) {
        return cartDao().queryBuilder().where(CartDao.Properties.MallId.eq(mallId), CartDao.Properties.Barcode.eq(barcode)).list();
    }

    /** Adds a goods: RESULT_OK when saved (with addCount set an existing row's count grows), RESULT_EXISTS when it is there and addCount is not set. */
    public int add(Cart cart, boolean addCount) {
        if (cart == null || cart.getIds() == null) {
            return RESULT_ERROR;
        }
        lock.lock();
        try {
            if (!addCount && exists(cart)) {
                return RESULT_EXISTS;
            }
            return save(cart, addCount) ? RESULT_OK : RESULT_ERROR;
        } finally {
            lock.unlock();
        }
    }

    /** Deletes the mall's rows dated before the date (the server's cart is newer); true when some went. */
    public boolean deleteBefore(String mallId, Date date) {
        if (date == null) {
            return false;
        }
        lock.lock();
        try {
            List<Cart> rows = cartDao().queryBuilder().where(CartDao.Properties.MallId.eq(mallId),
                    CartDao.Properties.Date.lt(date.getTime())).list();
            if (rows.isEmpty()) {
                return false;
            }
            cartDao().deleteInTx(rows);
            return true;
        } finally {
            lock.unlock();
        }
    }

    /** The rows of the user in the mall. */
    public List<Cart> queryByUserInMall(String userId, String mallId) {
        return cartDao().queryBuilder().where(CartDao.Properties.UserId.eq(userId), CartDao.Properties.MallId.eq(mallId)).list();
    }

    /** Inserts the rows (replacing those with the same ids), in one transaction. */
    public boolean insertAll(List<Cart> cartList) {
        if (cartList == null) {
            return false;
        }
        lock.lock();
        try {
            cartDao().insertOrReplaceInTx(cartList);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            lock.unlock();
        }
    }

    /** Updates the rows, in one transaction. */
    public boolean updateAll(List<Cart> cartList) {
        if (cartList == null) {
            return false;
        }
        lock.lock();
        try {
            cartDao().updateInTx(cartList);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            lock.unlock();
        }
    }

    /** Deletes the rows, in one transaction. */
    public boolean deleteAll(List<Cart> cartList) {
        if (cartList == null) {
            return false;
        }
        lock.lock();
        try {
            cartDao().deleteInTx(cartList);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            lock.unlock();
        }
    }

    /** Saves the rows one by one (new ones inserted, existing ones updated); false when one failed. */
    public boolean saveAll(List<Cart> cartList) {
        if (cartList == null) {
            return false;
        }
        lock.lock();
        try {
            boolean all = true;
            for (Cart cart : cartList) {
                all &= cart != null && cart.getIds() != null && save(cart, false);
            }
            return all;
        } finally {
            lock.unlock();
        }
    }

    /** Inserts a new row: RESULT_EXISTS when its ids are taken. */
    public int insert(Cart cart) {
        if (cart == null || cart.getIds() == null) {
            return RESULT_ERROR;
        }
        lock.lock();
        try {
            if (exists(cart)) {
                return RESULT_EXISTS;
            }
            return insertRow(cart) ? RESULT_OK : RESULT_ERROR;
        } finally {
            lock.unlock();
        }
    }

    /** Updates an existing row: RESULT_ERROR when there is none. */
    public int update(Cart cart) {
        if (cart == null || !exists(cart)) {
            return RESULT_ERROR;
        }
        lock.lock();
        try {
            return updateRow(cart) ? RESULT_OK : RESULT_ERROR;
        } finally {
            lock.unlock();
        }
    }

    /** A page (0-based) of the mall's rows, the newest first. */
    public List<Cart> queryPage(String mallId, int page, int pageSize) {
        return cartDao().queryBuilder().where(CartDao.Properties.MallId.eq(mallId)).orderDesc(CartDao.Properties.Date)
                .limit(pageSize).offset(Math.max(0, page) * pageSize).list();
    }

    /** Deletes a row: RESULT_ERROR when there is none. */
    public int delete(Cart cart) {
        if (cart == null || !exists(cart)) {
            return RESULT_ERROR;
        }
        lock.lock();
        try {
            cartDao().deleteByKey(cart.getIds());
            return RESULT_OK;
        } finally {
            lock.unlock();
        }
    }

    /** A page (0-based) of the user's rows in every mall, the newest first. */
    public List<Cart> queryUserPage(String userId, int page, int pageSize) {
        return cartDao().queryBuilder().where(CartDao.Properties.UserId.eq(userId)).orderDesc(CartDao.Properties.Date)
                .limit(pageSize).offset(Math.max(0, page) * pageSize).list();
    }

    /** How many rows the mall's cart holds. */
    public long countInMall(String mallId) {
        return cartDao().queryBuilder().where(CartDao.Properties.MallId.eq(mallId)).count();
    }

    /** The mall's rows in the order they came. */
    public List<Cart> queryAll(String mallId) {
        return cartDao().queryBuilder().where(CartDao.Properties.MallId.eq(mallId)).orderAsc(CartDao.Properties.Date).list();
    }

    /** The mall's fresh goods (sold by weight). */
    public List<Cart> queryFresh(String mallId) {
        return cartDao().queryBuilder().where(CartDao.Properties.MallId.eq(mallId), CartDao.Properties.IsFresh.eq(1)).list();
    }

    /** The mall's goods that are not fresh. */
    public List<Cart> queryNotFresh(String mallId) {
        return cartDao().queryBuilder().where(CartDao.Properties.MallId.eq(mallId),
                cartDao().queryBuilder().or(CartDao.Properties.IsFresh.isNull(), CartDao.Properties.IsFresh.notEq(1))).list();
    }

    /** Empties the mall's cart. */
    public boolean clearMall(String mallId) {
        lock.lock();
        try {
            cartDao().queryBuilder().where(CartDao.Properties.MallId.eq(mallId)).buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.clear();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            lock.unlock();
        }
    }

    /** Empties the user's carts in every mall. */
    public boolean clearUser(String userId) {
        lock.lock();
        try {
            cartDao().queryBuilder().where(CartDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.clear();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            lock.unlock();
        }
    }

    /** Whether a row with the cart's ids is stored. */
    public boolean exists(Cart cart) {
        return cart != null && cart.getIds() != null
                && cartDao().queryBuilder().where(CartDao.Properties.Ids.eq(cart.getIds())).count() > 0;
    }

    /** Sets a row's count; a count of 0 or less removes the row. False when there is no such row. */
    public boolean setCount(String ids, long count) {
        lock.lock();
        try {
            Cart stored = (Cart) cartDao().load(ids);
            if (stored == null) {
                return false;
            }
            if (count <= 0) {
                cartDao().delete(stored);
            } else {
                stored.setNum(count);
                cartDao().update(stored);
            }
            return true;
        } finally {
            lock.unlock();
        }
    }
}
