package thp.csii.com.callback;

/** Told when the wallet's screens are closed, with a message to show (may be empty). */
public interface OnMainActivityFinished {
    void onFinished(String msg);
}
