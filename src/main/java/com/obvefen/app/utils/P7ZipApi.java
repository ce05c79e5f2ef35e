package com.obvefen.app.utils;

import com.marvin.utils.MGLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a p7zip command line. On this host the work is done by the system's 7z program (Debian's p7zip-full).
 */
public class P7ZipApi {

    /**
     * Returns 7z's exit code (0 = success), or -1 when it could not be run.
     */
    public static int executeCommand(String command) {
        try {
            Process process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                MGLog.d("P7Zip", line);
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
