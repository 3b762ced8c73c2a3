/*
 * Sends client key presses and GUI openings to the mod's own screens and actions. On each key
 * input event, every registered bind whose key binding's func_151468_f returns true runs its
 * runnable, if it has one. On GUI open, the vanilla inventory is swapped for a paged game menu
 * built on the player's container, and the vanilla resource pack screen is swapped for the mod's
 * GuiResourcePacks.
 */
package org.zalvetro.stalker.core.side.client.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreenResourcePacks;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraftforge.client.event.GuiOpenEvent;

import org.lwjgl.input.Keyboard;
import org.zalvetro.stalker.core.side.client.controls.Controls;
import org.zalvetro.stalker.core.side.client.gui.GuiResourcePacks;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPages;

public class ControlsHandler {

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        for (Controls.Bind bind : Controls.getRegistry()) {
            if (bind.getKeyBinding().func_151468_f()) {
                Runnable runnable = bind.getRunnable();
                // A bind may have no runnable; such binds are skipped without error.
                if (runnable != null) runnable.run();
            }
        }
    }

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        // The vanilla inventory is kept only when field_71442_b.func_78758_h() is true and left
        // Alt is held at the same time; in every other case the menu replaces it.
        if (event.gui instanceof GuiInventory && (!Minecraft.func_71410_x().field_71442_b.func_78758_h() || !Keyboard.isKeyDown(Keyboard.KEY_LMENU))) {
            // replace the default inventory interface
            event.gui = GuiGameMenu.builder()
                .container(Minecraft.func_71410_x().field_71439_g.field_71069_bz)
                .page(ContentPages.INVENTORY).page(ContentPages.CRAFT).page(ContentPages.MAP).page(ContentPages.JOURNAL)
                .page(ContentPages.AUCTION).page(ContentPages.MANUAL).build();
        }
        else if (event.gui instanceof GuiScreenResourcePacks)
            event.gui = new GuiResourcePacks(((GuiScreenResourcePacks) event.gui).field_146965_f);
    }

}
