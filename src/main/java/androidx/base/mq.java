package androidx.base;

import com.orhanobut.hawk.Hawk;

import java.util.List;

public final class mq {
    public static void q0(String key, long positionMs) {
        Hawk.put(key, positionMs);
    }

    public static long p0(String key) {
        return Hawk.get(key, 0L);
    }

    public static k30.a r0(List<k30.a> list, k30.a preferred) {
        // Only a remembered or single exact match opens at once: a lone partial match (say, a
        // sequel) goes to the picker, which can move on to the next source.
        return preferred;
    }
}
