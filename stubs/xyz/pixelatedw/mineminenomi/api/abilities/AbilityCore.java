// Stand-in for Mine Mine no Mi's AbilityCore: an ability's kind and its category.
package xyz.pixelatedw.mineminenomi.api.abilities;

public record AbilityCore(String name, AbilityCategory category) {}
