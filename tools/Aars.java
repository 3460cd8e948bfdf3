// Build helper run by the pom (exec-maven-plugin) in generate-sources: unpacks the AARs that
// dependency:build-classpath listed, puts their classes on the class paths, and runs Debian's aapt
// over the app's res and the AARs' res to make R.java and the resource apk that Robolectric loads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

public class Aars {
    /**
     * Expects the build's target directory as args[0] and the framework resource package for
     * aapt's -I as args[1]; the project root is taken to be the parent of the target directory.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String frameworkRes = args[1];
        Path base = target.getParent();
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> packages = new LinkedHashMap<>();
        unpack(target, "aars.txt", target.resolve("classes"), resDirs, packages);
        // Test AARs only add classes to test-classes; fresh throwaway collections are passed, so
        // their res dirs and manifest packages never reach aapt.
        unpack(target, "test-aars.txt", target.resolve("test-classes"), new ArrayList<>(), new LinkedHashMap<>());

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("android/resources.ap_");
        // A missing path counts as 0. AAR resources are not walked, so a change to them is only
        // seen through aars.txt changing.
        long newest = Math.max(newest(manifest), Math.max(newest(res), newest(assets)));
        newest = Math.max(newest, newest(target.resolve("aars.txt")));
        // The apk is rebuilt only when some input is newer than it; an equal timestamp still
        // counts as up to date.
        if (Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() >= newest) {
            return;
        }
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        // -f forces overwriting and -m writes R.java into package directories under -J;
        // --auto-add-overlay lets the extra -S dirs add resources the app's res lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-S", res.toString()));
        for (Path dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir.toString());
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(Arrays.asList("-I", frameworkRes, "-J", rDir.toString(), "-F", apk.toString()));
        // Only packages found in the main list are candidates, but aar-classes also holds classes
        // from test AAR jars, so those classes can mark a package as used.
        String extra = usedPackages(target.resolve("aar-classes"), packages.keySet());
        if (!extra.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(extra);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            // Removing the apk keeps a partly written file with a fresh timestamp from passing the
            // up-to-date check on the next run.
            Files.deleteIfExists(apk);
            throw new IllegalStateException("aapt failed");
        }
    }

    /** Unzips each listed AAR once and copies the classes of its jars into {@code classes}. */
    static void unpack(Path target, String list, Path classes, List<Path> resDirs, Map<String, Path> packages)
            throws IOException {
        Path listFile = target.resolve(list);
        if (!Files.exists(listFile)) {
            return;
        }
        String text = new String(Files.readAllBytes(listFile)).trim();
        if (text.isEmpty()) {
            return;
        }
        // Entries are split on the platform path separator, ":" on Unix, as the classpath list is
        // written.
        for (String entry : text.split(File.pathSeparator)) {
            Path aar = Paths.get(entry);
            // The group's last part keeps apart artifacts of one name (lifecycle and core "runtime").
            String name = aar.getParent().getParent().getParent().getFileName() + "-"
                    + aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // The marker is created only after unzip returns, so an interrupted unzip is redone on
            // the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(aar, dir, null);
                Files.createFile(dir.resolve(".done"));
            }
            // One stamp per output dir, so classes and test-classes each get the jar contents
            // once, and deleting that dir forces a new copy.
            Path stamp = classes.resolve(".aar-" + name);
            if (!Files.exists(stamp)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) {
                    jars.add(dir.resolve("classes.jar"));
                }
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(j -> j.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                for (Path jar : jars) {
                    unzip(jar, classes, ".class");
                    // aar-classes collects every AAR class for the R-reference scan in
                    // usedPackages.
                    unzip(jar, target.resolve("aar-classes"), ".class");
                }
                // Needed when the AAR has no jars, so the stamp can still be created.
                Files.createDirectories(classes);
                Files.createFile(stamp);
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                try (Stream<Path> s = Files.list(res)) {
                    // Only res dirs with at least one entry are passed to aapt.
                    if (s.findAny().isPresent()) {
                        resDirs.add(res);
                    }
                }
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The first package attribute in the manifest wins; two AARs with the same package
                // share one key, and the later dir replaces the earlier.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(manifest)));
                if (m.find()) {
                    packages.put(m.group(1), dir);
                }
            }
        }
    }

    /** The library packages whose R some class refers to: only these get an R of their own. */
    static String usedPackages(Path classes, Set<String> packages) throws IOException {
        Set<String> used = new TreeSet<>();
        if (!Files.isDirectory(classes)) {
            return "";
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(classes)) {
            files = s.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path f : files) {
            // ISO-8859-1 maps each byte to one char, so internal names in the class file such as
            // "androidx/core/R$string" can be found with contains.
            String body = new String(Files.readAllBytes(f), "ISO-8859-1");
            for (String pkg : packages) {
                if (!used.contains(pkg) && body.contains(pkg.replace('.', '/') + "/R$")) {
                    used.add(pkg);
                }
            }
        }
        // The TreeSet gives a sorted, duplicate-free list joined with ":" as --extra-packages
        // takes it; empty when nothing matched.
        return String.join(":", used);
    }

    static void unzip(Path zip, Path into, String suffix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // A null suffix extracts every file entry; otherwise only names ending with it.
                if (e.isDirectory() || (suffix != null && !e.getName().endsWith(suffix))) {
                    continue;
                }
                Path out = into.resolve(e.getName()).normalize();
                // Entries whose normalized path would land outside the target dir are skipped.
                if (!out.startsWith(into)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // A class of the same name from a later jar overwrites the earlier copy.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Returns the largest last-modified time of the path and everything under it, or 0 if it does
     * not exist.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) {
            return 0;
        }
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }
}
