// Stand-in for Flutter's loader: only its app info, which names the assets folder.
package S2;

public class e_2 {
    public final FlutterAppInfo d = new FlutterAppInfo();
}
