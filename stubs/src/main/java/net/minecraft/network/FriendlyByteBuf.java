// Stand-in for Minecraft's FriendlyByteBuf (see README): the packet buffer, over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeByte(int value) { source.writeByte(value); }
    public void writeInt(int value) { source.writeInt(value); }
    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public byte readByte() { return source.readByte(); }
    public int readInt() { return source.readInt(); }
    public boolean readBoolean() { return source.readBoolean(); }
}
