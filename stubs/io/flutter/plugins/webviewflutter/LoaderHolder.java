// Stand-in for what FlutterAssetManager.b is: it holds the Flutter loader (an S2.e_2) in m.
package io.flutter.plugins.webviewflutter;

public class LoaderHolder {
    public Object m;
}
