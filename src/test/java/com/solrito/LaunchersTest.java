/*
 * Starts the server and client main classes in separate JVMs, with system properties that choose a
 * self-test, and checks the marker lines they print. Each test gets a fresh JUnit temporary
 * directory as the working folder, so files such as screenshots land under it.
 */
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

    /**
     * Runs the server main class with the given standard input.
     */
    private String server(String input, String... properties) throws Exception {
        return Harness.launch(dir, "net.minecraft.server.Main", input, properties);
    }

    @Test
    void startupSelfTestPasses() throws Exception {
        assertTrue(server("", "dflives.selftest=startup").contains("[SELFTEST] STARTUP PASS (weapon lives active: true)"));
    }

    @Test
    void awakenSelfTestPasses() throws Exception {
        assertTrue(server("", "dflives.selftest=awaken").contains("[SELFTEST] AWAKEN PASS (lives 3 -> 4, max 4"));
    }

    @Test
    void weaponsSelfTestPasses() throws Exception {
        String output = server("", "dflives.selftest=weapons");
        assertTrue(output.contains("[SELFTEST] WEAPON LIVES PASS") && !output.contains("FAIL"), output);
    }

    @Test
    void theConsoleRunsTypedCommandsUntilStop() throws Exception {
        // The console reads typed commands from standard input, and "stop" lets the process exit
        // within the wait.
        assertTrue(server("dflives get\nstop\n").contains("A player is required to run this command here"));
    }

    @Test
    void clientTestShowsTheBonusLife() throws Exception {
        // java.awt.headless lets the client run without a display. The two screenshots are checked
        // under run/screenshots in the temporary folder.
        String output = Harness.launch(dir, "net.minecraft.client.main.Main", "", "dflives.clienttest=true", "java.awt.headless=true");
        assertTrue(output.contains("[CLIENTTEST] AWAKEN PASS (client shows 4/4, 1 gold)"), output);
        assertTrue(Files.exists(dir.resolve("run/screenshots/dflives_before.png")));
        assertTrue(Files.exists(dir.resolve("run/screenshots/dflives_after.png")));
    }
}
