/*
 * Chooses a video player implementation from an integer type fixed at construction, and builds a
 * new player for the given context on every createPlayer call.
 */
package androidx.base;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public final class PlayerFactory extends xyz.doikki.videoplayer.player.PlayerFactory<AbstractPlayer> {
    public final int playerType;

    @Override
    public final AbstractPlayer createPlayer(Context context) {
        // Type 0 builds ExoMediaPlayer; every other value falls through to the default player.
        switch (playerType) {
            case 0:
                return new ExoMediaPlayer(context);
            default:
                return new AndroidMediaPlayer(context);
        }
    }

    public PlayerFactory(int playerType) {
        this.playerType = playerType;
    }

    /**
     * Passes type 1, so players from this factory are AndroidMediaPlayer, not ExoMediaPlayer.
     */
    public static PlayerFactory create() {
        return new PlayerFactory(1);
    }
}
