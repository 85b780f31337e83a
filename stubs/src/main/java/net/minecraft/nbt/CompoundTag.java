// Stand-in for Minecraft's CompoundTag (see README): named ints, booleans and sub-tags; a missing
// key reads as 0, false or an empty tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { tags.put(key, value); }
    public int m_128451_(String key) { return tags.get(key) instanceof Integer i ? i : 0; }
    public void m_128379_(String key, boolean value) { tags.put(key, value); }
    /**
     * Only booleans count; the game takes nonzero numbers.
     */
    public boolean m_128471_(String key) { return tags.get(key) instanceof Boolean b && b; }
    public void m_128365_(String key, CompoundTag value) { tags.put(key, value); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public Set<String> m_128431_() { return tags.keySet(); }
}
