// The example (see README): the host plays the game's part; the mod does the rest.
package host;

import com.lanrenix.MiraclesDataManager;
import com.lanrenix.init.HarutaItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;

public class Example {
    public static void main(String[] args) {
        Host.load();
        ServerPlayer player = Host.player(Host.OVERWORLD, CursedTechnique.valueOf("MIRACLES"));
        Player client = Host.login(player);
        ItemStack giver = new ItemStack(HarutaItems.MIRACLE_GIVER.get());
        Host.use(player, giver);
        Host.use(player, giver);
        System.out.println("Miracles on the server: " + MiraclesDataManager.getMiracles(player));
        System.out.println("Miracles on the client: " + MiraclesDataManager.getMiracles(client));
    }
}
