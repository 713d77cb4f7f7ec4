package com.synelix.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Markdown is rendered to HTML by commonmark, then to a Spanned whose links are URLSpans. Links
 * only react to taps in a TextView with a LinkMovementMethod.
 */
public final class MarkdownHelper {
    private static final Parser sParser = Parser.builder().build();
    private static final HtmlRenderer sRenderer = HtmlRenderer.builder().build();

    public static Spanned getSpannedFromMarkdown(String markdown, Context context) {
        SpannableStringBuilder spanned = new SpannableStringBuilder(Html.fromHtml(sRenderer.render(sParser.parse(markdown))));
        // The last paragraph leaves trailing line breaks, which would show as blank lines.
        int end = spanned.length();
        while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) {
            end--;
        }
        return (Spanned) spanned.subSequence(0, end);
    }
}
