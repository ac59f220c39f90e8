// Stand-in for webview_flutter's asset-manager api holder: only the binding f3.z_2 reads.
package f3;

public class i_2 {
    public AssetManagerBinding a;
}
