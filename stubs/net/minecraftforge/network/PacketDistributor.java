// Stand-in for Forge's PacketDistributor: where a channel message goes.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * Only PLAYER exists; Forge also has targets such as ALL and NEAR.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.f_8906_.f_9742_);
    private final Function<T, Connection> target;

    private PacketDistributor(Function<T, Connection> target) { this.target = target; }
    public PacketTarget with(Supplier<T> to) { return new PacketTarget(target.apply(to.get())); }
    public record PacketTarget(Connection connection) {}
}
