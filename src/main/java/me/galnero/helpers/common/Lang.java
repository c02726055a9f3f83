package me.galnero.helpers.common;

/**
 * A character set a StyledFont prepares glyphs for.
 */
public enum Lang {
    /** Printable ASCII, Cyrillic U+0400..U+045F and the few symbols the mod draws. */
    ENG_RU(range(32, 126) + range(0x0400, 0x045F) + "✓•°«»–—…№");

    private final String chars;

    Lang(String chars) {
        this.chars = chars;
    }

    /** The characters this set covers, each once. */
    public String getChars() {
        return chars;
    }

    private static String range(int first, int last) {
        StringBuilder sb = new StringBuilder();
        for (int c = first; c <= last; c++) {
            sb.append((char) c);
        }
        return sb.toString();
    }
}
