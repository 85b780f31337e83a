// Stand-in for Minecraft's BlockState (see README): a block, with no properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public boolean m_60713_(Block other) {
        return block == other;
    }
}
