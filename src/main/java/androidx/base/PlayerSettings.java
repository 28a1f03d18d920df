package androidx.base;

/** The player's settings, asked for when a player is built; the app sets none. */
public final class PlayerSettings {
    private static final PlayerSettings instance = new PlayerSettings();

    public static PlayerSettings get() {
        return instance;
    }
}
