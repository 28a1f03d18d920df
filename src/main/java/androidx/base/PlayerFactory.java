package androidx.base;

import android.content.Context;

public final class PlayerFactory extends PlayerFactoryBase {
    public final int playerType;

    @Override
    public final xyz.doikki.videoplayer.player.a createPlayer(Context context) {
        // Type 0 builds CustomPlayer; every other value falls through to the default player.
        switch (playerType) {
            case 0:
                return new CustomPlayer(context);
            default:
                return new xyz.doikki.videoplayer.player.b(context);
        }
    }

    public PlayerFactory(int playerType) {
        this.playerType = playerType;
    }

    /**
     * Type 1 takes the default branch.
     */
    public static PlayerFactory create() {
        return new PlayerFactory(1);
    }
}
