// Stand-in for Mine Mine no Mi's protection areas: spheres in a level, each with or without stat loss.
package xyz.pixelatedw.mineminenomi.handlers.protection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AbilityProtectionHandler {
    public record ProtectionArea(Level level, double x, double y, double z, double radius, boolean statLoss) {
        boolean contains(LivingEntity entity) {
            double dx = entity.m_20185_() - x;
            double dy = entity.m_20186_() - y;
            double dz = entity.m_20189_() - z;
            return entity.m_9236_() == level && dx * dx + dy * dy + dz * dz <= radius * radius;
        }
    }

    public static final List<ProtectionArea> AREAS = new CopyOnWriteArrayList<>();

    /** False inside an area whose stat loss is off. */
    public static boolean shouldLoseStatsInProtectionArea(LivingEntity entity) {
        return AREAS.stream().filter(area -> area.contains(entity)).allMatch(ProtectionArea::statLoss);
    }
}
