package androidx.base;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum MediaKind {
    DIRECTORY, VIDEO, AUDIO, IMAGE, SUBTITLE, APK, UNSUPPORTED;

    private static final List<String> VIDEOS = Arrays.asList("mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v",
            "ts", "m2ts", "mts", "mpg", "mpeg", "3gp", "rmvb", "rm", "vob", "m3u8");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "flac", "aac", "m4a", "wav", "ogg", "opus", "wma",
            "ape", "alac");
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    // The subtitle formats DrivePlayerActivity.getSubtitleExtension knows.
    private static final List<String> SUBTITLES = Arrays.asList("srt", "ass", "ssa", "vtt", "smi", "sami", "ttml",
            "dfxp", "scc");

    /** A folder is DIRECTORY; a file goes by the lower-cased extension of its name, any query dropped. */
    public static MediaKind of(DriveItem item) {
        if (item == null) return UNSUPPORTED;
        if (item.directory) return DIRECTORY;
        String name = item.name == null ? "" : item.name;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        if (VIDEOS.contains(ext)) return VIDEO;
        if (AUDIOS.contains(ext)) return AUDIO;
        if (IMAGES.contains(ext)) return IMAGE;
        if (SUBTITLES.contains(ext)) return SUBTITLE;
        if (ext.equals("apk")) return APK;
        return UNSUPPORTED;
    }

    /** Subtitles are kept aside for the player and unsupported files are not listed. */
    public boolean isVisible() {
        return this != SUBTITLE && this != UNSUPPORTED;
    }
}
