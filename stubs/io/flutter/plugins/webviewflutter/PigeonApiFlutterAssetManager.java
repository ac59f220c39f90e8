// Stand-in for webview_flutter's FlutterAssetManager api: only the binding its message handler reads.
package io.flutter.plugins.webviewflutter;

public class PigeonApiFlutterAssetManager {
    public AssetManagerBinding binding;
}
