package com.xiao.nicevideoplayer;

/**
 * Replacement for the player manager (not served): knows the player that last started;
 * releaseNiceVideoPlayer() releases it.
 */
public final class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
