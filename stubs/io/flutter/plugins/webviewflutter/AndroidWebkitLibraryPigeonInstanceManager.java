// Stand-in for webview_flutter's instance manager: keeps each instance that Dart created under its identifier.
package io.flutter.plugins.webviewflutter;

import java.util.HashMap;
import java.util.Map;

public class AndroidWebkitLibraryPigeonInstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();

    public void addDartCreatedInstance(Object instance, long identifier) {
        // The plugin's manager rejects negative or reused identifiers; this stub overwrites them.
        instances.put(identifier, instance);
    }
}
