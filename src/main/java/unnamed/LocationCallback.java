/*
 * Receives a location result; when both longitude and latitude are non-empty, it joins them as
 * "longitude,latitude" and takes no other action.
 */
package unnamed;

final class LocationCallback implements LocationManager.LocationListener2 {
    LocationCallback(LocationRefreshTask locationRefreshTask) {
    }

    public final void onLocation(String longi, String lati, String addrStr,
            String describe) {
        if (!(longi == null || "".equals(longi) || lati == null || ""
                .equals(lati))) {
            String latiLongi = longi + "," + lati;
        }
    }
}
