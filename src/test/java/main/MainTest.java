/*
 * Tests main.Main end to end by building two camera rc snippets and an init.rc under a temporary
 * root, running Main in a separate JVM, then reading back init.rc to check that each Xiaomi
 * service line became the port line.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String runIn(String initrc) throws Exception {
        Path root = tmp.getRoot().toPath();
        // The snippet folder sits two levels above devices/dev, the child's working directory.
        Path camera = Files.createDirectories(root.resolve("repositories/patches/main/boot/camera"));
        Files.writeString(camera.resolve("#XiaomiCamera.rc"), "# xiaomi\nservice camera /vendor/bin/mi\n");
        Files.writeString(camera.resolve("#PortCamera.rc"), "# port\nservice camera /vendor/bin/port\n");
        Path port = root.resolve("devices/dev");
        Path init = Files.createDirectories(port.resolve("boot_port/rmdisk")).resolve("init.rc");
        Files.writeString(init, initrc);
        // The child reuses this JVM and classpath, and inherits IO so its output reaches the test
        // log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "main.Main")
                .directory(port.toFile()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return Files.readString(init);
    }

    @Test
    public void replacesEveryXiaomiLineWithPortLine() throws Exception {
        assertEquals("on boot\nservice camera /vendor/bin/port\n    class main\nservice camera /vendor/bin/port\n",
                runIn("on boot\nservice camera /vendor/bin/mi\n    class main\nservice camera /vendor/bin/mi\n"));
    }

    @Test
    public void leavesInitRcWithoutXiaomiLineUnchanged() throws Exception {
        // The first line's CRLF must survive, so a file without a match is left as is.
        assertEquals("on boot\r\n    class main\n", runIn("on boot\r\n    class main\n"));
    }
}
