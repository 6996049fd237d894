import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * AAR support for a Maven + aapt(v1) build, run as a single-file program (java Aar.java ...): no build step.
 *
 *   java Aar.java prep AAR_DIR CLASSES_DIR FRAMEWORK_APK
 *       AAR_DIR holds <name>/<name>.aar (maven-dependency-plugin copy-dependencies, useSubDirectoryPerArtifact).
 *       Unzips each AAR in its folder, unzips its classes.jar and libs/*.jar into CLASSES_DIR, rewrites its res/
 *       so that aapt v1 (framework API of FRAMEWORK_APK) accepts it, and writes AAR_DIR/aapt-res-args.txt ("-S dir ...").
 *   java Aar.java r APP_R_TXT AAR_DIR OUT_DIR
 *       Writes one R.java per AAR package: the AAR's own symbols (its R.txt) with the app's ids (aapt --output-text-symbols).
 */
public class Aar {
    public static void main(String[] a) throws Exception {
        if (a.length == 4 && a[0].equals("prep")) prep(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
        else if (a.length == 4 && a[0].equals("r")) r(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
        else throw new IllegalArgumentException("usage: prep AAR_DIR CLASSES_DIR FRAMEWORK_APK | r APP_R_TXT AAR_DIR OUT_DIR");
    }

    static List<Path> aarFolders(Path aarDir) throws IOException {
        try (Stream<Path> s = Files.list(aarDir)) { return s.filter(Files::isDirectory).sorted().toList(); }
    }

    // ---------------------------------------------------------------- prep
    static void prep(Path aarDir, Path classesDir, Path frameworkApk) throws Exception {
        int api = frameworkApi(frameworkApk);
        Set<String> frameworkAttrs = frameworkPublicAttrs(frameworkApk);
        StringBuilder args = new StringBuilder();
        int n = 0;
        for (Path dir : aarFolders(aarDir)) {
            Path aar = dir.resolve(dir.getFileName() + ".aar");
            if (!Files.isRegularFile(aar)) continue;
            deleteTree(dir.resolve("res"));
            unzip(Files.newInputStream(aar), dir, null);
            for (Path jar : jars(dir)) unzip(Files.newInputStream(jar), classesDir, "META-INF/MANIFEST.MF");
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixRes(dir.getFileName().toString(), res, api, frameworkAttrs);
                args.append(" -S ").append(res);
            }
            n++;
        }
        Files.writeString(aarDir.resolve("aapt-res-args.txt"), args.toString().trim());
        System.out.println("Aar: prepared " + n + " AARs for aapt (framework API " + api + ")");
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> l = new ArrayList<>();
        if (Files.isRegularFile(dir.resolve("classes.jar"))) l.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(l::add); }
        return l;
    }

    static void unzip(InputStream in, Path dest, String skip) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.getName().equals(skip)) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted((x, y) -> y.compareTo(x)).toList()) Files.delete(q); }
    }

    static String aaptDump(Path apk, String what) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", what, apk.toString()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("aapt dump " + what + " " + apk + " failed:\n" + out);
        return out;
    }

    static int frameworkApi(Path apk) throws Exception {
        Matcher m = Pattern.compile("versionCode='(\\d+)'").matcher(aaptDump(apk, "badging"));
        return m.find() ? Integer.parseInt(m.group(1)) : 29;
    }

    static Set<String> frameworkPublicAttrs(Path apk) throws Exception {
        Set<String> s = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+): flags=0x40000000").matcher(aaptDump(apk, "resources"));
        while (m.find()) s.add(m.group(1));
        return s;
    }

    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern ANDROID_NAME = Pattern.compile("android:(\\w+)");

    /** Rewrites AGP/aapt2-era library resources into what aapt v1 accepts. Every rewrite is counted and printed. */
    static void fixRes(String lib, Path res, int api, Set<String> fwAttrs) throws IOException {
        Map<String, Integer> count = new TreeMap<>();
        // 1. drop resource folders for API levels the framework-res.apk does not know (-v30 and up): they use its newer resources
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.toList()) {
                Matcher m = VERSION_QUALIFIER.matcher(d.getFileName().toString());
                if (m.find() && Integer.parseInt(m.group(1)) > api) { deleteTree(d); count.merge("dropped " + d.getFileName() + "/", 1, Integer::sum); }
            }
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).sorted().toList(); }
        // macros (aapt2 <macro>): collect, then inline @macro/x everywhere
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), t = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // 2. <id name="x"/> -> <item type="id" name="x"/>   (aapt1: "Found tag id where item is expected")
                t = count(count, "<id> -> <item type=id>", t, "<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // 3. format on an android: attr in a declare-styleable (aapt1: 'Attribute "android:alpha" has already been defined')
                t = count(count, "format dropped from android: attr", t, "<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                t = count(count, "format dropped from android: attr", t, "<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                // 4. <macro> definitions removed (inlined below)
                t = count(count, "<macro> removed", t, MACRO.pattern(), "");
                // 5. a fraction as a dimen (aapt1: "Fraction types not allowed")
                t = count(count, "fraction <dimen> -> <item format=fraction>", t, "<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // 6. android: attrs newer than the framework: a styleable entry becomes a local attr of the SAME R field name
                //    (Styleable_android_x), which nothing sets, so the library takes its pre-API-31 path; style items are dropped
                t = replaceUnknown(count, t, "<attr name=\"android:(\\w+)\"\\s*/>", fwAttrs, "<attr name=\"android_$1\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>", "styleable android:x -> local android_x");
                t = replaceUnknown(count, t, "\\s*<item name=\"android:(\\w+)\">[^<]*</item>", fwAttrs, "", "style item android:x dropped");
            } else {
                // 7. @id/x before its @+id/x in the same file (aapt1: "No resource found that matches the given name")
                t = count(count, "@id/ -> @+id/", t, "\"@id/", "\"@+id/");
                // 8. attributes android:x newer than the framework: dropped from the element
                t = replaceUnknown(count, t, "\\s+android:(\\w+)=\"[^\"]*\"", fwAttrs, "", "element attribute android:x dropped");
            }
            if (t.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = "@macro/" + m.group(1);
                    while (v.startsWith("@macro/")) v = macros.getOrDefault(v.substring(7), "@null");
                    m.appendReplacement(sb, Matcher.quoteReplacement(v));
                    count.merge("@macro/x inlined", 1, Integer::sum);
                }
                m.appendTail(sb);
                t = sb.toString();
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
        if (!count.isEmpty()) System.out.println("Aar: " + lib + ": " + count);
    }

    static String count(Map<String, Integer> count, String what, String s, String regex, String repl) {
        Matcher m = Pattern.compile(regex).matcher(s);
        int n = 0;
        while (m.find()) n++;
        if (n == 0) return s;
        count.merge(what, n, Integer::sum);
        return m.replaceAll(repl);
    }

    static String replaceUnknown(Map<String, Integer> count, String s, String regex, Set<String> fwAttrs, String repl, String what) {
        Matcher m = Pattern.compile(regex).matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            if (fwAttrs.contains(m.group(1))) { m.appendReplacement(sb, Matcher.quoteReplacement(m.group())); continue; }
            m.appendReplacement(sb, repl.replace("$1", m.group(1)));
            count.merge(what + " (" + m.group(1) + ")", 1, Integer::sum);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- r
    static void r(Path appRTxt, Path aarDir, Path outDir) throws IOException {
        Map<String, String[]> app = new HashMap<>();   // "type name" -> {javaType, value}
        for (String line : Files.readAllLines(appRTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], new String[] {p[0], p[3]});
        }
        Map<String, Map<String, Map<String, String>>> packages = new TreeMap<>(); // package -> type -> name -> decl
        Map<String, List<String>> missing = new TreeMap<>();
        Pattern pkgAttr = Pattern.compile("package=\"([^\"]+)\"");
        for (Path dir : aarFolders(aarDir)) {
            Path rTxt = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
            if (!Files.isRegularFile(rTxt) || Files.size(rTxt) == 0 || !Files.isRegularFile(manifest)) continue;
            Matcher m = pkgAttr.matcher(Files.readString(manifest));
            if (!m.find()) continue;
            Map<String, Map<String, String>> types = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ", 4);
                if (p.length != 4) continue;
                String[] v = app.get(p[1] + " " + p[2]);
                if (v == null) {   // in the AAR's R.txt (often a dependency's symbol at another version) but not in the app
                    missing.computeIfAbsent(dir.getFileName().toString(), k -> new ArrayList<>()).add(p[1] + "/" + p[2]);
                    v = new String[] {p[0], p[0].equals("int[]") ? "{ }" : "0"};
                }
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], "    public static final " + v[0] + " " + p[2] + " = " + v[1] + ";");
            }
        }
        for (var pkg : packages.entrySet()) {
            StringBuilder sb = new StringBuilder("/* Generated by src/build/Aar.java from the AAR's R.txt and the app's R.txt. */\n");
            sb.append("package ").append(pkg.getKey()).append(";\n\npublic final class R {\n");
            for (var type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String decl : type.getValue().values()) sb.append("  ").append(decl).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path out = outDir.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb);
        }
        System.out.println("Aar: wrote R.java for " + packages.size() + " AAR packages");
        for (var e : missing.entrySet())
            System.out.println("Aar: " + e.getKey() + ": " + e.getValue().size() + " R.txt symbols not in the app (written as 0), e.g. "
                + e.getValue().subList(0, Math.min(3, e.getValue().size())));
    }
}
