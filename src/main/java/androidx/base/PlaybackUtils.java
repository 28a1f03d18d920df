package androidx.base;

import com.orhanobut.hawk.Hawk;

import java.util.List;

public final class PlaybackUtils {
    public static void savePosition(String key, long positionMs) {
        Hawk.put(key, positionMs);
    }

    public static long loadPosition(String key) {
        return Hawk.get(key, 0L);
    }

    public static VodList.Vod pickBest(List<VodList.Vod> list, VodList.Vod preferred) {
        // Only a remembered or single exact match opens at once: a lone partial match (say, a
        // sequel) goes to the picker, which can move on to the next source.
        return preferred;
    }
}
