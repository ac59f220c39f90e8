// Stand-in for Flutter's loader: only its application info, which names the assets folder.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public final FlutterApplicationInfo flutterApplicationInfo = new FlutterApplicationInfo();
}
