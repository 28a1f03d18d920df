/*
 * Robolectric tests run DefaultDriveProvider and DriveClient against the server that TestSupport
 * points the app at. Each provider call takes a callback and returns a request id. await()
 * supplies a callback, waits for it, and checks that it ran on the main looper; page() and error()
 * then unwrap either a successful ItemPage or the error type. The tests cover paged listing,
 * search and resolve, error classification, cancel and release, and MediaKind names.
 */
package androidx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.github.tvbox.osc.TestSupport;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class DriveProviderTest {
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh provider.
     */
    private final DefaultDriveProvider gateway = new DefaultDriveProvider();

    @Before
    public void setUp() {
        TestSupport.pointAppAtServer();
    }

    /**
     * The request id returned by op is ignored; the callback asserts it runs on the main looper,
     * and waitUntil polls until a result is stored.
     */
    private static ProbeResult await(Function<AccountProbe.StartCallback, String> op) {
        AtomicReference<ProbeResult> got = new AtomicReference<>();
        op.apply(result -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            got.set(result);
        });
        TestSupport.waitUntil(() -> got.get() != null);
        return got.get();
    }

    private static ItemPage page(Function<AccountProbe.StartCallback, String> op) {
        ProbeResult result = await(op);
        // The assertion message is the error's string, so a failed page shows why.
        assertTrue(String.valueOf(result.error), result.isSuccess());
        return (ItemPage) result.value;
    }

    private static List<String> names(ItemPage page) {
        List<String> names = new ArrayList<>();
        for (DriveItem item : page.items) names.add(item.name);
        return names;
    }

    /** Fetches a resolved stream the way the player does, with its headers. */
    private static int fetch(StreamInfo stream, boolean withHeaders) throws Exception {
        Request.Builder request = new Request.Builder().url(stream.url);
        if (withHeaders) request.headers(Headers.of(stream.headers));
        try (Response response = Http.client.newCall(request.build()).execute()) {
            // Only the status code is returned; try-with-resources closes the response.
            return response.code();
        }
    }

    private static ProviderError.Type error(Function<AccountProbe.StartCallback, String> op) {
        ProbeResult result = await(op);
        assertFalse(result.isSuccess());
        return result.error.errorType;
    }

    @Test
    public void gatewayListsPageByPageSearchesAndResolves() throws Exception {
        assertEquals("pub1", gateway.publicResources().get(0).mountId);
        List<DriveItem> all = new ArrayList<>();
        String token = "";
        int pages = 0;
        // Follows nextPageToken until it is empty; t is a final copy for the lambda. Here 105
        // items come back over 2 pages.
        do {
            String t = token;
            ItemPage page = page(cb -> gateway.list("pub1", "/Episodes", t, cb));
            all.addAll(page.items);
            token = page.nextPageToken;
            pages++;
        } while (!token.isEmpty());
        assertEquals(2, pages);
        assertEquals(105, all.size());
        assertEquals("/Episodes/ep001.mp4", all.get(0).itemId);

        assertTrue(names(page(cb -> gateway.search("pub1", "sample", "", cb))).contains("sample.mp4"));

        ProbeResult resolved = await(cb -> gateway.resolve("pub1", "/Movies/sample.mp4", cb));
        StreamInfo stream = (StreamInfo) resolved.value;
        // The resume key is the mount id and path joined by a colon.
        assertEquals("pub1:/Movies/sample.mp4", stream.resumeKey);
        // The resolved stream opens only with its headers: 200 with them, 403 without.
        assertEquals(200, fetch(stream, true));
        assertEquals(403, fetch(stream, false));
    }

    @Test
    public void alistClientLogsInListsSearchesAndResolves() throws Exception {
        // Account id, display name, base URL (with a trailing slash here), user and password.
        DriveClient client = new DriveClient(new CompletionSink("acc", "Home", TestSupport.base() + "/alist/", "admin",
                "admin"));
        ItemPage root = page(cb -> client.list("acc", "/", "", cb));
        assertEquals("[Movies, Music, cover.png, readme.txt]", names(root).toString());
        // The root listing fits in one page, so its token is empty.
        assertEquals("", root.nextPageToken);
        DriveItem movie = page(cb -> client.list("acc", "/Movies", "", cb)).items.get(0);
        assertEquals("/Movies/movie.mp4", movie.itemId);
        assertTrue(movie.modifiedAt > 0);

        ItemPage hits = page(cb -> client.search("acc", "movie", "", cb));
        assertEquals("[Movies, movie.mp4, movie.srt]", names(hits).toString());
        // Search hits carry their full path.
        assertEquals("/Movies/movie.srt", hits.items.get(2).path);

        StreamInfo stream = (StreamInfo) await(cb -> client.resolve("acc", "/Movies/movie.mp4", cb)).value;
        assertEquals(200, fetch(stream, true));
        // A second close must not throw, and a list after close returns an empty request id.
        client.close();
        client.close();
        assertEquals("", client.list("acc", "/", "", cb -> { }));
    }

    @Test
    public void errorsAreClassified() throws Exception {
        assertEquals(ProviderError.Type.AUTH_EXPIRED, error(cb -> gateway.list("locked", "/", "", cb)));
        assertEquals(ProviderError.Type.RATE_LIMIT, error(cb -> gateway.search("busy", "a", "", cb)));
        assertEquals(ProviderError.Type.PERMISSION, error(cb -> gateway.list("pub1", "/private", "", cb)));
        assertEquals(ProviderError.Type.NOT_FOUND, error(cb -> gateway.resolve("pub1", "/nothing.mp4", cb)));
        // These base URLs have no trailing slash, unlike the first test's; both forms must work.
        DriveClient wrongPassword = new DriveClient(new CompletionSink("acc", "", TestSupport.base() + "/alist", "admin", "x"));
        assertEquals(ProviderError.Type.AUTH_EXPIRED, error(cb -> wrongPassword.list("acc", "/", "", cb)));
        DriveClient alist = new DriveClient(new CompletionSink("acc", "", TestSupport.base() + "/alist", "admin", "admin"));
        assertEquals(ProviderError.Type.NOT_FOUND, error(cb -> alist.resolve("acc", "/gone.mp4", cb)));

        // A local plain socket answers an https URL with plain HTTP, and that handshake failure
        // must classify as TLS.
        try (ServerSocket notTls = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket socket = notTls.accept()) {
                    socket.getOutputStream().write("HTTP/1.1 400 Bad\r\n\r\n".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            Hawk.put("pan_gateway_primary_url", "https://127.0.0.1:" + notTls.getLocalPort() + "/pan");
            assertEquals(ProviderError.Type.TLS, error(cb -> gateway.list("pub1", "/", "", cb)));
        }
        // Port 1 on localhost refuses connections, which must classify as NETWORK.
        Hawk.put("pan_gateway_primary_url", "http://127.0.0.1:1/pan");
        assertEquals(ProviderError.Type.NETWORK, error(cb -> gateway.list("pub1", "/", "", cb)));
        // JSON parse errors and HTTP 500 both map to UNKNOWN.
        assertEquals(ProviderError.Type.UNKNOWN, ProviderError.of(new JSONException("bad")).errorType);
        assertEquals(ProviderError.Type.UNKNOWN, ProviderError.http(500).errorType);
    }

    @Test
    public void cancelledOrReleasedRequestsNeverCallBack() {
        List<ProbeResult> late = new ArrayList<>();
        String id = gateway.list("pub1", "/", "", late::add);
        assertFalse(id.isEmpty());
        gateway.cancel(id);
        DefaultDriveProvider other = new DefaultDriveProvider();
        other.search("pub1", "ep", "", late::add);
        // After release, new calls return an empty id.
        other.release();
        assertEquals("", other.list("pub1", "/", "", late::add));
        // Two later requests complete, which gives a cancelled or released callback time to
        // arrive; late must still be empty.
        page(cb -> gateway.list("pub1", "/", "", cb));
        page(cb -> gateway.search("pub1", "ep", "", cb));
        assertTrue(late.isEmpty());
    }

    @Test
    public void mediaKindClassifiesNames() {
        // The cases cover upper-case extensions, a query string after the extension, and a name
        // with several dots, where the last extension counts.
        String[][] cases = {{"ep1.MP4", "VIDEO"}, {"clip.mkv?sign=1", "VIDEO"}, {"song.mp3", "AUDIO"},
                {"a.png", "IMAGE"}, {"movie.en.ASS", "SUBTITLE"}, {"app.apk", "APK"}, {"readme.txt", "UNSUPPORTED"},
                {"noext", "UNSUPPORTED"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], MediaKind.of(new DriveItem("m", c[0], c[0], c[0], false, 0, 0, "")).name());
        }
        // The directory flag wins over a .mp4 name, and a null name is UNSUPPORTED.
        assertEquals(MediaKind.DIRECTORY, MediaKind.of(new DriveItem("m", "/d.mp4", "d.mp4", "/d.mp4", true, 0, 0, "")));
        assertEquals(MediaKind.UNSUPPORTED, MediaKind.of(new DriveItem("m", "", null, null, false, 0, 0, "")));
        // APK, video and directory entries are visible; subtitles and unsupported files are not.
        assertTrue(MediaKind.APK.isVisible() && MediaKind.VIDEO.isVisible() && MediaKind.DIRECTORY.isVisible());
        assertFalse(MediaKind.SUBTITLE.isVisible() || MediaKind.UNSUPPORTED.isVisible());
    }
}
