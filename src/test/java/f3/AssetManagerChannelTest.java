package f3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import S2.e_2;
import io.flutter.plugins.webviewflutter.FlutterAssetManager;
import io.flutter.plugins.webviewflutter.LoaderHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calls f3.z_2 as the engine calls a message handler, onMessage(message, reply), and reads the reply. */
@RunWith(RobolectricTestRunner.class)
public class AssetManagerChannelTest {
    private final List<Object> replies = new ArrayList<>();

    private FlutterAssetManager manager() {
        FlutterAssetManager manager = new FlutterAssetManager();
        manager.a = RuntimeEnvironment.getApplication().getAssets();
        manager.b = new LoaderHolder();
        manager.b.m = new e_2();
        return manager;
    }

    /** Sends message to a z_2 of kind m whose binding holds api and manager; returns the one reply. */
    private Object send(int m, Object api, Object manager, Object message) {
        i_2 holder = new i_2();
        holder.a = new AssetManagerBinding();
        holder.a.api = api;
        holder.a.manager = manager;
        replies.clear();
        new z_2(holder, m).onMessage(message, replies::add);
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void keepsManagerUnderIdentifier() {
        c_2 registry = new c_2();
        FlutterAssetManager manager = manager();
        assertEquals(Collections.singletonList(null), send(0, registry, manager, Arrays.asList(7L)));
        assertSame(manager, registry.instances.get(7L));
    }

    @Test
    public void listsAssetsUnderPath() {
        FlutterAssetManager manager = manager();
        assertEquals(Arrays.asList(Arrays.asList("android-weberror.png")),
                send(1, null, null, Arrays.asList(manager, "webkit")));
        assertEquals(Arrays.asList(Collections.emptyList()),
                send(1, null, null, Arrays.asList(manager, "no/such/folder")));
    }

    @Test
    public void givesFilePathUnderFlutterAssets() {
        assertEquals(Arrays.asList("flutter_assets/x.png"),
                send(2, null, null, Arrays.asList(manager(), "x.png")));
    }

    @Test
    public void failuresReplyThreeItemError() {
        // The plugin's own error gives its code, message and details.
        c_2 failing = new c_2() {
            @Override
            public void a(long id, FlutterAssetManager m) {
                throw new a_2("code", "message", "details");
            }
        };
        assertEquals(Arrays.asList("code", "message", "details"),
                send(0, failing, manager(), Arrays.asList(7L)));

        // Any other gives its class name, text, and cause with stack trace: here an api not a c_2.
        List<?> error = (List<?>) send(0, "not an api", manager(), Arrays.asList(7L));
        assertEquals("ClassCastException", error.get(0));
        assertTrue(((String) error.get(1)).startsWith("java.lang.ClassCastException: "));
        String trace = (String) error.get(2);
        assertTrue(trace, trace.startsWith("Cause: null, Stacktrace: java.lang.ClassCastException"));
        assertTrue(trace, trace.contains("at f3.z_2.onMessage("));

        // A message of the wrong layout fails its casts before the try: it throws and sends no reply.
        replies.clear();
        assertThrows(ClassCastException.class,
                () -> new z_2(new i_2(), 0).onMessage(Arrays.asList("7"), replies::add));
        assertTrue(replies.isEmpty());
    }
}
