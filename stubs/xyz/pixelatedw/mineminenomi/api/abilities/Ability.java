// Stand-in for Mine Mine no Mi's ability instance: its core, and whether it is disabled.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class Ability {
    private final AbilityCore core;
    public boolean disabled;

    public Ability(AbilityCore core) { this.core = core; }
    public AbilityCore getCore() { return core; }
}
