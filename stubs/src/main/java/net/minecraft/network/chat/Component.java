// Stand-in for Minecraft's Component (see README): a text; a translatable one reads as its key
// until a client's language resolves it.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }

    static Component m_237115_(String key) {
        return () -> key;
    }
}
