// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod passes on, each named by its field.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12556_ = sound("f_12556_");
    public static final SoundEvent f_12513_ = sound("f_12513_");
    public static final SoundEvent f_12018_ = sound("f_12018_");
    public static final SoundEvent f_11983_ = sound("f_11983_");
    public static final SoundEvent f_11880_ = sound("f_11880_");
    public static final SoundEvent f_11738_ = sound("f_11738_");
    public static final SoundEvent f_11668_ = sound("f_11668_");

    private static SoundEvent sound(String name) { return new SoundEvent(new ResourceLocation(name)); }
}
