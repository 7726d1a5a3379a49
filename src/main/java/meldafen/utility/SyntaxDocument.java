/*
 * Styled document for SQL text that recolours its whole content after every insert or removal.
 * Both edits store the text plain, then highlight resets everything to the normal style and walks
 * TOKENS left to right, painting comments, quoted strings and listed keywords. Because the matcher
 * consumes each token whole, a keyword inside a comment or a string keeps that token's colour.
 */
package meldafen.utility;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A document for SQL text that colours keywords, quoted strings and comments each time its text
 * changes.
 */
public class SyntaxDocument extends DefaultStyledDocument {

    /**
     * Words are looked up in upper case, so keyword matching ignores the case used in the text.
     */
    static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
            "ADD", "ALL", "ALTER", "AND", "AS", "ASC", "BEGIN", "BETWEEN", "BY", "CALL", "CASE", "COLLATE",
            "COLUMN", "CONSTRAINT", "CREATE", "DATABASE", "DECLARE", "DEFAULT", "DEFINER", "DELETE", "DELIMITER",
            "DESC", "DETERMINISTIC", "DISTINCT", "DO", "DROP", "EACH", "ELSE", "END", "EVENT", "EVERY", "EXISTS",
            "FOR", "FOREIGN", "FROM", "FUNCTION", "GRANT", "GROUP", "HAVING", "IF", "IN", "INDEX", "INNER",
            "INSERT", "INTO", "IS", "JOIN", "KEY", "LEFT", "LIKE", "LIMIT", "NOT", "NULL", "ON", "OR", "ORDER",
            "OUT", "PRIMARY", "PROCEDURE", "REFERENCES", "REPLACE", "RETURN", "RETURNS", "RIGHT", "SCHEDULE",
            "SELECT", "SET", "SHOW", "TABLE", "THEN", "TO", "TRIGGER", "UNION", "UNIQUE", "UPDATE", "USE",
            "USING", "VALUES", "VIEW", "WHEN", "WHERE", "WHILE"));

    static final Pattern TOKENS = Pattern.compile(
            "(--[^\\n]*|#[^\\n]*|/\\*.*?\\*/)|('(?:\\\\.|''|[^'\\\\])*'?|\"(?:\\\\.|[^\"\\\\])*\"?)|(\\b\\w+\\b)",
            Pattern.DOTALL);

    final SimpleAttributeSet normal = new SimpleAttributeSet();
    final SimpleAttributeSet keyword = new SimpleAttributeSet();
    final SimpleAttributeSet quote = new SimpleAttributeSet();
    final SimpleAttributeSet comment = new SimpleAttributeSet();

    public SyntaxDocument() {
        StyleConstants.setForeground(normal, Color.BLACK);
        StyleConstants.setForeground(keyword, Color.BLUE);
        StyleConstants.setBold(keyword, true);
        StyleConstants.setForeground(quote, new Color(163, 21, 21));
        StyleConstants.setForeground(comment, new Color(0, 128, 0));
    }

    @Override
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        // The caller's attributes are ignored, so new text always starts in the normal style.
        super.insertString(offset, str, normal);
        highlight();
    }

    @Override
    public void remove(int offset, int length) throws BadLocationException {
        super.remove(offset, length);
        highlight();
    }

    private void highlight() throws BadLocationException {
        String text = getText(0, getLength());
        // Resetting with replace set to true first clears colours left on tokens that an edit
        // broke apart.
        setCharacterAttributes(0, text.length(), normal, true);
        Matcher m = TOKENS.matcher(text);
        while (m.find()) {
            if (m.group(1) != null) {
                setCharacterAttributes(m.start(), m.end() - m.start(), comment, true);
            } else if (m.group(2) != null) {
                setCharacterAttributes(m.start(), m.end() - m.start(), quote, true);
            } else if (KEYWORDS.contains(m.group(3).toUpperCase())) {
                setCharacterAttributes(m.start(), m.end() - m.start(), keyword, true);
            }
        }
    }
}
