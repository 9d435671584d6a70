/*
 * Resource build helpers picked by the first command-line argument, each mode reading only its own
 * further arguments. The stable-ids and verify modes both read R.java sources through parse, which
 * scans them with TOKEN into ordered maps of R class to field to value. Every value goes through
 * normalize, so ids written in decimal or hex compare as equal text. The packages and unpack-aars
 * modes work on directories of Android libraries: one copies out the files resource linking needs,
 * the other collects manifest package names.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Resource build tool, run as a single-file program (java tools/AndroidResTool.java ...).
 *   stable-ids HAND_R.java PACKAGE OUT.txt   aapt2 --stable-ids file ("pkg:type/name = 0x7f......")
 *       from a hand-written R.java; R.style.A_B is written style/A.B (name styles with dots).
 *   verify HAND_R.java GENERATED_R.java [--strict]   exit 1 if an id or styleable array differs;
 *       R names without a resource are listed (fatal with --strict).
 *   packages AARS_DIR [MORE_PACKAGES]   prints "--extra-packages p1:p2:..." with each unpacked AAR's
 *       manifest package (plus MORE_PACKAGES, ':'-separated), or nothing.
 *   unpack-aars FROM_DIR TO_DIR   each FROM_DIR/x.aar -> TO_DIR/x/ (manifest, classes.jar, libs/*.jar, res/).
 */
public class AndroidResTool {
  /**
   * The three alternatives are a nested class name (group 1), an int array field with its raw
   * element text (groups 2 and 3), and an int field with its optional decimal or hex value (groups
   * 4 and 5); an array body is taken up to its first '}'.
   */
  static final Pattern TOKEN = Pattern.compile(
      "class\\s+(\\w+)\\s*\\{"
          + "|public\\s+static\\s+(?:final\\s+)?int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}\\s*;"
          + "|public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*(?:=\\s*(0[xX][0-9a-fA-F]+|\\d+))?\\s*;");

  /** type -> (field -> value); arrays are stored as their text joined by ','. */
  static Map<String, Map<String, String>> parse(Path file) throws IOException {
    String src = Files.readString(file)
        .replaceAll("(?s)/\\*.*?\\*/", " ")
        .replaceAll("//[^\\n]*", " ");
    Map<String, Map<String, String>> out = new LinkedHashMap<>();
    // Each field goes into the map of the class seen most recently; R itself gets no map, so a
    // field before any nested class makes out.get(type) null.
    String type = null;
    Matcher m = TOKEN.matcher(src);
    while (m.find()) {
      if (m.group(1) != null) {
        type = m.group(1);
        // putIfAbsent merges two nested classes of the same name into one map, later fields
        // replacing earlier ones of the same name.
        if (!type.equals("R")) out.putIfAbsent(type, new LinkedHashMap<>());
      } else if (m.group(2) != null) {
        List<String> ids = new ArrayList<>();
        for (String s : m.group(3).split(",")) {
          // Blank pieces are dropped, so "{ }" or a trailing comma adds no element and an empty
          // array is stored as "[]".
          if (!s.isBlank()) ids.add(normalize(s.trim()));
        }
        out.get(type).put(m.group(2), "[" + String.join(",", ids) + "]");
      } else {
        // A field without an initializer is recorded as 0x00000000.
        String v = m.group(5) == null ? "0" : m.group(5);
        out.get(type).put(m.group(4), normalize(v));
      }
    }
    return out;
  }

  /**
   * Reads decimal or 0x-prefixed hex and prints at least eight lower-case hex digits, so
   * 2131230720 and 0x7F080000 both become 0x7f080000.
   */
  static String normalize(String v) {
    long n = v.startsWith("0x") || v.startsWith("0X") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
    return String.format("0x%08x", n);
  }

  public static void main(String[] args) throws IOException {
    if (args.length >= 4 && args[0].equals("stable-ids")) {
      Map<String, Map<String, String>> r = parse(Path.of(args[1]));
      String pkg = args[2];
      StringBuilder sb = new StringBuilder();
      int n = 0;
      for (var t : r.entrySet()) {
        // Styleable arrays and their index fields are both skipped, so none of them is pinned.
        if (t.getKey().equals("styleable")) continue;
        for (var f : t.getValue().entrySet()) {
          // aapt2 turns '.' into '_' in R field names; a stable id may name one resource only
          String name = t.getKey().equals("style") ? f.getKey().replace('_', '.') : f.getKey();
          sb.append(pkg).append(':').append(t.getKey()).append('/').append(name)
              .append(" = ").append(f.getValue()).append('\n');
          n++;
        }
      }
      Path out = Path.of(args[3]);
      // toAbsolutePath gives a bare file name a parent, and creating that directory first lets the
      // write succeed in a fresh build folder.
      Files.createDirectories(out.toAbsolutePath().getParent());
      Files.writeString(out, sb.toString());
      System.out.println("AndroidResTool: " + n + " pinned ids written to " + out);
    } else if (args.length >= 3 && args[0].equals("verify")) {
      Map<String, Map<String, String>> hand = parse(Path.of(args[1]));
      Map<String, Map<String, String>> gen = parse(Path.of(args[2]));
      boolean strict = Arrays.asList(args).contains("--strict");
      List<String> wrong = new ArrayList<>();
      List<String> missing = new ArrayList<>();
      int checked = 0;
      for (var t : hand.entrySet()) {
        // A class absent from the generated R gives an empty map, so all its fields count as
        // missing rather than mismatched.
        Map<String, String> g = gen.getOrDefault(t.getKey(), Map.of());
        for (var f : t.getValue().entrySet()) {
          checked++;
          String name = "R." + t.getKey() + "." + f.getKey();
          // Both sides were normalized, so decimal against hex or upper against lower case still
          // match; arrays match only with the same elements in the same order.
          String actual = g.get(f.getKey());
          if (actual == null) missing.add(name);
          else if (!actual.equals(f.getValue())) {
            wrong.add(name + " is " + f.getValue() + " in R.java but " + actual + " in the resources apk");
          }
        }
      }
      // Counts fields present only in the generated R; this number is reported but never changes
      // the exit code.
      int extra = 0;
      for (var t : gen.entrySet()) {
        for (String f : t.getValue().keySet()) {
          if (!hand.getOrDefault(t.getKey(), Map.of()).containsKey(f)) extra++;
        }
      }
      for (String w : wrong) System.err.println("AndroidResTool: MISMATCH " + w);
      if (wrong.stream().anyMatch(w -> w.startsWith("R.style."))) {
        System.err.println("AndroidResTool: a style's name must use '.' where its R field has '_'"
            + " (R.style.Theme_Transparent is <style name=\"Theme.Transparent\">)");
      }
      for (String w : missing) System.err.println("AndroidResTool: no resource for " + w);
      System.out.println("AndroidResTool: checked " + checked + " R fields: " + wrong.size() + " mismatched, "
          + missing.size() + " without a resource; " + extra
          + " symbols exist only in the resources apk (library resources, or app resources not in R.java)");
      // Exit code 1 on any mismatch, or on a missing field when --strict appears anywhere in the
      // arguments; otherwise main returns normally.
      if (!wrong.isEmpty() || (strict && !missing.isEmpty())) System.exit(1);
    } else if (args.length >= 2 && args[0].equals("packages")) {
      List<String> pkgs = new ArrayList<>();
      // listFiles gives null for a path that is not a readable directory, leaving only the extra
      // packages; sorting fixes the output order between runs.
      File[] dirs = new File(args[1]).listFiles(File::isDirectory);
      if (dirs != null) {
        Arrays.sort(dirs);
        for (File d : dirs) {
          File manifest = new File(d, "AndroidManifest.xml");
          if (!manifest.isFile()) continue;
          try {
            String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest)
                .getDocumentElement().getAttribute("package");
            // getAttribute gives "" when package is absent, so such manifests add nothing; a
            // repeated package is kept once, in first-seen order.
            if (!pkg.isEmpty() && !pkgs.contains(pkg)) pkgs.add(pkg);
          } catch (Exception e) {
            throw new IOException("cannot read " + manifest, e);
          }
        }
      }
      // further packages: R classes the code names without their library (com.google.android.material)
      for (int i = 2; i < args.length; i++) {
        // Colons, commas and whitespace all separate names, so "a:b, c" adds a, b and c.
        for (String p : args[i].split("[:,\\s]+")) {
          if (!p.isEmpty() && !pkgs.contains(p)) pkgs.add(p);
        }
      }
      // Printed without a newline, and not at all when empty, so the output can be pasted straight
      // into a command line.
      if (!pkgs.isEmpty()) System.out.print("--extra-packages " + String.join(":", pkgs));
    } else if (args.length >= 3 && args[0].equals("unpack-aars")) {
      File[] aars = new File(args[1]).listFiles((d, n) -> n.endsWith(".aar"));
      int n = 0;
      if (aars != null) {
        for (File aar : aars) {
          // Drops the four-character ".aar" suffix, so x.aar goes to TO_DIR/x.
          Path to = Path.of(args[2], aar.getName().substring(0, aar.getName().length() - 4));
          try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
              String name = e.getName();
              boolean wanted = name.equals("AndroidManifest.xml") || name.equals("classes.jar")
                  || (name.startsWith("libs/") && name.endsWith(".jar")) || name.startsWith("res/");
              // Directory entries need no copy since parents are created below; names with ".."
              // are skipped so no file lands outside TO_DIR/x.
              if (!wanted || e.isDirectory() || name.contains("..")) continue;
              Path out = to.resolve(name);
              Files.createDirectories(out.getParent());
              try (InputStream in = zip.getInputStream(e)) {
                // REPLACE_EXISTING lets a rerun overwrite earlier output, though files left from
                // an earlier run stay.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
              }
            }
          }
          n++;
        }
      }
      System.out.println("AndroidResTool: unpacked " + n + " AARs into " + args[2]);
    } else {
      System.err.println("usage: AndroidResTool stable-ids R.java PACKAGE OUT | verify R.java GENERATED_R.java [--strict]"
          + " | packages AARS_DIR [MORE_PACKAGES] | unpack-aars FROM_DIR TO_DIR");
      // Exit code 2 marks unknown modes and too few arguments, apart from verify's 1.
      System.exit(2);
    }
  }
}
