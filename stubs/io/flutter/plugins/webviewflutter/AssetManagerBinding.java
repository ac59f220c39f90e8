// Stand-in for what the FlutterAssetManager api's handler reads: the instance manager and the asset manager.
package io.flutter.plugins.webviewflutter;

public class AssetManagerBinding {
    public AndroidWebkitLibraryPigeonInstanceManager instanceManager;
    public FlutterAssetManager manager;
}
