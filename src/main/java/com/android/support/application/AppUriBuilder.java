/*
 * Builds android.net.Uri values around a wrapped Uri.Builder. Each factory creates a fresh
 * instance with scheme and authority set, and path, query and fragment calls are then chained onto
 * it. withScheme returns an AuthorityStep, so the authority must be given before the builder can
 * be reached, while forHost and forHostAndScheme set both at once. Every append method returns
 * this, and build produces the Uri from what has been added so far.
 */
package com.android.support.application;

import android.net.Uri;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * uri 构造类
 */

public class AppUriBuilder {

    public Uri.Builder uriBuilder;

    private AppUriBuilder() {
        InstantFixClassMap.get(1334, 9993);
        this.uriBuilder = new Uri.Builder();
    }

    /**
     * The anonymous step captures the new builder; each setAuthority call on the same step
     * overwrites the authority and returns that same builder, not a copy.
     */
    public static AppUriBuilder.AuthorityStep withScheme(String paramString) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9981);
        if (change != null) {
            return (AuthorityStep)change._access$dispatch(9981, paramString);
        }
        final AppUriBuilder localAppUriBuilder = new AppUriBuilder();
        localAppUriBuilder.uriBuilder.scheme(paramString);
        return new AuthorityStep() {
            {
                InstantFixClassMap.get(1333, 9979);
            }

            @Override
            public AppUriBuilder setAuthority(String paramAnonymousString) {
                IncrementalChange change = InstantFixClassMap.get(1333, 9980);
                if (change != null) {
                    return (AppUriBuilder)change._access$dispatch(9980, this, paramAnonymousString);
                }
                localAppUriBuilder.uriBuilder.authority(paramAnonymousString);
                return localAppUriBuilder;
            }
        };
    }

    /**
     * Always uses the http scheme; use forHostAndScheme to choose https.
     */
    public static AppUriBuilder forHost(String host) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9982);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9982, host);
        }
        AppUriBuilder builder = new AppUriBuilder();
        builder.uriBuilder.scheme("http").authority(host);
        return builder;
    }

    public static AppUriBuilder forHostAndScheme(String host, boolean httpsScheme) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9983);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9983, host, Boolean.valueOf(httpsScheme));
        }
        AppUriBuilder builder = new AppUriBuilder();
        if (httpsScheme) {
            builder.uriBuilder.scheme("https").authority(host);
        } else {
            builder.uriBuilder.scheme("http").authority(host);
        }
        return builder;
    }

    /**
     * Uses appendEncodedPath, since the decimal digits and a possible minus sign need no escaping;
     * the value becomes one segment after those already added.
     */
    public AppUriBuilder appendPathLong(long paramLong) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9986);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9986, this, Long.valueOf(paramLong));
        }
        this.uriBuilder.appendEncodedPath(String.valueOf(paramLong));
        return this;
    }

    /**
     * appendQueryParameter encodes both key and value and keeps earlier pairs, so adding the same
     * key twice yields two pairs.
     */
    public AppUriBuilder addQuery(String paramString1, String paramString2) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9988);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9988, this, paramString1, paramString2);
        }
        this.uriBuilder.appendQueryParameter(paramString1, paramString2);
        return this;
    }

    /**
     * Building leaves the builder usable; later appends change the same wrapped builder and show
     * up in the next build.
     */
    public Uri build() {
        IncrementalChange change = InstantFixClassMap.get(1334, 9992);
        if (change != null) {
            return (Uri)change._access$dispatch(9992, this);
        }
        return this.uriBuilder.build();
    }

    public AppUriBuilder addQueryLong(String paramString, long paramLong) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9989);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9989, this, paramString, Long.valueOf(paramLong));
        }
        this.uriBuilder.appendQueryParameter(paramString, String.valueOf(paramLong));
        return this;
    }

    // 追加一段 path
    public AppUriBuilder appendPath(String paramString) {
        // Adds one encoded segment after those already added, so it may come anywhere in a chain.
        IncrementalChange change = InstantFixClassMap.get(1334, 9984);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9984, this, paramString);
        }
        this.uriBuilder.appendPath(paramString);
        return this;
    }

    /**
     * paramString must already be encoded; unlike appendPath, a "/" in it passes through, so one
     * call can add several segments.
     */
    public AppUriBuilder appendEncodedPath(String paramString) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9985);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9985, this, paramString);
        }
        this.uriBuilder.appendEncodedPath(paramString);
        return this;
    }

    /**
     * Replaces any fragment set earlier, since the wrapped builder keeps only one.
     */
    public AppUriBuilder setFragment(String paramString) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9991);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9991, this, paramString);
        }
        this.uriBuilder.fragment(paramString);
        return this;
    }

    /**
     * Same as appendPathLong for an int, written as its decimal string.
     */
    public AppUriBuilder appendPathInt(int paramInt) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9987);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9987, this, Integer.valueOf(paramInt));
        }
        this.uriBuilder.appendEncodedPath(String.valueOf(paramInt));
        return this;
    }

    /**
     * The int value is stored as its decimal string, encoded like any other query value.
     */
    public AppUriBuilder addQueryInt(String paramString, int paramInt) {
        IncrementalChange change = InstantFixClassMap.get(1334, 9990);
        if (change != null) {
            return (AppUriBuilder)change._access$dispatch(9990, this, paramString, Integer.valueOf(paramInt));
        }
        this.uriBuilder.appendQueryParameter(paramString, String.valueOf(paramInt));
        return this;
    }

    /**
     * Returned only by withScheme, so a builder made that way cannot be used until an authority is
     * set.
     */
    public static abstract interface AuthorityStep
    {
        public abstract AppUriBuilder setAuthority(String paramString);
    }
}
