package thp.csii.com.callback;

/** Told when the user has bound a card in the wallet. */
public interface BindCardCallBack {
    void onBindSucced();
}
