// Stand-in for the sorcery mod's SorcererDataHandler (see README): every player carries its data.
package radon.jujutsu_kaisen.capability.data.sorcerer;

import net.minecraftforge.common.capabilities.Capability;

public class SorcererDataHandler {
    public static final Capability<ISorcererData> INSTANCE = new Capability<>();
}
