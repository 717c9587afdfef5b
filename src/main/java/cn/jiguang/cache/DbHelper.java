/*
 * Keeps one shared writable and one shared read-only SQLiteDatabase per helper. Each is opened on
 * demand and closed only when its reference count drops back to zero. Callers pair acquireDatabase
 * with releaseDatabase, passing the same flag to both. Acquire opens a handle through
 * getWritableDatabase or getReadableDatabase and raises the matching count; release lowers it.
 * Each side has its own lock, volatile handle and count, so read and write bookkeeping never share
 * a lock.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public abstract class DbHelper extends SQLiteOpenHelper {
    public static final String[] strings;
    public final Context context;
    public final SQLiteDatabase.CursorFactory factory;
    public final String name;
    /**
     * volatile so that the unlocked isOpen check in getReadableDatabase sees a handle that was
     * assigned under readLock.
     */
    public volatile SQLiteDatabase readDatabase;
    public final Object readLock;
    public volatile int readRefCount;
    public final int version;
    public volatile SQLiteDatabase writeDatabase;
    public final Object writeLock;
    public volatile int writeRefCount;

    static {
        // Decodes the obfuscated string table with a five-value XOR key.
        String[] encoded = {"", "", ""};
        String[] decoded = new String[3];
        // Each character is XORed with one of five values chosen by its position modulo 5, so
        // positions 0 and 5 use the same value.
        for (int index = 0; index < 3; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 107;
                        break;
                    case 1:
                        key = 67;
                        break;
                    case 2:
                        key = 78;
                        break;
                    case 3:
                        key = 103;
                        break;
                    default:
                        key = 122;
                        break;
                }
                chars[position] = (char) (key ^ chars[position]);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Keeps its own copies of the constructor arguments because getReadableDatabase opens the file
     * by path rather than through the parent helper.
     */
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.readRefCount = 0;
        this.writeRefCount = 0;
        this.writeLock = new Object();
        this.readLock = new Object();
        InstantFixClassMap.get(814, 5764);
        this.context = context;
        this.name = name;
        this.version = version;
        this.factory = factory;
    }

    /**
     * Returns false if opening throws; the count is then not raised, so the caller must not call
     * releaseDatabase for that attempt.
     */
    public final boolean acquireDatabase(boolean writable) {
        IncrementalChange change = InstantFixClassMap.get(814, 5765);
        if (change != null) {
            return ((Boolean) change._access$dispatch(5765, new Object[]{this, new Boolean(writable)})).booleanValue();
        }
        boolean acquired = true;
        try {
            if (writable) {
                synchronized (this.writeLock) {
                    getWritableDatabase();
                    // Raised under the same lock that releaseDatabase takes, so a concurrent
                    // release cannot close the handle between the open and the count.
                    this.writeRefCount++;
                }
            } else {
                synchronized (this.readLock) {
                    getReadableDatabase();
                    this.readRefCount++;
                }
            }
        } catch (Exception e) {
            acquired = false;
        }
        return acquired;
    }

    // Intentionally does nothing; connections are closed by releaseDatabase.
    @Override
    @Deprecated
    public void close() {
        IncrementalChange change = InstantFixClassMap.get(814, 5768);
        if (change != null) {
            change._access$dispatch(5768, this);
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        IncrementalChange change = InstantFixClassMap.get(814, 5766);
        if (change != null) {
            return (SQLiteDatabase) change._access$dispatch(5766, this);
        }
        // Unlocked fast path; the check is repeated under readLock because another thread may have
        // opened or closed the handle in the meantime.
        if (this.readDatabase != null && this.readDatabase.isOpen()) {
            return this.readDatabase;
        }
        synchronized (this.readLock) {
            if (this.readDatabase != null) {
                if (this.readDatabase.isOpen()) {
                    return this.readDatabase;
                }
            }
            try {
                // Opening the writable handle first lets SQLiteOpenHelper create or upgrade the
                // file; an SQLiteException is ignored so that the read-only open is still tried.
                getWritableDatabase();
            } catch (SQLiteException e) {
            }
            String path = this.context.getDatabasePath(this.name).getPath();
            // Flag 1 is SQLiteDatabase.OPEN_READONLY, so this handle is separate from the writable
            // one.
            this.readDatabase = SQLiteDatabase.openDatabase(path, this.factory, 1);
            // If the version on disk differs from the one given to the constructor (for example 3
            // on disk against 4 expected), an SQLiteException is thrown.
            if (this.readDatabase.getVersion() != this.version) {
                throw new SQLiteException(strings[1] + this.readDatabase.getVersion() + strings[0] + this.version + strings[2] + path);
            }
            // A fresh handle has no holders yet; acquireDatabase then raises the count to 1.
            this.readRefCount = 0;
            onOpen(this.readDatabase);
            return this.readDatabase;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        IncrementalChange change = InstantFixClassMap.get(814, 5767);
        if (change != null) {
            return (SQLiteDatabase) change._access$dispatch(5767, this);
        }
        if (this.writeDatabase == null || !this.writeDatabase.isOpen()) {
            synchronized (this.writeLock) {
                // Double-checked under writeLock so that two threads racing past the unlocked test
                // do not both open a handle.
                if (this.writeDatabase == null || !this.writeDatabase.isOpen()) {
                    this.writeRefCount = 0;
                    this.writeDatabase = super.getWritableDatabase();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // Write-ahead logging, available from API 11, lets the read-only handle
                        // read while the writable one writes.
                        this.writeDatabase.enableWriteAheadLogging();
                    }
                }
            }
        }
        return this.writeDatabase;
    }

    public final void releaseDatabase(boolean writable) {
        IncrementalChange change = InstantFixClassMap.get(814, 5769);
        if (change != null) {
            change._access$dispatch(5769, this, new Boolean(writable));
        } else if (writable) {
            synchronized (this.writeLock) {
                // The count is only lowered when the handle is open. For example, two acquires
                // give 2; the first release leaves 1 and the handle stays open; the second reaches
                // 0, closes the handle and sets it to null.
                if (this.writeDatabase == null || !this.writeDatabase.isOpen() || (this.writeRefCount = this.writeRefCount - 1) <= 0) {
                    this.writeRefCount = 0;
                    if (this.writeDatabase != null) {
                        this.writeDatabase.close();
                    }
                    this.writeDatabase = null;
                }
            }
        } else {
            synchronized (this.readLock) {
                // Same rule as the write side; the next acquire reopens the handle through
                // getReadableDatabase.
                if (this.readDatabase == null || !this.readDatabase.isOpen() || (this.readRefCount = this.readRefCount - 1) <= 0) {
                    this.readRefCount = 0;
                    if (this.readDatabase != null) {
                        this.readDatabase.close();
                    }
                    this.readDatabase = null;
                }
            }
        }
    }
}
