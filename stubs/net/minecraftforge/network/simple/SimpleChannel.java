// Stand-in for Forge's SimpleChannel: encodes a message into a FriendlyByteBuf, and the client end
// of the connection decodes it and calls its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> serverAccepted;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.serverAccepted = serverAccepted;
    }

    public ResourceLocation name() { return name; }
    public String version() { return version.get(); }

    public boolean acceptsRemote(Connection connection) {
        // Only the server-side check exists here; Forge also tests the client-side predicate
        // against the server's version.
        return serverAccepted.test(connection.channels.getOrDefault(name, NetworkRegistry.ABSENT.version()));
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        // Ignores the direction, which Forge uses to restrict which way the message may travel.
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    public boolean isRemotePresent(Connection connection) { return connection.channels.containsKey(name); }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> type = (Message<M>) byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(type.index);
        type.encoder.accept(message, buf);
        target.connection().sendPayload(name, buf, this::receive);
    }

    /** The client end: decodes a payload and calls the message's handler. */
    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        Message<Object> type = (Message<Object>) byIndex.get(buf.m_130242_());
        type.handler.accept(type.decoder.apply(buf), () -> context);
    }
}
