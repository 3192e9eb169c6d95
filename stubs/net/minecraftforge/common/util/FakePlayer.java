// Stand-in for Forge's FakePlayer: a server player with no client; messages to it are dropped.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import java.util.Map;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile profile) {
        super(level.getServer(), level, profile);
        f_8906_ = new ServerGamePacketListenerImpl(new Connection(Map.of(), null), this);
    }

    @Override
    public void m_213846_(Component message) { }
}
