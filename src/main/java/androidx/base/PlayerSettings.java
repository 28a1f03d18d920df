package androidx.base;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Locale;

/** Track preferences for every new player: audio and subtitles in the device's language. */
public final class PlayerSettings {
    private static final PlayerSettings instance = new PlayerSettings();

    public static PlayerSettings get() {
        return instance;
    }

    public void applyTo(DefaultTrackSelector trackSelector) {
        String language = Locale.getDefault().getLanguage();
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setPreferredAudioLanguage(language)
                .setPreferredTextLanguage(language));
    }
}
