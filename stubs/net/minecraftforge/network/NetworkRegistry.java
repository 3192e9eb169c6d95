// Stand-in for Forge's NetworkRegistry: keeps each channel's version and accept predicates, and lets
// a connecting client in only when every channel's server-side predicate accepts the version it has.
package net.minecraftforge.network;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public record ChannelVersion(String version) {}

    /** What a side that lacks the channel reports for it. */
    public static final ChannelVersion ABSENT = new ChannelVersion("ABSENT");
    public static final String ACCEPTVANILLA = "ALLOWVANILLA";
    private static final List<SimpleChannel> CHANNELS = new CopyOnWriteArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        SimpleChannel channel = new SimpleChannel(name, version, serverAccepted);
        CHANNELS.add(channel);
        return channel;
    }

    /** The channels a client with this game's mods has, and their versions. */
    public static Map<ResourceLocation, String> channelVersions() {
        return CHANNELS.stream().collect(Collectors.toMap(SimpleChannel::name, SimpleChannel::version));
    }

    public static boolean acceptsClient(Connection connection) {
        return CHANNELS.stream().allMatch(channel -> channel.acceptsRemote(connection));
    }
}
