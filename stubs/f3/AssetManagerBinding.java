// Stand-in for the binding f3.z_2 reads from i_2.a: the api (an f3.c_2) and the manager.
package f3;

public class AssetManagerBinding {
    public Object api;
    public Object manager;
}
