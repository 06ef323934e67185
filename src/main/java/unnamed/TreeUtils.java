/*
 * Static helpers for parse trees, plus one that splits an audio header into three chunks. The tree
 * helpers recurse over getChild and getChildCount. They collect nodes by token type or rule index,
 * list children or all descendants, and render a tree as nested parenthesised text, using
 * getNodeText for each node's label.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class TreeUtils {

    /**
     * Pre-order walk that keeps searching inside matched nodes, so nested matches are added too;
     * isToken picks whether typeOrIndex is compared with a token type or a rule index.
     */
    public static void collectMatchingNodes(ParseTreeNode node, int typeOrIndex, boolean isToken, ArrayList result) {
        if (isToken) {
            if (node instanceof SourceProvider2) {
                Token2 token = ((SourceProvider2) node).getToken();
                if (token.getType() == typeOrIndex) {
                    result.add(node);
                }
            }
        } else if (node instanceof kb5 && ((kb5) node).getRuleIndex() == typeOrIndex) {
            result.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collectMatchingNodes(node.getChild(i), typeOrIndex, isToken, result);
        }
    }

    public static ArrayList buildAudioChunks(byte[] audioData) {
        // Little-endian sample count from header bytes 10-11, converted to nanoseconds at 48 kHz
        int sampleCount = ((audioData[10] & 0xFF) | ((audioData[11] & 0xFF) << 8));
        // The array needs at least 12 bytes. For example, bytes 0x38 and 0x01 give 312 samples,
        // and 312 * 1,000,000,000 / 48,000 = 6,500,000 ns; the long literal keeps the product from
        // overflowing.
        long timestampNs = (sampleCount * 1_000_000_000L) / 48000;

        // The header itself, followed by two native-order 8-byte values
        ArrayList chunks = new ArrayList(3);
        chunks.add(audioData);
        chunks.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(timestampNs).array());
        chunks.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80_000_000L).array());
        return chunks;
    }

    public static ArrayList getChildNodes(ParseTreeNode node) {
        ArrayList children = new ArrayList();
        for (int i = 0; i < node.getChildCount(); i++) {
            children.add(node.getChild(i));
        }
        return children;
    }

    /**
     * Pre-order list that starts with the node itself, so a leaf yields a one-element list.
     */
    public static ArrayList getDescendantNodes(ParseTreeNode node) {
        ArrayList descendants = new ArrayList();
        descendants.add(node);
        int childCount = node.getChildCount();
        for (int i = 0; i < childCount; i++) {
            descendants.addAll(getDescendantNodes(node.getChild(i)));
        }
        return descendants;
    }

    public static String getNodeText(ParseTreeNodeBase node, List ruleNames) {
        if (ruleNames != null) {
            if (node instanceof RuleContextNode) {
                RuleContextNode ctx = (RuleContextNode) node;
                String ruleName = (String) ruleNames.get(ctx.getRuleContext().getRuleIndex());
                int altIndex = ctx.getAltNumber();
                // An alternative number of 0 omits the suffix, while alternative 2 of rule expr
                // renders as expr:2.
                if (altIndex != 0) {
                    return ruleName + ":" + altIndex;
                } else {
                    return ruleName;
                }
            } else if (node instanceof CustomMarkerInterface) {
                return node.toString();
            } else if (node instanceof SourceProvider2) {
                Token2 token = ((SourceProvider2) node).getToken();
                if (token != null) {
                    return token.getText();
                }
            }
        }
        // Without rule names, or for a token node whose token is null, the label comes from the
        // payload.
        Object payload = node.getPayload();
        return payload instanceof Token2 ?
            ((Token2) payload).getText() :
            node.getPayload().toString();
    }

    /**
     * A leaf renders as its escaped label alone. Otherwise the label and the space-separated
     * children are wrapped in parentheses, so expr with leaves 1 and + gives (expr 1 +).
     */
    public static String toStringTree(ParseTreeNodeBase t, List ruleNames) {
        String s = TreeTextEscaper.escape(getNodeText(t, ruleNames));
        if (t.getChildCount() == 0) return s;

        StringBuilder buf = new StringBuilder();
        buf.append("(");
        buf.append(TreeTextEscaper.escape(getNodeText(t, ruleNames)));
        buf.append(' ');
        for (int i = 0; i < t.getChildCount(); i++) {
            if (i > 0) buf.append(' ');
            buf.append(toStringTree(t.getChild(i), ruleNames));
        }
        buf.append(")");
        return buf.toString();
    }
}
