// Stand-in for Mine Mine no Mi's abilities options (kept in the same COMMON file as GeneralConfig).
package xyz.pixelatedw.mineminenomi.config;

public class AbilitiesConfig {
    public static final ConfigOption<Boolean> ENABLE_AWAKENINGS = GeneralConfig.ENABLE_AWAKENINGS;
}
