// Stand-in for Minecraft's Player: profile, inventory, abilities and game mode.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    /**
     * Setting this leaves abilities untouched, while Minecraft's game-mode change also updates the
     * flight flags.
     */
    public GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    @Override
    public Component m_5446_() { return Component.m_237113_(profile.getName()); }
    @Override
    public ItemStack m_21205_() { return inventory.m_8020_(inventory.selected); }
}
