// Stand-in for Minecraft's Entity: id, level, position, tick count and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    private Level level;
    public int f_19797_;
    public double x;
    public double y;
    public double z;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * Gives the UUID as text, while Minecraft gives the custom name or the entity type's name.
     */
    public Component m_5446_() { return Component.m_237113_(uuid.toString()); }
    public void m_213846_(Component message) { }
    public DamageSources m_269291_() { return new DamageSources(); }
    public void tick() { f_19797_++; }
}
