package com.jalrerix.video.mvvm.viewholder;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * One row's player as ViewHolderPlayer reports it: the player, the adapter position it was bound
 * at, and whether the video played from a stored copy.
 */
public final class ExoPlayerItem {
    private final ExoPlayer exoPlayer;
    private final int position;
    private final boolean isFileExist;

    public ExoPlayerItem(ExoPlayer exoPlayer, int position, boolean isFileExist) {
        this.exoPlayer = exoPlayer;
        this.position = position;
        this.isFileExist = isFileExist;
    }

    public final ExoPlayer getExoPlayer() {
        return this.exoPlayer;
    }

    public final int getPosition() {
        return this.position;
    }

    public final boolean isFileExist() {
        return this.isFileExist;
    }
}
