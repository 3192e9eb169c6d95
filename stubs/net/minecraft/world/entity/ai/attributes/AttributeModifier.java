// Stand-in for Minecraft's AttributeModifier.
package net.minecraft.world.entity.ai.attributes;

/**
 * Has no UUID, unlike Minecraft's modifiers.
 */
public class AttributeModifier {
    public final String name;
    public final double amount;

    public AttributeModifier(String name, double amount) {
        this.name = name;
        this.amount = amount;
    }
}
