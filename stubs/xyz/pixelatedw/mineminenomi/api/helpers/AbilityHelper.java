// Stand-in for Mine Mine no Mi's AbilityHelper: turns disabled abilities back on.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Clears disabled on matching passive and equipped abilities.
 */
public class AbilityHelper {
    public static void enableAbilities(LivingEntity entity, Predicate<Ability> filter) {
        AbilityCapability.Data data = AbilityCapability.data(entity);
        Stream.concat(data.passives.stream(), data.equipped.stream()).filter(filter).forEach(ability -> ability.disabled = false);
    }
}
