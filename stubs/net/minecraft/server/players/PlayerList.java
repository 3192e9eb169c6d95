// Stand-in for Minecraft's PlayerList: the online players, joining (with the mod channel check),
// leaving, respawning, broadcasts and op levels.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkRegistry;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<UUID, Integer> ops = new ConcurrentHashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> m_11314_() { return players; }

    public void m_240416_(Component message, boolean overlay) {
        MinecraftServer.LOGGER.info(message.getString());
        players.forEach(player -> player.m_213846_(message));
    }

    /** A client joins; refused (null, connection closed) when a mod channel won't accept its version. */
    public ServerPlayer placeNewPlayer(Connection connection, GameProfile profile) {
        if (!NetworkRegistry.acceptsClient(connection)) {
            connection.disconnect();
            return null;
        }
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        player.f_8906_ = new ServerGamePacketListenerImpl(connection, player);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        // The connection is closed here, while Minecraft's remove does not close it.
        player.f_8906_.f_9742_.disconnect();
    }

    /** Builds the player's new entity after death and puts it in the old one's place. */
    public ServerPlayer respawn(ServerPlayer old) {
        // This always respawns in the overworld, while Minecraft uses the player's respawn
        // dimension and position.
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        player.f_8906_ = old.f_8906_;
        player.f_8906_.player = player;
        player.gameMode = old.gameMode;
        player.m_150110_().f_35936_ = old.m_7500_() || old.m_5833_(); // as the game mode grants
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        players.set(players.indexOf(old), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    /**
     * Op levels live only in this map here, not in an op list saved with the server.
     */
    public void op(ServerPlayer player, int level) { ops.put(player.m_20148_(), level); }
    public int opLevel(ServerPlayer player) { return ops.getOrDefault(player.m_20148_(), 0); }
}
