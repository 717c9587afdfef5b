/*
 * Base for tasks that hold an InfoSigner and an Encryptor and run through execute, which returns
 * whether it succeeded. Subclasses supply execute and getTag. The two collaborators are public
 * fields behind plain getters and setters and stay null until set.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public abstract class SignTask {

    public InfoSigner infoSigner;
    public Encryptor encryptor;

    public SignTask() {
        InstantFixClassMap.get(3528, 27024);
    }

    public abstract String getTag();

    public InfoSigner getInfoSigner() {
        // Each accessor here first checks for a replacement registered under its id and dispatches
        // to it instead of running the body.
        IncrementalChange change = InstantFixClassMap.get(3528, 27025);
        if (change != null) {
            return (InfoSigner) change._access$dispatch(27025, this);
        }
        return this.infoSigner;
    }

    public void setInfoSigner(InfoSigner infoSigner) {
        IncrementalChange change = InstantFixClassMap.get(3528, 27026);
        if (change != null) {
            change._access$dispatch(27026, this, infoSigner);
            return;
        }

        this.infoSigner = infoSigner;
    }

    public Encryptor getEncryptor() {
        IncrementalChange change = InstantFixClassMap.get(3528, 27027);
        if (change != null) {
            return (Encryptor) change._access$dispatch(27027, this);
        }
        return this.encryptor;
    }

    public void setEncryptor(Encryptor encryptor) {
        IncrementalChange change = InstantFixClassMap.get(3528, 27028);
        if (change != null) {
            change._access$dispatch(27028, this, encryptor);
            return;
        }

        this.encryptor = encryptor;
    }

    public abstract boolean execute();

}
