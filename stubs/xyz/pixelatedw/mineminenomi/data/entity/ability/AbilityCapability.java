// Stand-in for Mine Mine no Mi's AbilityCapability: each living entity's abilities.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Keeps each entity's lists in a weak static map, so nothing is saved and get never comes back
 * empty.
 */
public class AbilityCapability {
    private static final Map<LivingEntity, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Optional<IAbilityData> get(LivingEntity entity) { return Optional.of(data(entity)); }
    public static Data data(LivingEntity entity) { return DATA.computeIfAbsent(entity, e -> new Data()); }

    /**
     * The target ends up holding the same Ability objects as the source.
     */
    public static void copy(LivingEntity from, LivingEntity to) {
        Data source = data(from);
        Data target = data(to);
        target.unlocked.clear();
        target.unlocked.addAll(source.unlocked);
        target.passives.clear();
        target.passives.addAll(source.passives);
        target.equipped.clear();
        target.equipped.addAll(source.equipped);
    }

    public static class Data implements IAbilityData {
        public final List<AbilityCore> unlocked = new CopyOnWriteArrayList<>();
        public final List<Ability> passives = new CopyOnWriteArrayList<>();
        public final List<Ability> equipped = new CopyOnWriteArrayList<>();
        @Override
        public List<Ability> getPassiveAbilities(Predicate<Ability> filter) { return passives.stream().filter(filter).toList(); }
        @Override
        public void clearUnlockedAbilities(Predicate<AbilityCore> filter) { unlocked.removeIf(filter); }
        @Override
        public void clearPassiveAbilities(Predicate<Ability> filter) { passives.removeIf(filter); }
        @Override
        public void clearEquippedAbilities(Predicate<Ability> filter) { equipped.removeIf(filter); }
    }
}
