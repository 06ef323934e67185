/*
 * Stand-in for the txt reader library's rule analyser (com.bifan.txtreaderlib, not served): reads values out of an
 * HTML page by rules such as "class.content@text", "id.chaptercontent@html", "tag.body@text" or "text.下一页@href".
 * A rule is selectors joined by "@" (class.NAME, id.NAME, tag.NAME, text.WORDS for elements whose own text holds the
 * words, children; each may end in ".N" to pick the N-th, negative from the end; "@css:SELECTOR" takes a CSS
 * selector) and ends in what to read: text (the text with its line breaks, one paragraph a line), html (the same
 * text, the markup turned into line breaks), textNodes, ownText, or an attribute such as href. "A||B" takes B when
 * A finds nothing, "A&&B" both. Links are made absolute only against a base address given with setContent.
 */
package com.bifan.txtreaderlib.utils.readUtil.analyzeRule;

import android.text.TextUtils;

import com.bifan.txtreaderlib.utils.readUtil.webBook.Book;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;

public class AnalyzeRule {
    private final Book book;
    private Document document;
    private String baseUrl;

    public AnalyzeRule(Book book) {
        this.book = book;
    }

    public Book getBook() {
        return book;
    }

    public AnalyzeRule setContent(String content) {
        return setContent(content, null);
    }

    public AnalyzeRule setContent(String content, String baseUrl) {
        this.baseUrl = baseUrl;
        document = baseUrl == null ? Jsoup.parse(content == null ? "" : content)
                : Jsoup.parse(content == null ? "" : content, baseUrl);
        return this;
    }

    /** The values the rule finds, one a line; "" when it finds none. */
    public String getString(String rule) {
        return TextUtils.join("\n", getStringList(rule, false));
    }

    public List<String> getStringList(String rule, boolean isUrl) {
        List<String> result = new ArrayList<>();
        if (document == null || TextUtils.isEmpty(rule)) {
            return result;
        }
        if (rule.contains("||")) {
            for (String part : rule.split("\\|\\|")) {
                result = getStringList(part.trim(), isUrl);
                if (!result.isEmpty()) {
                    return result;
                }
            }
            return result;
        }
        if (rule.contains("&&")) {
            for (String part : rule.split("&&")) {
                result.addAll(getStringList(part.trim(), isUrl));
            }
            return result;
        }
        String selectors;
        String getter;
        if (rule.startsWith("@css:")) {
            int at = rule.lastIndexOf('@');
            selectors = at > 4 ? rule.substring(0, at) : rule;
            getter = at > 4 ? rule.substring(at + 1) : "text";
        } else {
            int at = rule.lastIndexOf('@');
            selectors = at >= 0 ? rule.substring(0, at) : rule;
            getter = at >= 0 ? rule.substring(at + 1) : "text";
        }
        Elements elements = select(selectors);
        for (Element element : elements) {
            String value = read(element, getter);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (isUrl && baseUrl != null && !getter.startsWith("text") && !getter.equals("html")) {
                String absolute = element.absUrl(getter);
                if (!TextUtils.isEmpty(absolute)) {
                    value = absolute;
                }
            }
            result.add(value);
        }
        return result;
    }

    private Elements select(String selectors) {
        Elements current = new Elements(document);
        if (selectors.startsWith("@css:")) {
            return document.select(selectors.substring(5));
        }
        for (String selector : selectors.split("@")) {
            if (selector.isEmpty()) {
                continue;
            }
            Elements next = new Elements();
            String[] parts = selector.split("\\.");
            String type = parts[0];
            String name = parts.length > 1 ? parts[1] : "";
            Integer index = null;
            if (parts.length > 2) {
                try {
                    index = Integer.parseInt(parts[parts.length - 1]);
                } catch (NumberFormatException e) {
                    index = null;
                }
            }
            for (Element element : current) {
                Elements found;
                switch (type) {
                    case "class":
                        found = element.getElementsByClass(name);
                        break;
                    case "id":
                        Element byId = element.getElementById(name);
                        found = byId == null ? new Elements() : new Elements(byId);
                        break;
                    case "tag":
                        found = element.getElementsByTag(name);
                        break;
                    case "text":
                        found = element.getElementsContainingOwnText(name);
                        break;
                    case "children":
                        found = element.children();
                        break;
                    default:
                        found = element.select(selector);
                        index = null;
                        break;
                }
                if (index != null) {
                    int i = index < 0 ? found.size() + index : index;
                    found = i >= 0 && i < found.size() ? new Elements(found.get(i)) : new Elements();
                }
                next.addAll(found);
            }
            current = next;
        }
        return current;
    }

    private static String read(Element element, String getter) {
        switch (getter) {
            case "text":
            case "html":
            case "all":
                return lines(element);
            case "textNodes":
                List<String> texts = new ArrayList<>();
                for (TextNode node : element.textNodes()) {
                    String text = node.text().trim();
                    if (!text.isEmpty()) {
                        texts.add(text);
                    }
                }
                return TextUtils.join("\n", texts);
            case "ownText":
                return element.ownText();
            default:
                return element.attr(getter);
        }
    }

    /** The element's text, a line break at each <br> and around each block, blank lines dropped. */
    private static String lines(Element element) {
        element.select("script, style").remove();
        StringBuilder text = new StringBuilder();
        appendText(element, text, false);
        List<String> lines = new ArrayList<>();
        for (String line : text.toString().split("\n")) {
            String trimmed = line.replace('\u00a0', ' ').trim();
            if (!trimmed.isEmpty()) {
                lines.add(trimmed);
            }
        }
        return TextUtils.join("\n", lines);
    }

    private static void appendText(Node node, StringBuilder text, boolean pre) {
        if (node instanceof TextNode) {
            text.append(pre ? ((TextNode) node).getWholeText() : ((TextNode) node).text());
            return;
        }
        if (!(node instanceof Element)) {
            return;
        }
        Element element = (Element) node;
        if (element.tagName().equals("br")) {
            text.append('\n');
            return;
        }
        boolean block = element.isBlock();
        if (block) {
            text.append('\n');
        }
        for (Node child : element.childNodes()) {
            appendText(child, text, pre || element.tagName().equals("pre"));
        }
        if (block) {
            text.append('\n');
        }
    }
}
