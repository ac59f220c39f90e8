// Stand-in for the Flutter assets that FlutterAssetManager reads: it holds the engine's Flutter loader.
package io.flutter.plugins.webviewflutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public class LoaderHolder {
    public FlutterLoader flutterLoader;
}
