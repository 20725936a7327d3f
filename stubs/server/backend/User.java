// Stand-in for the app's backend (test source root): one account the server keeps.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** An account: its ids and tokens (read by tests), profile, relations and what it reported. */
public final class User {
    public final long uid;
    public final String openId, imToken, inviteCode;
    String mobile, country, wechatId, passwordHash;
    String nickname, gender, avatar, cover, birthday, occupation, uuid;
    boolean invited, online;
    Model.Pos pos;
    final Set<User> friends = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>(), viewers = new LinkedHashSet<>();
    final List<Integer> tags = new ArrayList<>();
    final Map<Integer, Model.Visit> cities = new LinkedHashMap<>();
    final List<Model.Song> songs = new ArrayList<>();
    final Model.Sighting sighting = new Model.Sighting();

    User(long uid, String openId, String imToken, String inviteCode) {
        this.uid = uid; this.openId = openId; this.imToken = imToken; this.inviteCode = inviteCode;
    }

    public String getMobile() { return mobile; }

    public String getNickname() { return nickname; }

    public boolean isOnline() { return online; }
}
