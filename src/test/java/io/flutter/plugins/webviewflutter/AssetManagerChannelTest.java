/*
 * Checks each kind of FlutterAssetManagerMessageHandler against Robolectric's real assets and a
 * hand-built Pigeon binding. manager builds an asset manager over the test application's assets
 * with a fresh FlutterLoader. send wires a binding, delivers one message and asserts that exactly
 * one reply arrived. The tests cover registration under an identifier, listing, path building,
 * both error reply shapes and a malformed message that gets no reply.
 */
package io.flutter.plugins.webviewflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.loader.FlutterLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calls FlutterAssetManagerMessageHandler as the engine calls a message handler, onMessage(message, reply), and reads the reply. */
@RunWith(RobolectricTestRunner.class)
public class AssetManagerChannelTest {
    private final List<Object> replies = new ArrayList<>();

    private FlutterAssetManager manager() {
        FlutterAssetManager manager = new FlutterAssetManager();
        manager.assetManager = RuntimeEnvironment.getApplication().getAssets();
        manager.flutterAssets = new LoaderHolder();
        // The kind 2 test relies on this loader's assets directory being flutter_assets.
        manager.flutterAssets.flutterLoader = new FlutterLoader();
        return manager;
    }

    /** Sends message to a handler of kind whose binding holds instanceManager and manager; returns the one reply. */
    private Object send(int kind, AndroidWebkitLibraryPigeonInstanceManager instanceManager, FlutterAssetManager manager, Object message) {
        PigeonApiFlutterAssetManager api = new PigeonApiFlutterAssetManager();
        api.binding = new AssetManagerBinding();
        api.binding.instanceManager = instanceManager;
        api.binding.manager = manager;
        replies.clear();
        // replies::add serves as the Reply, whose single method takes the reply value.
        new FlutterAssetManagerMessageHandler(api, kind).onMessage(message, replies::add);
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void keepsManagerUnderIdentifier() {
        AndroidWebkitLibraryPigeonInstanceManager registry = new AndroidWebkitLibraryPigeonInstanceManager();
        FlutterAssetManager manager = manager();
        // Arrays.asList(7L) supplies the identifier as a Long, which matches the handler's cast;
        // the reply is the success list holding only null.
        assertEquals(Collections.singletonList(null), send(0, registry, manager, Arrays.asList(7L)));
        assertSame(manager, registry.instances.get(7L));
    }

    @Test
    public void listsAssetsUnderPath() {
        // Kinds 1 and 2 take the manager from the message, so the binding's fields stay null.
        FlutterAssetManager manager = manager();
        // Listing webkit yields one file name, nested as the single item of the reply.
        assertEquals(Arrays.asList(Arrays.asList("android-weberror.png")),
                send(1, null, null, Arrays.asList(manager, "webkit")));
        // A missing folder lists as empty instead of failing.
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
        AndroidWebkitLibraryPigeonInstanceManager failing = new AndroidWebkitLibraryPigeonInstanceManager() {
            @Override
            public void addDartCreatedInstance(Object instance, long identifier) {
                throw new AndroidWebKitError("code", "message", "details");
            }
        };
        assertEquals(Arrays.asList("code", "message", "details"),
                send(0, failing, manager(), Arrays.asList(7L)));

        // Any other gives its class name, text, and cause with stack trace: here no instance manager.
        List<?> error = (List<?>) send(0, null, manager(), Arrays.asList(7L));
        assertEquals("NullPointerException", error.get(0));
        assertTrue(((String) error.get(1)).startsWith("java.lang.NullPointerException"));
        String trace = (String) error.get(2);
        // The cause is null because the exception has none, and the trace names onMessage because
        // the throw happened within it.
        assertTrue(trace, trace.startsWith("Cause: null, Stacktrace: java.lang.NullPointerException"));
        assertTrue(trace, trace.contains("at io.flutter.plugins.webviewflutter.FlutterAssetManagerMessageHandler.onMessage("));

        // A message of the wrong layout fails its casts before the try: it throws and sends no reply.
        replies.clear();
        assertThrows(ClassCastException.class,
                () -> new FlutterAssetManagerMessageHandler(new PigeonApiFlutterAssetManager(), 0).onMessage(Arrays.asList("7"), replies::add));
        assertTrue(replies.isEmpty());
    }
}
