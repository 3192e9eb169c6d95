// Stand-in for Mine Mine no Mi's AbilityCategory and its membership predicates.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.function.Predicate;

public enum AbilityCategory {
    DEVIL_FRUITS, RACIAL, HAKI;

    public Predicate<AbilityCore> isCorePartofCategory() { return core -> core.category() == this; }
    public Predicate<Ability> isAbilityPartofCategory() { return ability -> ability.getCore().category() == this; }
}
