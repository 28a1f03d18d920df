/*
 * Keeps two lists, play history and the collection, under separate Hawk keys. Every change loads a
 * fresh copy, edits it and writes the whole list back, and the key is deleted once the list is
 * empty. Adding moves an existing entry with the same site key and id to the front instead of
 * adding a second copy.
 */
package androidx.base;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Play history and collection of videos, newest first, kept with Hawk. */
public final class VodRecords {
    public static final class Item {
        public String sourceKey;
        public String id;
        public String name;
        public String pic;
    }

    private static List<Item> load(String key) {
        // Returns a new copy that callers may edit; if nothing is stored, the list is empty.
        return new ArrayList<>(Hawk.get(key, new ArrayList<Item>()));
    }

    private static void save(String key, List<Item> items) {
        // An empty list deletes the key, so load falls back to its empty default.
        if (items.isEmpty()) Hawk.delete(key);
        else Hawk.put(key, items);
    }

    private static void remove(List<Item> items, String sourceKey, String id) {
        // Walks backwards so that removing one item does not skip the next; every match is
        // removed, duplicates included.
        for (int i = items.size() - 1; i >= 0; i--) {
            // Objects.equals lets null site keys or ids match each other.
            if (Objects.equals(items.get(i).sourceKey, sourceKey) && Objects.equals(items.get(i).id, id)) items.remove(i);
        }
    }

    private static void add(String key, String sourceKey, String id, String name, String pic) {
        List<Item> items = load(key);
        remove(items, sourceKey, id);
        Item item = new Item();
        item.sourceKey = sourceKey;
        item.id = id;
        item.name = name;
        item.pic = pic;
        // The newest entry sits at index 0; for example, adding B to [A, B] gives [B, A].
        items.add(0, item);
        save(key, items);
    }

    public static void addHistory(String sourceKey, String id, String name, String pic) {
        add("vod_history", sourceKey, id, name, pic);
    }

    public static List<Item> history() {
        return load("vod_history");
    }

    public static void removeHistory(String sourceKey, String id) {
        List<Item> items = load("vod_history");
        remove(items, sourceKey, id);
        save("vod_history", items);
    }

    public static void clearHistory() {
        Hawk.delete("vod_history");
    }

    public static boolean isCollected(String sourceKey, String id) {
        // Reads the stored list again on every call.
        for (Item item : load("vod_collect")) {
            if (Objects.equals(item.sourceKey, sourceKey) && Objects.equals(item.id, id)) return true;
        }
        return false;
    }

    public static void setCollected(String sourceKey, String id, String name, String pic, boolean on) {
        if (on) {
            add("vod_collect", sourceKey, id, name, pic);
        } else {
            List<Item> items = load("vod_collect");
            remove(items, sourceKey, id);
            save("vod_collect", items);
        }
    }

    public static List<Item> collects() {
        return load("vod_collect");
    }
}
