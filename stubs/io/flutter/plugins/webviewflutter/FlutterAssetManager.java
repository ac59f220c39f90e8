// Stand-in for webview_flutter's FlutterAssetManager: the android AssetManager and the Flutter assets.
package io.flutter.plugins.webviewflutter;

import android.content.res.AssetManager;

public class FlutterAssetManager {
    public AssetManager assetManager;
    public LoaderHolder flutterAssets;
}
