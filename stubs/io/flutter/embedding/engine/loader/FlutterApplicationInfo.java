// Stand-in for Flutter's application info: flutterAssetsDir, the assets folder.
package io.flutter.embedding.engine.loader;

public class FlutterApplicationInfo {
    public String flutterAssetsDir = "flutter_assets";
}
