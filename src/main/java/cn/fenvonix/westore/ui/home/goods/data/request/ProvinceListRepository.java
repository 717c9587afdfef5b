/*
 * Loads the province list through one of two sources: when the JSON cache already holds an entry
 * under "/get_province_list", the cache-backed source answers; otherwise the network source
 * fetches the list and the result is written back to the cache on a background thread. Both
 * sources are singletons obtained once in the constructor.
 */
package cn.fenvonix.westore.ui.home.goods.data.request;

import android.content.Context;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.home.goods.data.request.network.NetworkProvinceListSource;
import cn.fenvonix.westore.ui.home.goods.data.request.remote.RemoteProvinceListSource;

public class ProvinceListRepository implements ProvinceListSource {
    public Context mContext;
    /**
     * Lazily created singleton; the context from the first getInstance call is kept, and later
     * contexts are ignored until clearInstance resets it.
     */
    public static ProvinceListRepository instance;

    public ProvinceListSource remoteSource;
    public ProvinceListSource networkSource;

    private ProvinceListRepository(Context context) {
        this.mContext = context;
        // RemoteProvinceListSource is itself a singleton, so it keeps the context from its own
        // first creation even after this repository is rebuilt.
        remoteSource = RemoteProvinceListSource.getInstance(mContext);
        networkSource = NetworkProvinceListSource.getInstance();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static ProvinceListRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ProvinceListRepository(context);
        }
        return instance;
    }

    @Override
    public void loadProvinceList(Callback callback) {
        final Callback listener = callback;
        final JsonCache cache = new JsonCache();
        // A list cached (and not expired) is read by remoteSource, with callback unchecked.
        // Otherwise the network result is forwarded and a null listener is skipped.
        if (cache.get(mContext, "/get_province_list", GetProvinceListEntity.class) != null) {
            // The cache is read twice: once here as a test and again inside remoteSource.
            remoteSource.loadProvinceList(callback);
        } else {
            networkSource.loadProvinceList(new Callback() {
                @Override
                public void onSuccess(final GetProvinceListEntity entity) {
                    // The listener is told before the cache write starts, so a load issued right
                    // after this one may still find no entry and go to the network again.
                    if (listener != null) {
                        listener.onSuccess(entity);
                    }

                    // store the fresh list in the cache off the calling thread
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            cache.put(getContext(ProvinceListRepository.this),
                                    "/get_province_list", entity);
                        }
                    }.start();

                }

                @Override
                public void onFailure() {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        }

    }

    public static Context getContext(ProvinceListRepository provinceListRepository) {
        return provinceListRepository.mContext;
    }
}
