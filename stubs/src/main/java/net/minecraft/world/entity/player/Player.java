// Stand-in for Minecraft 1.21.1 (not the game's code): a creative, operator player; what it is told is printed.
package net.minecraft.world.entity.player;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;

    public Player(Level level) {
        super("minecraft:player", level, new Vec3(0.5, 0, 0.5));
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.OFF_HAND);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean canUseGameMasterBlocks() {
        // Always true here; the game requires creative mode and operator permission level 2.
        return true;
    }

    public Entity drop(ItemStack stack, boolean throwRandomly) {
        // the dropped item holds its stack; entities prints it after the position
        Entity item = new Entity("minecraft:item", level(), position()) {
            @Override
            public String toString() {
                return super.toString() + " " + stack.getHoverName().getString() + Main.data(stack);
            }
        };
        level().addFreshEntity(item);
        return item;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        Main.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
