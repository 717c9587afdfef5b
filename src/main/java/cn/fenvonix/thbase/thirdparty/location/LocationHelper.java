package cn.fenvonix.thbase.thirdparty.location;

/**
 * The location service under the name these callers use; see {@link LocationManager2}.
 */
public class LocationHelper {

    public static LocationManager2 getInstance() {
        return LocationManager2.getInstance();
    }
}
