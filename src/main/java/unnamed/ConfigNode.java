package unnamed;

import java.util.Vector;

/**
 * A node of a config tree: its name, its text and its child nodes.
 */
public final class ConfigNode {
    final String name;
    final StringBuffer text = new StringBuffer();
    final Vector children = new Vector();

    ConfigNode(String name) {
        this.name = name;
    }

    /** The first child of that name, or null. */
    final ConfigNode child(String childName) {
        for (int i = 0; i < children.size(); i++) {
            ConfigNode node = (ConfigNode) children.elementAt(i);
            if (node.name.equals(childName)) {
                return node;
            }
        }
        return null;
    }

    /** The node's text, empty when it has none. */
    final String value() {
        return text.toString();
    }
}
