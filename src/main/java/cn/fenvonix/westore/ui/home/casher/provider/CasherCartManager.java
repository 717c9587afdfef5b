package cn.fenvonix.westore.ui.home.casher.provider;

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
    
    public CartDaoMaster.DevOpenHelper listener;
    
    /**
     * Replaced on every getInstance call, so it holds the most recent context passed, not
     * necessarily the one the instance was built with.
     */
    public static Context mContext;
    
    public static final String DB_NAME = "casher_cart";
    
    public static CasherCartManager INSTANCE;
    
    public CartDaoMaster dbHelper;
    
    public CartDaoSession daoSession;
    
    public SQLiteDatabase db;
    
    public AsyncSession asyncSession;
    
    public final ReentrantLock lock;
    
    public final int poolSize = 6;
    
    /**
     * CartRemoteProvider$1 reports the same 0 and -1 values to its listener.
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
     * cg runs before lock is assigned, so nothing cg does can use lock.
     */
    private CasherCartManager(Context context) {
        cg(context);
        lock = new ReentrantLock();
    }

    private native CartDao Ni();

    private native boolean a(int type, Date start, Date end);

    private native boolean aE(String first, String second);

    private native boolean b(Cart cart, boolean flag);

    private native void cg(Context context);
    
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

    private native boolean h(Cart cart);

    private native boolean i(Cart cart);

    public native CartDaoSession Ng();

    public native SQLiteDatabase Nh();

    public native List<Cart> T(String first, String second);

    public native int a(Cart cart, boolean flag);

    public native boolean a(String userId, Date date);

    public native List<Cart> aD(String first, String second);

    public native boolean ai(List<Cart> cartList);

    public native boolean aj(List<Cart> cartList);

    public native boolean ak(List<Cart> cartList);

    public native boolean al(List<Cart> cartList);

    public native int d(Cart cart);

    public native int e(Cart cart);

    public native List<Cart> e(String userId, int page, int pageSize);

    public native int f(Cart cart);

    public native List<Cart> f(String userId, int page, int pageSize);

    public native long fA(String userId);

    public native List<Cart> fB(String userId);

    public native List<Cart> fC(String userId);

    public native List<Cart> fD(String userId);

    public native boolean fE(String userId);

    public native boolean fF(String userId);

    public native boolean g(Cart cart);

    public native boolean i(String ids, long count);
}
