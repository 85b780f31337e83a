// Stand-in for Forge's SimpleChannel (see README): a message crosses to the one client as bytes, its
// index then its encoding, and is decoded and handled there.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = Minecraft.m_91087_();
        if (client.user == null || target.player() != null && !target.player().equals(client.user)) return;
        Message<M> type = (Message<M>) byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(type.index);
        type.encoder.accept(message, buf);
        receive(buf);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf) {
        Message<M> type = (Message<M>) byIndex.get((int) buf.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context();
        type.handler.accept(type.decoder.apply(buf), () -> context);
        // Here queued work runs at once, on the sending thread, right after the handler returns,
        // while Forge hands it to the receiving side's main thread.
        context.runWork();
    }
}
