/*
 * Checks the per-world server config file. A new world writes the file with every option and its
 * comment. Values in a world's file change the rules, while out-of-range or mistyped values fall
 * back to defaults and are written back. Each call to Harness.server makes a new world, so every
 * file checked belongs to one server only.
 */
package com.solrito;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrito.compat.WeaponLives;
import com.solrito.lives.FruitLives;
import java.nio.file.Files;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SERVER config, loaded from each world's serverconfig/solrito-server.toml. */
class ConfigTest {
    @BeforeAll
    static void load() throws Exception {
        Harness.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void aNewWorldWritesEveryOptionWithItsComment() throws Exception {
        MinecraftServer server = Harness.server();
        String file = Files.readString(server.getWorldPath().resolve("serverconfig/solrito-server.toml"));
        // maxLives appears in both tables. Comparing positions against the section header puts the
        // fruit options before [infusedWeapons], where indexOf finds the first match, and the
        // weapon options after it.
        String weapons = file.substring(file.indexOf("[infusedWeapons]"));
        for (String key : new String[] {"maxLives = 3", "awakenedBonusLives = 1", "forceMineMineNoMiKeepDevilFruit = true",
                "ignoreSafeDeaths = true", "pvpOnly = true", "announceFruitLoss = true"}) {
            assertTrue(file.indexOf(key) < file.indexOf("[infusedWeapons]"), key);
        }
        for (String key : new String[] {"enabled = true", "maxLives = 3", "pvpOnly = true", "announceShatter = true"}) {
            assertTrue(weapons.contains(key), key);
        }
        assertTrue(file.contains("#How many times a Devil Fruit user can die before their fruit is removed."));
        assertTrue(file.contains("#When true, the whole server is told when an infused weapon shatters."));
    }

    @Test
    void aWorldsFileSetsTheRulesAndBadValuesGoBackToDefault() throws Exception {
        // Lines before the header are top-level and lines after it belong to that table. Fruit
        // users therefore start with 5 lives while weapons get 2.
        MinecraftServer server = Harness.server("maxLives = 5", "[infusedWeapons]", "maxLives = 2");
        assertEquals(5, FruitLives.getLives(Harness.joinGura(server, "Usopp")));
        assertEquals(2, WeaponLives.maxLives());
        // 0 is below the allowed minimum and "yes" is not a boolean, so both revert to 3 and true
        // and the rewritten file shows them.
        server = Harness.server("maxLives = 0", "pvpOnly = \"yes\"");
        assertEquals(3, FruitLives.getLives(Harness.joinGura(server, "Usopp")));
        String file = Files.readString(server.getWorldPath().resolve("serverconfig/solrito-server.toml"));
        assertTrue(file.contains("maxLives = 3") && file.contains("pvpOnly = true"), file);
    }
}
