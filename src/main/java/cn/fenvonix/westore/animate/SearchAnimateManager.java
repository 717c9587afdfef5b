/*
 * Keeps per-keyword search animations. start optionally wipes the stored records, fetches the
 * keyword list, saves one preference entry per keyword text and downloads each item's zip, which a
 * background thread unzips into ANIM/<id>. Each entry holds
 * "total,remaining,id,startSeconds,endSeconds". getAvailableAnim parses that entry, loads
 * config.json from the id's folder and checks the time window and the count; decrementRemainder
 * records one showing, and getImageFile finds element images in the same folder. Downloads finish
 * asynchronously, so until unzipping ends the config is missing and no animation is returned.
 */
package cn.fenvonix.westore.animate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.fenvonix.westore.animate.search.SearchAnimRequest;
import cn.fenvonix.westore.animate.search.SearchAnimResponse;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.ui.widget.AnimationConfig;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 搜素关键词动画管理器
 */
public class SearchAnimateManager {

    public static final String KEYWORDS_PREFS_NAME = "anim_search_keywords";
    public static final String TAG = "SearchAnimate";
    /**
     * Fallback entry that getAvailableAnim consults when the requested keyword has no entry of its
     * own.
     */
    public static final String DEFAULT_KEY = "无";
    public static final String IMAGES_DIR_NAME = "images";
    public static final String CONFIG_FILE_NAME = "config.json";
    public static final String SEARCH_ZIP_NAME = "search_animate.zip";

    /**
     * Private preference file whose keys are keyword texts and whose values are the comma-joined
     * records parsed by the getters below.
     */
    public SharedPreferences keywordPrefs;
    public Context mContext;
    public boolean clearOnLaunch = false; // 选择是否清空之前记录的关键词信息

    public SearchAnimateManager(Context context) {
        InstantFixClassMap.get(1594, 12183);
        this.mContext = context;
        keywordPrefs = context.getSharedPreferences(KEYWORDS_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void start() {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12184);
        if (change != null) {
            change._access$dispatch(12184, this);
            return;
        }

        // Clearing before the fetch drops the shown counts, so every keyword restarts at its full
        // total.
        if (clearOnLaunch) {
            keywordPrefs.edit().clear().apply();
        }
        fetchSearchAnim();
    }

    private void fetchSearchAnim() {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12185);
        if (change != null) {
            change._access$dispatch(12185, this);
            return;
        }

        // Request failures are ignored and earlier records stay in place; only a successful
        // response rewrites entries.
        new SearchAnimRequest(new RequestCallback<SearchAnimRequest, SearchAnimResponse>() {
            {
                InstantFixClassMap.get(1591, 12171);
            }

            @Override
            public void onSuccess(SearchAnimRequest request, SearchAnimResponse response) {
                storeKeywordEntries(response.getItems());
            }

            @Override
            public void onFailure(SearchAnimRequest request, VolleyError error) {

            }

            @Override
            public void onStart(SearchAnimRequest request) {

            }
        }).buildRequest();
    }

    /**
     * 将接口数据中的关键词记录保存到本地
     */

    private void storeKeywordEntries(List<SearchAnimResponse.SearchAnimItem> list) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12189);
        if (change != null) {
            change._access$dispatch(12189, this, list);
            return;
        }

        // One editor collects every write and applies them once after the loop, while contains and
        // getString still read the old stored values. Two items with the same text therefore both
        // build on the old record, and the later one wins.
        SharedPreferences.Editor editor = keywordPrefs.edit();
        for (SearchAnimResponse.SearchAnimItem item : list) {
            String key = item.getTextContent();
            int totalCount = item.getShowCount();
            if (keywordPrefs.contains(key)) {
                String prev = keywordPrefs.getString(key, null);
                String[] prevArgs = prev.split(",");
                String value = buildKeywordValue(item);
                // Preserves the count already shown: remaining = newTotal - (oldTotal -
                // oldRemaining). For example, an old record "5,2,..." means 3 were shown; a new
                // total of 10 gives 7, and a new total of 2 gives -1, which getAvailableAnim
                // treats as used up.
                int remainderTimes = totalCount - (Integer.valueOf(prevArgs[0]) - Integer.valueOf(prevArgs[1]));
                // 要覆盖掉之前存的totalCount值
                editor.putString(key, totalCount + "," + remainderTimes + "," + value);
            } else {
                // A keyword seen for the first time starts with remaining equal to total.
                editor.putString(key, totalCount + "," + totalCount + "," + buildKeywordValue(item));
            }

            // download zip
            downloadZip(item.getId(), item.getHrefValue());
        }
        editor.apply();
    }

    private String buildKeywordValue(SearchAnimResponse.SearchAnimItem item) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12192);
        if (change != null) {
            return (String) change._access$dispatch(12192, this, item);
        }

        // Builds the last three record fields: id, start and end. getAvailableAnim reads start and
        // end as seconds.
        return item.getId() + "," + item.getStartTime() + "," + item.getEndTime();
    }


    public void downloadZip(final String key, String url) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12186);
        if (change != null) {
            change._access$dispatch(12186, this, key, url);
            return;
        }

        Log.d(TAG, "start download zip ");
        // The @Url argument replaces the request path, so an absolute URL bypasses the assets host
        // while a relative one is resolved against it. Failed or non-2xx replies are only logged
        // or ignored.
        new Retrofit.Builder()
                .baseUrl(ApiEndpoints.getAssetsHost())
                .build()
                .create(ZipDownloadApi.class)
                .fetchZip(url)
                .enqueue(new Callback<ResponseBody>() {
                    {
                        InstantFixClassMap.get(1593, 12180);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            Log.d(TAG, "download zip failed: " + response.code());
                            return;
                        }
                        // Retrofit delivers this callback on the Android main thread, so the
                        // streamed body is read and unzipped on a new thread instead.
                        new Thread() {
                            {
                                InstantFixClassMap.get(1592, 12178);
                            }

                            @Override
                            public void run() {
                                final IncrementalChange change = InstantFixClassMap.get(1592, 12179);
                                if (change != null) {
                                    change._access$dispatch(12179, this);
                                    return;
                                }

                                super.run();
                                // key is the item id. A null result means the id would resolve
                                // outside ANIM, and then nothing is written.
                                File animDir = getAnimDir(key);
                                if (animDir == null) {
                                    Log.d(TAG, "invalid anim dir: " + key);
                                    return;
                                }
                                // Ensures the target folder exists before unzipping into it.
                                animDir.mkdirs();

                                Log.d(TAG, "start unzip");
                                ZipUtils.unzip(response.body().byteStream(), animDir);
                                Log.d(TAG, "unzip complete");
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Writes the body to search_animate.zip inside animDir, replacing any earlier file. Copy
     * errors are printed and the file object is returned anyway.
     */
    private File saveZip(ResponseBody zipBody, File animDir) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12188);
        if (change != null) {
            return (File) change._access$dispatch(12188, this, zipBody, animDir);
        }

        File zipFile = new File(animDir, SEARCH_ZIP_NAME);
        if (zipFile.exists()) {
            Log.d(TAG, "save zip: file " + zipFile.getPath() + "is exists, then delete");
            zipFile.delete();
        }
        InputStream ins = zipBody.byteStream();

        try {
            IoUtils.copyToFile(zipFile, ins);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return zipFile;
    }

    private File getAnimDir(String key) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12187);
        if (change != null) {
            return (File) change._access$dispatch(12187, this, key);
        }

        // Every animation folder sits under ANIM and is named by the item id.
        File animDir = AnimFiles.getDir(mContext, "ANIM");
        return resolveChild(animDir, key);
    }

    /**
     * Comparing canonical paths resolves ".." and links, so a name is accepted only when it lands
     * strictly inside base. For example, "42" gives base/42, while "../x" or an I/O error gives
     * null.
     */
    private static File resolveChild(File base, String name) {
        File child = new File(base, name);
        try {
            String basePath = base.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            if (childPath.startsWith(basePath + File.separator)) {
                return child;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public File getImageFile(String key, AnimationConfig.CanvasConfig.ElementConfig element) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12197);
        if (change != null) {
            return (File) change._access$dispatch(12197, this, key, element);
        }

        File animDir = getAnimDir(key);
        if (animDir == null) {
            return null;
        }
        // Returns null when the images folder is absent, when element.mImage resolves outside it,
        // or when the file does not exist.
        File imagesDir = new File(animDir, IMAGES_DIR_NAME);
        if (imagesDir.isDirectory()) {
            File imageFile = resolveChild(imagesDir, element.mImage);
            if (imageFile != null && imageFile.exists()) {
                return imageFile;
            }
        }
        return null;
    }

    public boolean contains(String key) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12190);
        if (change != null) {
            return (boolean) change._access$dispatch(12190, this, key);
        }

        return keywordPrefs.contains(key);
    }

    public int getRemainderTimes(String key) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12191);
        if (change != null) {
            return ((Number) change._access$dispatch(12191, this, key)).intValue();
        }

        int remainder = 0;
        if (contains(key)) {
            // Field 1 is the remaining count, which can be negative after a total was lowered; a
            // missing keyword reads as 0.
            remainder = Integer.valueOf(keywordPrefs.getString(key, null).split(",")[1]);
        }
        return remainder;
    }

    public AnimationConfig getAvailableAnim(String key) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12193);
        if (change != null) {
            return (AnimationConfig) change._access$dispatch(12193, this, key);
        }

        AnimationConfig animConfig = null;
        if (contains(key)) {
            String prevKeyInfo = keywordPrefs.getString(key, null);
            String[] prevInfo = prevKeyInfo.split(",");
            int totalCount = Integer.valueOf(prevInfo[0]);
            int remainderTimes = Integer.valueOf(prevInfo[1]);
            String animId = prevInfo[2];
            // Appending "000" turns stored seconds into milliseconds, so "12" becomes 12000 ms.
            // Both ends of the window are excluded, so a current time equal to start or end counts
            // as outside it.
            long start = Long.parseLong(prevInfo[3] + "000");
            long end = Long.parseLong(prevInfo[4] + "000");
            long curr = System.currentTimeMillis();
            boolean isInTime = start < curr && curr < end;
            // Looks the config up by the record's id, because folders are named by id rather than
            // by keyword text.
            animConfig = loadAnimConfig(animId);
            Log.d("SearchAnimate", key + ": " + prevKeyInfo + ",remainderTimes:" + remainderTimes + ",in:" + isInTime + ",animConfig:" + animConfig);
            // A total of 0 or less means showings are unlimited; otherwise at least one must
            // remain. All three checks must pass or null is returned, with no fallback to the
            // default entry.
            if ((remainderTimes > 0 || totalCount <= 0) && isInTime && animConfig != null) {
                return animConfig;
            }
        } else if (contains(DEFAULT_KEY)) {
            return getAvailableAnim(DEFAULT_KEY);
        }
        return null;
    }

    public String getAnimId(String key) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12194);
        if (change != null) {
            return (String) change._access$dispatch(12194, this, key);
        }

        String animId = null;
        if (contains(key)) {
            String prevKeyInfo = keywordPrefs.getString(key, null);
            String[] prevInfo = prevKeyInfo.split(",");
            // Field 2 is the animation id; the result is null when the keyword has no record.
            animId = prevInfo[2];
        }
        return animId;
    }

    public void decrementRemainder(String key) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12195);
        if (change != null) {
            change._access$dispatch(12195, this, key);
            return;
        }

        if (contains(key)) {
            String prevKeyInfo = keywordPrefs.getString(key, null);
            String[] prevInfo = prevKeyInfo.split(",");
            int remainderTimes = Integer.valueOf(prevInfo[1]);
            // Stops at 0; a value already made negative by storeKeywordEntries stays unchanged.
            if (remainderTimes > 0) {
                remainderTimes -= 1;
            }
            // Rewrites all five fields, keeping total, id and window as stored.
            keywordPrefs.edit().putString(key, prevInfo[0] + "," + remainderTimes + "," + prevInfo[2] + "," + prevInfo[3] + "," + prevInfo[4]).apply();
        }
    }

    public AnimationConfig loadAnimConfig(String key) {
        final IncrementalChange change = InstantFixClassMap.get(1594, 12196);
        if (change != null) {
            return (AnimationConfig) change._access$dispatch(12196, this, key);
        }

        AnimationConfig animConfig = null;
        File animDir = getAnimDir(key);
        if (animDir == null) {
            return null;
        }
        // key here is the animation id, not a keyword; getAvailableAnim passes field 2 of the
        // record.
        File configFile = new File(animDir, CONFIG_FILE_NAME);
        try {
            // Returns null when config.json is missing or malformed.
            String json = IoUtils.read(new FileInputStream(configFile));
            // Gson returns null for empty input, so an empty config.json also yields null.
            animConfig = new Gson().fromJson(json, AnimationConfig.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return animConfig;
    }
}
