// Stand-in for Minecraft's GuiGraphics (see README): records each texture it draws; a texture
// missing from the classpath fails, as a missing texture would.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {}

    public final List<Blit> blits = new ArrayList<>();

    /** Tints what follows; nothing is drawn here, so the tint is not kept. */
    public void m_280246_(float red, float green, float blue, float alpha) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The game draws a placeholder instead; this stub throws.
        if (GuiGraphics.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        blits.add(new Blit(texture, x, y, width, height));
    }
}
