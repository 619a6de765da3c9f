// Stand-in for the LingYe (cj.mobile) ad SDK, which no registry serves.
package cj.mobile.listener;

public interface CJInitListener {
    void initSuccess();

    void initFailed(String message);
}
