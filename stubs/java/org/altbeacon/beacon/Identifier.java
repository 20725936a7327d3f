// Stand-in for the AltBeacon library's beacon identifier: a UUID (kept lower-case) or a number.
package org.altbeacon.beacon;

import java.util.Locale;

public class Identifier {
    private final String text;

    private Identifier(String text) {
        this.text = text;
    }

    public static Identifier parse(String text) {
        String t = text.trim();
        // Any text is kept; AltBeacon's parse rejects text not a UUID, hex or decimal, with
        // IllegalArgumentException.
        return new Identifier(t.matches("\\d+") ? String.valueOf(Integer.parseInt(t)) : t.toLowerCase(Locale.US));
    }

    public static Identifier fromInt(int value) {
        return new Identifier(String.valueOf(value));
    }

    public int toInt() {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new UnsupportedOperationException("Not a number: " + text);
        }
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && ((Identifier) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
