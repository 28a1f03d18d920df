package androidx.base;

import java.util.ArrayList;
import java.util.List;

public final class k30 {
    public final List<a> videoList = new ArrayList<>();

    public static final class a {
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
