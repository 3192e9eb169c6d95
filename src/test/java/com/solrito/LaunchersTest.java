package com.solrito;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The stand-in launchers, started as the README starts them; each exits by itself. */
class LaunchersTest {
    @TempDir
    Path dir;

    private String server(String input, String... properties) throws Exception {
        return Harness.launch(dir, "net.minecraft.server.Main", input, properties);
    }

    @Test
    void startupSelfTestPasses() throws Exception {
        assertTrue(server("", "dflives.selftest=startup").contains("[SELFTEST] STARTUP PASS (weapon lives active: true)"));
    }
}
