// Stand-in for Forge's PacketDistributor (see README): whom a packet goes to.
package net.minecraftforge.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(((ServerPlayer) target.get()).m_20148_());
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    /** player is null for every client. */
    public record PacketTarget(UUID player) {}
}
