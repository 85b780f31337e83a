// Stand-in for Forge's RegisterEvent (see README): the registry phase, posted on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
