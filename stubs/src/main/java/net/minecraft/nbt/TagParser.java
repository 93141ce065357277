// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/** Reads NBT text as CompoundTag.toString writes it and commands take it. */
public class TagParser {
    private static final String NUM = "[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?";
    private final String s;
    private int i;
    private TagParser(String s) { this.s = s; }

    public static CompoundTag m_129359_(String text) {
        TagParser p = new TagParser(text);
        CompoundTag tag = p.compound();
        if (p.peek() != 0) throw p.error("Unexpected trailing data");
        return tag;
    }
    /**
     * Errors here are IllegalArgumentException, whereas the game's parser throws a command syntax
     * exception.
     */
    private IllegalArgumentException error(String msg) { return new IllegalArgumentException(msg + " at: " + s.substring(0, Math.min(i, s.length())) + "<--[HERE]"); }
    private char peek() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i < s.length() ? s.charAt(i) : 0;
    }
    private void expect(char c) { if (peek() != c) throw error("Expected '" + c + "'"); i++; }
    /**
     * The comma is optional here, so "{a:1 b:2}" parses, whereas the game needs a comma between
     * entries.
     */
    private boolean more(char end) {
        if (peek() == ',') i++;
        return peek() != end;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        while (more('}')) {
            String key = string();
            expect(':');
            tag.m_128365_(key, value());
        }
        expect('}');
        return tag;
    }
    private Tag value() {
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        String t = string();
        return c == '"' || c == '\'' ? StringTag.m_129297_(t) : typed(t);
    }
    /**
     * Unquoted text accepts any Unicode letter or digit, whereas the game allows only ASCII
     * letters and digits plus "_-.+".
     */
    private String string() {
        char q = peek();
        StringBuilder b = new StringBuilder();
        if (q == '"' || q == '\'') {
            for (i++; i < s.length() && s.charAt(i) != q; i++) b.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
            expect(q);
        } else {
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "._+-".indexOf(s.charAt(i)) >= 0)) b.append(s.charAt(i++));
            if (b.isEmpty()) throw error("Expected value");
        }
        return b.toString();
    }
    private static Tag typed(String t) {
        String lower = t.toLowerCase(), body = t.substring(0, t.length() - 1);
        char last = lower.charAt(lower.length() - 1);
        try {
            if (lower.matches(NUM + "[fd]")) return last == 'f' ? new NumericTag(5, Float.parseFloat(body)) : new NumericTag(6, Double.parseDouble(body));
            if (lower.matches("[-+]?(?:0|[1-9][0-9]*)[bsl]")) return last == 'b' ? new NumericTag(1, Byte.parseByte(body)) : last == 's' ? new NumericTag(2, Short.parseShort(body)) : new NumericTag(4, Long.parseLong(body));
            if (lower.matches("[-+]?(?:0|[1-9][0-9]*)")) return new NumericTag(3, Integer.parseInt(t));
            if (lower.matches(NUM) && t.contains(".")) return new NumericTag(6, Double.parseDouble(t));
        } catch (NumberFormatException ignored) {
        }
        return lower.equals("true") || lower.equals("false") ? new NumericTag(1, (byte) (lower.equals("true") ? 1 : 0)) : StringTag.m_129297_(t);
    }
    private Tag list() {
        expect('[');
        // Only "[I;" and "[L;" make arrays. A byte array such as "[B;1b]" is read as a list and
        // fails, whereas the game reads it as a byte array.
        if (i + 1 < s.length() && s.charAt(i + 1) == ';' && "IL".indexOf(s.charAt(i)) >= 0) {
            boolean ints = s.charAt(i) == 'I';
            i += 2;
            List<Number> values = new ArrayList<>();
            while (more(']')) values.add(value() instanceof NumericTag n ? n.m_8103_() : 0);
            expect(']');
            return new ArrayTag(ints ? values.stream().mapToInt(Number::intValue).toArray() : values.stream().mapToLong(Number::longValue).toArray());
        }
        ListTag list = new ListTag();
        while (more(']')) list.add(value());
        expect(']');
        return list;
    }
}
