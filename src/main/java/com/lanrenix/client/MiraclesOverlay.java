/*
 * Draws a right-aligned row of miracle icons near the bottom of the screen after each GUI render.
 * It only draws for the client player whose sorcerer capability holds a technique named MIRACLES
 * and who has miracles unlocked in MiraclesDataManager. The number of icons is the player's
 * miracle count capped at the configured maximum, and the last icon ends OFFSET_X pixels left of
 * the screen width.
 */
package com.lanrenix.client;

import com.lanrenix.MiraclesDataManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

@Mod.EventBusSubscriber(modid = "haruta_addon", value = Dist.CLIENT)
public class MiraclesOverlay {

    private static final ResourceLocation MIRACLE_ICON =
            new ResourceLocation("haruta_addon:textures/gui/miracle.png");
    private static final int ICON_SIZE = 16;
    private static final int SPACING = 4;
    private static final int OFFSET_X = 20;
    private static final int OFFSET_Y = 50;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // Must have MIRACLES technique equipped
        boolean hasActiveMiracles = player.getCapability(SorcererDataHandler.INSTANCE)
                .map(cap -> {
                    CursedTechnique technique = cap.getTechnique();
                    // A null technique counts as not equipped, and the name must match "MIRACLES"
                    // exactly, case included.
                    return technique != null && technique.name().equals("MIRACLES");
                }).orElse(false);

        if (!hasActiveMiracles) return;

        // Must have unlocked MIRACLES
        if (!MiraclesDataManager.isUnlocked(player)) return;

        int miracles = MiraclesDataManager.getMiracles(player);
        int maxMiracles = MiraclesDataManager.getMaxMiracles();
        // Capping keeps the row bounded: with 7 miracles and a maximum of 5, only 5 icons are
        // drawn.
        int iconCount = Math.min(miracles, maxMiracles);

        // Zero or negative counts draw nothing, so the width math below never sees an empty row.
        if (iconCount <= 0) return;

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // Gaps only sit between icons, so 3 icons take 3*16 + 2*4 = 56 pixels; on a 400-wide
        // screen x becomes 400 - 20 - 56 = 324.
        int totalWidth = iconCount * ICON_SIZE + Math.max(0, iconCount - 1) * SPACING;
        int x = screenWidth - OFFSET_X - totalWidth;
        int y = screenHeight - OFFSET_Y;

        GuiGraphics gui = event.getGuiGraphics();

        for (int i = 0; i < iconCount; i++) {
            // Each icon steps 20 pixels, giving 324, 344 and 364 in that example, so the row ends
            // at 380, which is OFFSET_X from the width.
            int posX = x + i * (ICON_SIZE + SPACING);
            gui.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
            gui.m_280163_(MIRACLE_ICON, posX, y, 0.0f, 0.0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
        }
    }
}
