// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg; its native ffmpeg does not load on the JVM):
// execute(command) splits the command line into arguments and runs the ffmpeg program of the host with them,
// returning its exit code; without an ffmpeg program on the host it returns 1 (failed).
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    public static int execute(String command) {
        List<String> args = new ArrayList<>();
        args.add(findProgram());
        args.addAll(parseArguments(command));
        if (args.get(0) == null) {
            return 1;
        }
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return process.waitFor();
        } catch (Exception e) {
            return 1;
        }
    }

    private static String findProgram() {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir, "ffmpeg");
            if (file.canExecute()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /** Splits on spaces; single or double quotes keep a part together. */
    static List<String> parseArguments(String command) {
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == ' ') {
                if (current.length() > 0) {
                    list.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            list.add(current.toString());
        }
        return list;
    }
}
