// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.resources;

import javax.annotation.Nullable;

public class ResourceLocation {
    private final String namespace, path;
    public ResourceLocation(String namespace, String path) {
        // This throws IllegalArgumentException, whereas the game throws its own
        // ResourceLocationException.
        if (!valid(namespace, "[a-z0-9_.-]*") || !valid(path, "[a-z0-9/._-]*")) throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + namespace + ":" + path);
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
    }
    public ResourceLocation(String location) { this(split(location, ':')); }
    private ResourceLocation(String[] parts) { this(parts[0], parts[1]); }
    private static boolean valid(String s, String regex) { return s != null && s.matches(regex); }
    private static String[] split(String s, char sep) {
        int i = s.indexOf(sep);
        return i < 0 ? new String[] { "minecraft", s } : new String[] { s.substring(0, i), s.substring(i + 1) };
    }
    @Nullable public static ResourceLocation m_135820_(String s) {
        try { return new ResourceLocation(s); } catch (IllegalArgumentException e) { return null; }
    }
    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
    @Override public boolean equals(Object o) { return this == o || o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
