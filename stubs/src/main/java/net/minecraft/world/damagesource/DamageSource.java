// Stand-in for Minecraft's DamageSource (see README): what hurt an entity, by message id, with the
// entity that dealt the blow (direct) and the one behind it (causing).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(String msgId, Entity direct, Entity causing) {
        this.msgId = msgId;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(String msgId) {
        this(msgId, null, null);
    }

    public String m_19385_() { return msgId; }
    public Entity m_7639_() { return causing; }
    public Entity m_7640_() { return direct; }
}
