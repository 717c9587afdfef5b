/*
 * Holds one process-wide environment choice among RELEASE, PRE and DEVELOP, stored under the "env"
 * key of the "env" shared preferences file. initialize reads the stored name and falls back to
 * RELEASE when it is missing or unknown. switchEnvironment writes a new name and kills the
 * process, so the choice only takes effect once initialize runs again. Each method first asks
 * InstantFixClassMap for an IncrementalChange and, when one comes back, dispatches to it instead
 * of running its own body.
 */
package com.android.support.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class EnvironmentCompat {
    /**
     * Names both the preferences file and the entry inside it.
     */
    public static final String KEY = "env";

    /**
     * Starts as RELEASE and keeps that value until loadEnvironment runs.
     */
    public Env environment;

    /**
     * INSTANCE is built when this holder class is first initialised, which the outer getInstance
     * triggers.
     */
    public static class InstanceHolder {
        public static final EnvironmentCompat INSTANCE = new EnvironmentCompat();

        private InstanceHolder() {
            InstantFixClassMap.get(1320, 9888);
        }

        public static EnvironmentCompat getInstance() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(1320, 9889);
            return incrementalChange != null ? (EnvironmentCompat) incrementalChange._access$dispatch(9889) : INSTANCE;
        }
    }

    public enum Env {
        RELEASE,
        PRE,
        DEVELOP;

        Env() {
            InstantFixClassMap.get(1319, 9886);
        }
    }

    private EnvironmentCompat() {
        InstantFixClassMap.get(1321, 9891);
        this.environment = Env.RELEASE;
    }

    public static EnvironmentCompat getInstance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1321, 9892);
        return incrementalChange != null ? (EnvironmentCompat) incrementalChange._access$dispatch(9892) : InstanceHolder.getInstance();
    }

    public void loadEnvironment(Application application, Env env) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1321, 9894);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9894, this, application, env);
            return;
        }
        try {
            // A missing entry returns env.name(), so the default applies. A stored name matching
            // no constant makes valueOf throw, for example "STAGING", and the catch then sets
            // RELEASE.
            this.environment = Env.valueOf(application.getSharedPreferences(KEY, 0).getString(KEY, env.name()));
        } catch (Exception e) {
            e.printStackTrace();
            this.environment = Env.RELEASE;
        }
    }

    @SuppressLint({"ApplySharedPref"})
    public void switchEnvironment(Context context, Env env) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1321, 9895);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9895, this, context, env);
        } else if (this.environment != env) {
            // clear() also removes any other entries in the file, and commit() writes
            // synchronously so the value is saved before the kill.
            context.getSharedPreferences(KEY, 0).edit().clear().putString(KEY, env.name()).commit();
            // Created only to log a stack trace showing where the switch was requested; it is
            // never thrown.
            Throwable th = new Throwable("EnvironmentCompat will kill the process for applying the new environment.");
            th.fillInStackTrace();
            th.printStackTrace();
            // The new value is read back only when initialize runs in the next process.
            Process.killProcess(Process.myPid());
        }
    }

    public Env getEnvironment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1321, 9896);
        return incrementalChange != null ? (Env) incrementalChange._access$dispatch(9896, this) : this.environment;
    }

    public void initialize(Application application) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1321, 9893);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9893, this, application);
        } else {
            // With nothing stored, for example on first launch, the environment becomes RELEASE.
            loadEnvironment(application, Env.RELEASE);
        }
    }
}
