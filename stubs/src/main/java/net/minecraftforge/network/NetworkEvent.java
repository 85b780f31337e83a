// Stand-in for Forge's NetworkEvent (see README): the context a packet handler runs in.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkEvent {
    public static class Context {
        private final List<Runnable> work = new ArrayList<>();
        private boolean packetHandled;

        /** Queued for the receiving side's main thread. */
        public void enqueueWork(Runnable task) { work.add(task); }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }
        public void runWork() { work.forEach(Runnable::run); }
    }
}
