// Stand-in for a Baidu location result (com.baidu.location.BDLocation): a plain value holder. The stand-in
// LocationClient fills it only from a location a setting or test gives (never a made-up one).
package com.baidu.location;

/**
 * Only the fields below are kept, though the SDK's result carries more, such as district and
 * street. Speed, satellite count, altitude, direction and operators have no setter here, so they
 * keep their defaults.
 */
public class BDLocation {

    /** Result codes of the real SDK that the app tests for. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private String time;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private double altitude = Double.MIN_VALUE;
    private float direction = -1f;
    private String addrStr;
    private String province;
    private String city;
    private int operators;
    private String coorType;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        time = other.time;
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        speed = other.speed;
        satelliteNumber = other.satelliteNumber;
        altitude = other.altitude;
        direction = other.direction;
        addrStr = other.addrStr;
        province = other.province;
        city = other.city;
        operators = other.operators;
        coorType = other.coorType;
    }

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public double getAltitude() { return altitude; }
    public float getDirection() { return direction; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public int getOperators() { return operators; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
}
