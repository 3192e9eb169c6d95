// Stand-in for Minecraft's AttributeInstance: an entity's modifiers of one attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashSet;
import java.util.Set;

public class AttributeInstance {
    private final Attribute attribute;
    private final Set<AttributeModifier> modifiers = new LinkedHashSet<>();

    public AttributeInstance(Attribute attribute) { this.attribute = attribute; }
    public Set<AttributeModifier> m_22122_() { return modifiers; }
    /**
     * Removes only this same object, because stub modifiers have no UUID-based equality.
     */
    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier); }
    public void addTransientModifier(AttributeModifier modifier) { modifiers.add(modifier); }
}
