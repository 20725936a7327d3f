// Stand-in for the app's backend (test source root): the records the server keeps in memory.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Holder of the server's record types. */
final class Model {
    private Model() {}

    /** A place on the globe and the time it was seen there. */
    static final class Pos {
        final double lat, lng;
        final long time;
        Pos(double lat, double lng, long time) { this.lat = lat; this.lng = lng; this.time = time; }
    }

    static final class Session {
        final User user;
        boolean expired;
        Session(User user) { this.user = user; }
    }

    static final class FriendRequest {
        final int id;
        final User from, to;
        int status; // 0 pending, 1 agreed, 2 ignored, 3 refused and blacklisted
        final long time = System.currentTimeMillis();
        FriendRequest(int id, User from, User to) { this.id = id; this.from = from; this.to = to; }
    }

    static final class Photo {
        final int sid;
        final User owner;
        final String descr, key;
        final int width, height;
        Photo(int sid, User owner, String descr, String key, int width, int height) {
            this.sid = sid; this.owner = owner; this.descr = descr; this.key = key; this.width = width; this.height = height;
        }
    }

    /** One picture or video of a broadcast or comment: the shown image's key, the file's key, its type. */
    static final class Media {
        final String imageKey, key, type;
        final int width, height;
        Media(String imageKey, String key, String type, int width, int height) {
            this.imageKey = imageKey; this.key = key; this.type = type; this.width = width; this.height = height;
        }
    }

    static final class Broadcast {
        final int bid;
        final User owner;
        String content;
        List<Media> media = new ArrayList<>();
        final double lat, lng;
        final String address;
        final int radius;
        final long time = System.currentTimeMillis();
        boolean deleted;
        final Set<User> praised = new LinkedHashSet<>(), viewers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        final Map<User, String> reports = new LinkedHashMap<>();
        Broadcast(int bid, User owner, double lat, double lng, String address, int radius) {
            this.bid = bid; this.owner = owner; this.lat = lat; this.lng = lng; this.address = address; this.radius = radius;
        }
    }

    /** A comment on a broadcast (root == null) or a reply to one. */
    static final class Comment {
        final int id;
        final Broadcast broadcast;
        final Comment root;
        final User owner;
        final String content;
        final List<Media> media = new ArrayList<>();
        final long time = System.currentTimeMillis();
        final Set<User> praised = new LinkedHashSet<>();
        final List<Comment> replies = new ArrayList<>();
        Comment(int id, Broadcast broadcast, Comment root, User owner, String content) {
            this.id = id; this.broadcast = broadcast; this.root = root; this.owner = owner; this.content = content;
        }
    }

    static final class Song {
        final int id;
        String title, author, image, dbid;
        Song(int id, String title, String author) { this.id = id; this.title = title; this.author = author; }
    }

    static final class City {
        final int id;
        final String name;
        final double lat, lng;
        City(int id, String name, double lat, double lng) { this.id = id; this.name = name; this.lat = lat; this.lng = lng; }
    }

    /** A visited city of a user: "1" chosen by hand, "2" reported from GPS. */
    static final class Visit {
        final int cityId;
        final String type;
        final long time;
        Visit(int cityId, String type, long time) { this.cityId = cityId; this.type = type; this.time = time; }
    }

    /** A sticker, font or filter (or, with bag == 0 and item == null, a bag of them). */
    static final class CardItem {
        final int id, bag;
        final String kind, name, res, thumbnail;
        final boolean isDefault;
        int version, width, height, posX, posY;
        CardItem(int id, String kind, int bag, String name, String res, String thumbnail, boolean isDefault) {
            this.id = id; this.kind = kind; this.bag = bag; this.name = name; this.res = res; this.thumbnail = thumbnail;
            this.isDefault = isDefault;
        }
    }

    static final class HeyCard {
        final String sid;
        final User from, to;
        final String image;
        String receivedImage;
        final long time = System.currentTimeMillis();
        HeyCard(String sid, User from, User to, String image) { this.sid = sid; this.from = from; this.to = to; this.image = image; }
    }

    /** Two users found near each other by the discovery call. */
    static final class Encounter {
        final User a, b;
        long time;
        double lat, lng;
        Encounter(User a, User b, long time, double lat, double lng) { this.a = a; this.b = b; this.time = time; this.lat = lat; this.lng = lng; }
        boolean joins(User x, User y) { return (a == x && b == y) || (a == y && b == x); }
    }

    /** What a user's last discovery call reported: the users seen over Bluetooth and their signal strength. */
    static final class Sighting {
        final Map<User, Integer> seen = new LinkedHashMap<>();
        long time;
    }

    /** Things placed on the map by whoever runs the server: iBeacons (D2) and activity notices (D3). */
    static final class Placed {
        final double lat, lng;
        final int radius;
        final Map<String, Object> json;
        Placed(double lat, double lng, int radius, Map<String, Object> json) { this.lat = lat; this.lng = lng; this.radius = radius; this.json = json; }
    }
}
