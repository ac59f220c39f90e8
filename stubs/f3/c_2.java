// Stand-in for webview_flutter's instance registry: keeps each manager under its identifier.
package f3;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public final Map<Long, Object> instances = new HashMap<>();

    public void a(long id, io.flutter.plugins.webviewflutter.FlutterAssetManager m) {
        instances.put(id, m);
    }
}
