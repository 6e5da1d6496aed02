package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a lenient tree of <name>text</name> elements (names may be any characters but '>', '/' and
 * blanks). Declarations <?...?> and comments <!--...--> are skipped. The returned root holds the
 * top-level elements.
 */
public final class ConfigParser {

    /**
     * Parses the UTF-8 stream. A missing stream, an end tag that does not match, an element left
     * open or one nested deeper than maxDepth is an IOException.
     */
    static ConfigNode parse(InputStream in, int maxDepth) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        String s = new String(bytes.toByteArray(), "UTF-8");
        ConfigNode[] open = new ConfigNode[maxDepth + 1];
        int depth = 0;
        open[0] = new ConfigNode("");
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c != '<') {
                open[depth].text.append(c);
                i++;
            } else if (s.startsWith("<!--", i)) {
                i = end(s, "-->", i) + 3;
            } else if (s.startsWith("<?", i)) {
                i = end(s, "?>", i) + 2;
            } else {
                int close = end(s, ">", i);
                String tag = s.substring(i + 1, close).trim();
                i = close + 1;
                if (tag.startsWith("/")) {
                    if (depth == 0 || !open[depth].name.equals(tag.substring(1).trim())) {
                        throw new IOException("unexpected </" + tag + ">");
                    }
                    depth--;
                } else {
                    if (depth == maxDepth) {
                        throw new IOException("nested too deep: " + tag);
                    }
                    ConfigNode node = new ConfigNode(tag);
                    open[depth].children.addElement(node);
                    open[++depth] = node;
                }
            }
        }
        if (depth != 0) {
            throw new IOException("unclosed <" + open[depth].name + ">");
        }
        return open[0];
    }

    private static int end(String s, String token, int from) throws IOException {
        int at = s.indexOf(token, from);
        if (at < 0) {
            throw new IOException("unterminated tag");
        }
        return at;
    }

    private ConfigParser() {
    }
}
