/*
 * Checks the log upload done at MainActivity start with storage granted. The LOGPATH files are
 * packed into a password 7z archive in LOGFOLDER and sent to a local StubServer, and the log
 * folder is removed only after a successful upload. An empty folder sends nothing, and a failed
 * upload keeps the logs. The archives are checked with the external 7z command, whose exit code
 * shows whether the password opens them.
 */
package com.obvefen.app.activity158.mainActivity;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.LinyingConfig;
import com.obvefen.stub.Host;
import com.obvefen.stub.StubServer;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: the start packs the log folder into a 7z archive locked with the MD5 of the vci and uploads it.
 */
public class LogUploadTest extends AppTestBase {
    // MD5 of "VCI0001"
    private static final String PASSWORD = "0d65de9902d5ad7c9c7c61f87a89dc41";

    /**
     * Holds the stub server's data and work folders and the extraction target, all removed after
     * each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final File logs = new File(LinyingConfig.LOGPATH);
    private StubServer server;

    @Before
    public void storeVciAndClearLogs() throws IOException {
        // The archive's name and password both come from this stored vci.
        app.getSharedPreferences("active", 0).edit().putString("vci", "VCI0001").commit();
        FileUtils.deleteDirectory(logs);
        // Both the logs and any earlier archives are cleared so file counts start at zero.
        FileUtils.deleteDirectory(new File(LinyingConfig.LOGFOLDER));
        logs.mkdirs();
        Host.grantStorage(app);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startUploadsLogsAsPasswordArchiveAndRemovesThem() throws Exception {
        FileUtils.writeStringToFile(new File(logs, "comm_1.txt"), "AA AF 06 00 03", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(logs, "comm_2.txt"), "AA AF 07 00 04", StandardCharsets.UTF_8);
        server = Host.startServer(tmp.newFolder("data"), tmp.newFolder("work"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The log folder disappears only after a successful upload, so its removal is what the
        // test waits for, up to 30 s.
        idleUntil("the log folder removed", 30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !logs.exists();
            }
        });

        File[] uploads = server.uploadsDir().listFiles();
        assertNotNull(uploads);
        assertEquals(1, uploads.length);
        File archive = uploads[0];
        // The name is the vci, eight digits, another run of digits and the .7z extension, each
        // part separated by an underscore.
        assertTrue(archive.getName(), archive.getName().matches("VCI0001_\\d{8}_\\d+\\.7z"));
        assertEquals(0, sevenZip("t", "-p" + PASSWORD, archive.getPath()));
        // "t" tests the archive: it passes with the right password and fails with a wrong one,
        // which shows the content is locked.
        assertNotEquals(0, sevenZip("t", "-pwrong", archive.getPath()));
        File out = tmp.newFolder("out");
        assertEquals(0, sevenZip("x", "-p" + PASSWORD, "-o" + out.getPath(), archive.getPath()));
        // The files are stored under a "Log" folder inside the archive, with their text unchanged.
        assertEquals("AA AF 06 00 03", FileUtils.readFileToString(new File(out, "Log/comm_1.txt"), StandardCharsets.UTF_8));
        assertEquals("AA AF 07 00 04", FileUtils.readFileToString(new File(out, "Log/comm_2.txt"), StandardCharsets.UTF_8));
    }

    @Test
    public void emptyLogFolderSendsNothing() throws Exception {
        server = Host.startServer(tmp.newFolder("data"), tmp.newFolder("work"));

        Robolectric.buildActivity(MainActivity.class).setup();
        idle(3000);

        assertTrue(logs.isDirectory());
        // The uploads folder may never have been created when nothing was sent.
        assertTrue(!server.uploadsDir().exists() || server.uploadsDir().list().length == 0);
    }

    @Test
    public void failedUploadKeepsTheLogs() throws Exception {
        FileUtils.writeStringToFile(new File(logs, "comm_1.txt"), "AA AF 06 00 03", StandardCharsets.UTF_8);

        // No server is started here, so the upload cannot succeed.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil("the archive", 30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String[] archives = new File(LinyingConfig.LOGFOLDER).list();
                return archives != null && archives.length == 1;
            }
        });
        // After the archive appears, a further wait leaves time for any removal, which must not
        // happen.
        idle(3000);

        assertTrue(new File(logs, "comm_1.txt").isFile());
    }

    /**
     * Builds "7z", the sub-command, "-y", then the remaining arguments. For example ("t", "-pX",
     * path) becomes 7z t -y -pX path; -y answers yes to any prompt.
     */
    private static int sevenZip(String... args) throws Exception {
        String[] command = new String[args.length + 2];
        command[0] = "7z";
        command[1] = args[0];
        command[2] = "-y";
        System.arraycopy(args, 1, command, 3, args.length - 1);
        // Merging the error stream into the output means a single read loop drains everything.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        while (in.read() != -1) {
            // drain 7z's output so it never blocks on a full pipe
        }
        // 7z's exit code, which is 0 only when the operation succeeded.
        return process.waitFor();
    }
}
