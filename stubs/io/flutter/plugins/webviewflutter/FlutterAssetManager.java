// Stand-in for webview_flutter's FlutterAssetManager: the android AssetManager and the loader holder.
package io.flutter.plugins.webviewflutter;

import android.content.res.AssetManager;

public class FlutterAssetManager {
    public AssetManager a;
    public LoaderHolder b;
}
