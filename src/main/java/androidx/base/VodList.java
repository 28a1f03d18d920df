/*
 * Holds the videos parsed from a site reply; in each Vod, playFrom names line up by index with
 * playUrls groups, whose entries are {title, URL} pairs.
 */
package androidx.base;

import java.util.ArrayList;
import java.util.List;

public final class VodList {
    public final List<Vod> videoList = new ArrayList<>();

    public static final class Vod {
        public String id;
        public String name;
        public String pic;
        public int year;
        public String type;
        public String content;
        public List<String> playFrom = new ArrayList<>();
        public List<List<String[]>> playUrls = new ArrayList<>();
    }
}
