// Stand-in for Forge's NetworkEvent (see README): the context a packet handler runs in.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkEvent {
    public static class Context {
        private final List<Runnable> work = new ArrayList<>();

        /** Queued for the receiving side's main thread. */
        public void enqueueWork(Runnable task) { work.add(task); }
        /** The stand-in never hands an unhandled packet on, so the flag is not kept. */
        public void setPacketHandled(boolean handled) { }
        public void runWork() { work.forEach(Runnable::run); }
    }
}
