// Stand-in for Mine Mine no Mi's FlyAbility: a passive flight ability that can be paused.
package xyz.pixelatedw.mineminenomi.abilities;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class FlyAbility extends Ability {
    public boolean paused;

    public FlyAbility(AbilityCore core) { super(core); }
    public boolean isPaused() { return paused; }
}
