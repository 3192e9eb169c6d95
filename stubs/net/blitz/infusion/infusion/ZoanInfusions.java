// Stand-in for Infusion no Mi's ZoanInfusions: the Zoan fruits it can infuse.
package net.blitz.infusion.infusion;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class ZoanInfusions {
    public record ZoanInfusion(ResourceLocation fruit) {}

    private static final List<ZoanInfusion> ALL = List.of(
            new ZoanInfusion(new ResourceLocation("mineminenomi", "inu_inu_no_mi_wolf")),
            new ZoanInfusion(new ResourceLocation("mineminenomi", "ushi_ushi_no_mi_bison")));

    public static List<ZoanInfusion> all() { return ALL; }
}
