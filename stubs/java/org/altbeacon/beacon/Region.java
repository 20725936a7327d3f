// Stand-in for the AltBeacon library's region: up to three identifiers a beacon must match (a null
// one matches any), named by a unique id; two regions with the same unique id are the same region.
package org.altbeacon.beacon;

public class Region {
    private final String uniqueId;
    private final Identifier[] ids;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this.uniqueId = uniqueId;
        this.ids = new Identifier[]{id1, id2, id3};
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Identifier getIdentifier(int i) {
        return i < ids.length ? ids[i] : null;
    }

    public Identifier getId1() {
        return ids[0];
    }

    public Identifier getId2() {
        return ids[1];
    }

    public Identifier getId3() {
        return ids[2];
    }

    boolean matches(Beacon beacon) {
        Identifier[] b = {beacon.getId1(), beacon.getId2(), beacon.getId3()};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != null && !ids[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Region && ((Region) o).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    @Override
    public String toString() {
        return "id1: " + ids[0] + " id2: " + ids[1] + " id3: " + ids[2];
    }
}
