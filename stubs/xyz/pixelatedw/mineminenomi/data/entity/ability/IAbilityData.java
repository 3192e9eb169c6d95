// Stand-in for Mine Mine no Mi's IAbilityData: unlocked, passive and equipped abilities.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.List;
import java.util.function.Predicate;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public interface IAbilityData {
    List<Ability> getPassiveAbilities(Predicate<Ability> filter);
    void clearUnlockedAbilities(Predicate<AbilityCore> filter);
    void clearPassiveAbilities(Predicate<Ability> filter);
    void clearEquippedAbilities(Predicate<Ability> filter);
}
