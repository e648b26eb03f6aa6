// Stand-in for Minecraft's Component: literal or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String literal;
    private final String key;
    private final Object[] args;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(null, key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(null, key, args);
    }

    public static Component m_237113_(String text) {
        return new Component(text, null, null);
    }

    public static Component m_237119_() {
        return m_237113_("");
    }

    /**
     * Translated text has each %s filled, in order, with the text of its arguments.
     */
    public String getString() {
        if (key == null) {
            return literal;
        }
        String text = Language.get(key);
        for (Object arg : args) {
            String value = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            // Fills only plain %s placeholders, in order; the game's translations also handle
            // numbered %1$s placeholders and the %% escape.
            int at = text.indexOf("%s");
            if (at < 0) {
                break;
            }
            text = text.substring(0, at) + value + text.substring(at + 2);
        }
        return text;
    }
}
