// Stand-in for Minecraft's Connection to a client: the mod channels the client said it has (name to
// version), the client's main thread and its copy of the player when a client is attached, and the
// packets and channel payloads sent to it. channel() is a netty Channel while the connection is open.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.embedded.EmbeddedChannel;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class Connection {
    public final Map<ResourceLocation, String> channels;
    private final Executor clientThread;
    public Player clientPlayer;
    public final List<Object> sent = new CopyOnWriteArrayList<>();
    private Channel channel = new EmbeddedChannel();

    public Connection(Map<ResourceLocation, String> channels, Executor clientThread) {
        this.channels = channels;
        this.clientThread = clientThread;
    }

    public Channel channel() { return channel; }

    public void disconnect() {
        if (channel != null) {
            channel.close();
            channel = null;
        }
    }

    public void send(Packet packet) { sent.add(packet); }

    /** A mod channel payload: the client, when it has that channel, decodes it with receiver. */
    public void sendPayload(ResourceLocation name, FriendlyByteBuf payload, BiConsumer<FriendlyByteBuf, NetworkEvent.Context> receiver) {
        sent.add(name);
        if (clientAttached() && channels.containsKey(name)) {
            receiver.accept(payload, new NetworkEvent.Context(clientThread));
        }
    }

    /** Runs work on the client's main thread against its copy of the player, where a client is attached. */
    public void onClientPlayer(Consumer<Player> work) {
        if (clientAttached() && clientPlayer != null) {
            clientThread.execute(() -> work.accept(clientPlayer));
        }
    }

    private boolean clientAttached() { return channel != null && clientThread != null; }
}
