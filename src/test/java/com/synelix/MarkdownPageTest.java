/*
 * Opens What to Expect from the home screen and checks the page rendered from markdown. It checks
 * the app bar title, the plain text with blank lines between blocks, and which ranges carry size,
 * style and link spans. The spanned helper joins the text under every span of one type, so one
 * string comparison covers all spans of that type.
 */
package com.synelix;

import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.synelix.fragment.MarkdownContentFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The page's title in the app bar and its content rendered from markdown.
 */
public class MarkdownPageTest extends AppTest
{
    @Test
    public void showsTheTitleAndTheRenderedContent() throws Exception
    {
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        click(homeButton(activity, "What to Expect"));
        assertTrue(topFragment(activity) instanceof MarkdownContentFragment);
        assertEquals("What to Expect", ((Toolbar)activity.findViewById(R.id.toolbar)).getTitle().toString());

        TextView view = activity.findViewById(R.id.tv_content);
        Spanned content = (Spanned)view.getText();
        // Markdown markers are gone and each block is separated by a blank line.
        assertEquals("What to Expect\n\nAfter you call, Demo Restoration will:\n\nSend a crew within two hours\n\n"
                + "Assess and photograph the damage\n\nWork directly with your insurance company\n\nQuestions? Visit our website.",
                content.toString());
        // Only the heading is enlarged.
        assertEquals("What to Expect", spanned(content, RelativeSizeSpan.class));
        // The heading also carries a StyleSpan and its text comes first in the joined string, so
        // cutting its length leaves the bold company name.
        assertEquals("Demo Restoration", spanned(content, StyleSpan.class).substring("What to Expect".length()));
        assertEquals("our website", spanned(content, URLSpan.class));
        assertEquals("https://example.com", content.getSpans(0, content.length(), URLSpan.class)[0].getURL());
        // Without LinkMovementMethod the link span would show but not respond to taps.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }

    /**
     * The texts under the spans of this type, one after another.
     */
    private static String spanned(Spanned text, Class<?> type)
    {
        // Texts are joined in the order getSpans returns the spans, and overlapping spans repeat
        // the shared text.
        StringBuilder builder = new StringBuilder();
        for (Object span : text.getSpans(0, text.length(), type))
        {
            builder.append(text, text.getSpanStart(span), text.getSpanEnd(span));
        }
        return builder.toString();
    }
}
