// Stand-in for Mine Mine no Mi's AbilityAttributeModifier: a modifier an ability puts on an entity.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class AbilityAttributeModifier extends AttributeModifier {
    public AbilityAttributeModifier(String name, double amount) { super(name, amount); }
}
