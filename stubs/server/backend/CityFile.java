// Stand-in for the app's backend (test source root): reads the app's bundled city list (an SQLite file) as the server's city table.
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Reads the rows of one table of an SQLite database file (table b-tree pages, no overflow pages). */
final class CityFile {
    private final byte[] db;
    private final int pageSize;
    private int pos;

    private CityFile(byte[] db) {
        this.db = db;
        int ps = u16(16);
        pageSize = ps == 1 ? 65536 : ps;
    }

    /** The rows of table "city" (id, name, latitude, longitude) of the file, or none when it is absent. */
    static List<Model.City> read(File file) {
        List<Model.City> out = new ArrayList<>();
        if (!file.isFile()) return out;
        try {
            CityFile f = new CityFile(Files.readAllBytes(file.toPath()));
            int root = 0;
            for (Object[] row : f.rows(1)) if ("table".equals(row[1]) && "city".equals(row[2])) root = ((Number) row[4]).intValue();
            if (root > 0)
                for (Object[] row : f.rows(root))
                    out.add(new Model.City(((Number) row[0]).intValue(), (String) row[2], num(row[3]), num(row[4])));
        } catch (IOException | RuntimeException e) {
            System.err.println("city list not read: " + e);
        }
        return out;
    }

    private static double num(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : 0; }

    /** Each row as {rowid, column 1, column 2, ...}; an INTEGER PRIMARY KEY column reads as the rowid. */
    private List<Object[]> rows(int page) {
        List<Object[]> out = new ArrayList<>();
        int base = (page - 1) * pageSize, head = page == 1 ? 100 : 0;
        int type = db[base + head] & 0xff, cells = u16(base + head + 3);
        boolean leaf = type == 0x0D;
        int ptrs = base + head + (leaf ? 8 : 12);
        for (int c = 0; c < cells; c++) {
            pos = base + u16(ptrs + 2 * c);
            if (!leaf) {
                out.addAll(rows((int) (u16(pos) * 65536L + u16(pos + 2))));
                continue;
            }
            varint();
            long rowid = varint();
            int start = pos;
            int end = start + (int) varint();
            List<Long> types = new ArrayList<>();
            while (pos < end) types.add(varint());
            List<Object> row = new ArrayList<>();
            row.add(rowid);
            for (long t : types) row.add(value(t, rowid));
            out.add(row.toArray());
        }
        if (!leaf) out.addAll(rows((int) (u16(base + head + 8) * 65536L + u16(base + head + 10))));
        return out;
    }

    private Object value(long t, long rowid) {
        if (t == 0) return rowid;
        if (t == 8 || t == 9) return (long) (t - 8);
        if (t >= 1 && t <= 7) {
            int n = t == 7 ? 8 : new int[]{0, 1, 2, 3, 4, 6, 8}[(int) t];
            long v = db[pos];
            for (int k = 1; k < n; k++) v = (v << 8) | (db[pos + k] & 0xff);
            pos += n;
            return t == 7 ? (Object) Double.longBitsToDouble(v) : (Object) v;
        }
        int n = (int) ((t - (t % 2 == 0 ? 12 : 13)) / 2);
        String s = new String(db, pos, n, java.nio.charset.StandardCharsets.UTF_8);
        pos += n;
        return s;
    }

    private long varint() {
        long v = 0;
        for (int k = 0; k < 9; k++) {
            int b = db[pos++] & 0xff;
            if (k == 8) return (v << 8) | b;
            v = (v << 7) | (b & 0x7f);
            if (b < 0x80) return v;
        }
        return v;
    }

    private int u16(int at) { return ((db[at] & 0xff) << 8) | (db[at + 1] & 0xff); }
}
