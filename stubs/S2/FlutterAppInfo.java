// Stand-in for Flutter's application info as S2.e_2.d: b, the assets folder.
package S2;

public class FlutterAppInfo {
    public String b = "flutter_assets";
}
