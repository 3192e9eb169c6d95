// Stand-in for Minecraft's LivingEntity: kill credit, attributes, being hurt and dying.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private LivingEntity killCredit;

    public LivingEntity(Level level, UUID uuid) { super(level, uuid); }
    public LivingEntity m_21232_() { return killCredit; }
    public ItemStack m_21205_() { return ItemStack.f_41583_; }

    public AttributeInstance m_21051_(Attribute attribute) {
        // Any attribute gets an instance here, while Minecraft gives null for one the entity
        // lacks.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /** Hurt by source; a living attacker behind it gets the kill credit. */
    public void hurt(DamageSource source) {
        // Only sets kill credit; no damage is applied.
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != this) {
            killCredit = attacker;
        }
    }

    public void die(DamageSource source) { MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)); }
}
