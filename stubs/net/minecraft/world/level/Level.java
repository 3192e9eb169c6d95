// Stand-in for Minecraft's Level: a dimension, and the sounds played in it.
package net.minecraft.world.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    private final ResourceLocation dimension;
    public final List<SoundEvent> sounds = new CopyOnWriteArrayList<>();

    protected Level(ResourceLocation dimension) { this.dimension = dimension; }
    public ResourceLocation dimension() { return dimension; }

    /**
     * Only records the sound in sounds; the excluded player, position, source, volume and pitch
     * are ignored.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}
