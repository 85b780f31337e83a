/*
 * Carries a miracle count and unlocked flag from server to client, where the handler writes them
 * into the local player's data.
 */
package com.lanrenix.network;

import com.lanrenix.MiraclesDataManager;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncMiraclesDataPacket {
    private final int miracles;
    private final boolean unlocked;

    public SyncMiraclesDataPacket(int miracles, boolean unlocked) {
        this.miracles = miracles;
        this.unlocked = unlocked;
    }

    public static void encode(SyncMiraclesDataPacket msg, FriendlyByteBuf buf) {
        // decode reads in this same order, int then boolean; changing one side alone misreads the
        // buffer.
        buf.writeInt(msg.miracles);
        buf.writeBoolean(msg.unlocked);
    }

    public static SyncMiraclesDataPacket decode(FriendlyByteBuf buf) {
        return new SyncMiraclesDataPacket(buf.readInt(), buf.readBoolean());
    }

    public static void handle(SyncMiraclesDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the update to the main thread; it is skipped when f_91074_ is null,
        // yet the packet is still marked handled.
        ctx.get().enqueueWork(() -> {
            // Actualitza només al CLIENT
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                MiraclesDataManager.setMiracles(mc.f_91074_, msg.miracles);
                MiraclesDataManager.setUnlocked(mc.f_91074_, msg.unlocked);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
