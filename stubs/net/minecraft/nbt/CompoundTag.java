// Stand-in for Minecraft's CompoundTag: named int (type 3), byte/boolean (1), string (8) and
// compound (10) entries.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    /**
     * Only these four kinds get ids here, and any other Tag gives 0, whereas Minecraft gives each
     * tag kind its own id.
     */
    private static int type(Object value) {
        return value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof String ? 8
                : value instanceof CompoundTag ? 10 : 0;
    }

    public boolean m_128425_(String key, int type) {
        Object value = entries.get(key);
        return value != null && (type(value) == type || type == 99 && value instanceof Number);
    }

    public boolean m_128441_(String key) { return entries.containsKey(key); }
    public int m_128451_(String key) { return entries.get(key) instanceof Number n ? n.intValue() : 0; }
    public void m_128405_(String key, int value) { entries.put(key, value); }
    public String m_128461_(String key) { return entries.get(key) instanceof String s ? s : ""; }
    public void m_128359_(String key, String value) { entries.put(key, value); }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public void m_128379_(String key, boolean value) { entries.put(key, (byte) (value ? 1 : 0)); }
    public CompoundTag m_128469_(String key) { return entries.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public Tag m_128365_(String key, Tag value) { return entries.put(key, value) instanceof Tag old ? old : null; }
    public void m_128473_(String key) { entries.remove(key); }
    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        entries.forEach((key, value) -> copy.entries.put(key, value instanceof Tag t ? t.m_6426_() : value));
        return copy;
    }
}
