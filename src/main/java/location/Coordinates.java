/*
 * Immutable latitude and longitude pair with value equality. equals uses Double.compare, so NaN
 * equals NaN and 0.0 differs from -0.0, which matches Double.hashCode. hashCode combines the two
 * as latitude hash times 31 plus longitude hash.
 */
package location;

public final class Coordinates {
    public final double latitude, longitude;

    public Coordinates(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Coordinates)) return false;
        Coordinates that = (Coordinates) other;
        if (Double.compare(this.latitude, that.latitude) != 0) return false;
        return Double.compare(this.longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(latitude);
        result = result * 31 + Double.hashCode(longitude);
        return result;
    }

    @Override
    public String toString() {
        return "Coordinates(lat=" + latitude + ", lon=" + longitude + ")";
    }
}
