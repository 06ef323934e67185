/*
 * Lexer action that sends the current token to a fixed channel on the XPath lexer. Two actions are
 * equal when they have the same channel.
 */
package unnamed;

import org.seimicrawler.xpath.antlr.XpathLexer;

public final class ChannelAction implements LexerAction {
    public final int channel;

    public ChannelAction(int channel) {
        this.channel = channel;
    }

    @Override // unnamed.LexerAction
    public final boolean isPredicate() {
        return false;
    }

    @Override // unnamed.LexerAction
    public final void applyTo(XpathLexer xpathLexer) {
        xpathLexer.setChannel(this.channel);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof ChannelAction) && this.channel == ((ChannelAction) obj).channel;
    }

    public final int hashCode() {
        // Mixes the action type's ordinal and then the channel, finishing with the count of 2
        // mixed values. Equal channels give equal hashes, which matches equals.
        return MurmurHasher.finish(MurmurHasher.combine(MurmurHasher.combine(0, TokenType.CHANNEL.ordinal()), this.channel), 2);
    }

    public final String toString() {
        return String.format("channel(%d)", Integer.valueOf(this.channel));
    }
}
