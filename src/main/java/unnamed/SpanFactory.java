/*
 * Builds styled SpannableStringBuilder pieces for Markdown shown in a TextView: headings, rules,
 * code blocks, images, links and quotes. Colors are read once from the markdownStyle theme
 * attribute, with built-in ARGB values used when the first styleable entry is absent. The TextView
 * is held weakly and used only to measure content width, which becomes 0 once the view is gone.
 * Several builders use a single "$" character as placeholder text for a span that draws in its
 * place.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zzhoujay.markdown.R;
import com.zzhoujay.markdown.style.FontSpan;
import com.zzhoujay.markdown.style.LinkSpan;
import com.zzhoujay.markdown.style.MarkDownQuoteSpan;
import com.zzhoujay.markdown.style.QuotaBulletSpan;

import java.lang.ref.WeakReference;

/**
 * 负责构建各种Span
 */
public final class SpanFactory {

    public final WeakReference<TextView> textViewRef;
    public final Html.ImageGetter imageGetter;
    public final int h1Color;
    public final int h6Color;
    public final int quotaColor;
    public final int quotaTextColor;
    public final int codeTextColor;
    public final int codeBackgroundColor;
    public final int linkColor;
    public final int underlineColor;


    public SpanFactory(TextView textView, Html.ImageGetter imageGetter) {
        this.textViewRef = new WeakReference<>(textView);
        this.imageGetter = imageGetter;
        final TypedArray typedArray = textView.getContext().obtainStyledAttributes(null, R.styleable.MarkdownTheme, R.attr.markdownStyle, 0);

        // Only entry 0 decides between theme and defaults. When it is present, every color comes
        // from the theme, and any color missing there becomes 0, which is fully transparent.
        if (!typedArray.hasValue(0)) {

            // The defaults are ARGB with partial alpha; for example, 0xDF000000 is black at alpha
            // 223 of 255.
            h1Color = 0xDF000000;
            h6Color = 0x8A000000;

            quotaColor = 0x4037474F;
            quotaTextColor = 0x61000000;

            codeTextColor = 0xD8000000;
            codeBackgroundColor = 0x0C37474F;

            linkColor = 0xDC3E7BC9;
            underlineColor = 0x1837474F;

        } else {
            h1Color = typedArray.getColor(R.styleable.MarkdownTheme_h1TextColor, 0);
            h6Color = typedArray.getColor(R.styleable.MarkdownTheme_h6TextColor, 0);

            quotaColor = typedArray.getColor(R.styleable.MarkdownTheme_quotaColor, 0);
            quotaTextColor = typedArray.getColor(R.styleable.MarkdownTheme_quotaTextColor, 0);

            codeTextColor = typedArray.getColor(R.styleable.MarkdownTheme_codeTextColor, 0);
            codeBackgroundColor = typedArray.getColor(R.styleable.MarkdownTheme_codeBackgroundColor, 0);

            linkColor = typedArray.getColor(R.styleable.MarkdownTheme_linkColor, 0);
            underlineColor = typedArray.getColor(R.styleable.MarkdownTheme_underlineColor, 0);
        }
        // The TypedArray is recycled only after every color field has been assigned, and it is not
        // read afterwards.
        typedArray.recycle();
    }

    /**
     * Static, so it needs no theme colors: the whole string gets one bold FontSpan with the given
     * scale and color.
     */
    public static SpannableStringBuilder makeFontSpan(CharSequence str, float scale, int color) {
        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(str);
        spannableString.setSpan(new FontSpan(scale, Typeface.BOLD, color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The code is not inserted as text. It is split into lines for the monospace span, which
     * covers a one-character "$" placeholder. For example, "a\nb" gives ["a","b"], and a trailing
     * newline adds no empty line because split drops trailing empty strings.
     */
    public final SpannableStringBuilder buildCodeBlock(String code) {
        String[] lines = code.split("\n");
        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf("$");
        MonospaceLinesSpan monospaceSpan = new MonospaceLinesSpan();
        // The width is read once, when the block is built, not each time it is drawn.
        monospaceSpan.width = getContentWidth();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(codeBackgroundColor);//设置背景色
        bg.setCornerRadius(10);//设置圆角
        monospaceSpan.background = bg;
        monospaceSpan.lines = lines;  // 直接设置数组
        monospaceSpan.textColor = codeTextColor;
        spannableString.setSpan(monospaceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Width minus horizontal padding; for example, 1080 wide with 32 padding on each side gives
     * 1016.
     */
    public final int getContentWidth() {
        TextView textView = this.textViewRef.get();
        return textView != null ? (textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft()) : 0;
    }

    /**
     * Returns the text in bold h1 color, then a newline and a "$" placeholder carrying a
     * HorizontalRuleSpan built from the content width and 5.
     */
    public final SpannableStringBuilder buildRuleSpan(CharSequence textToSpan, float scale) {
        SpannableStringBuilder result = new SpannableStringBuilder(textToSpan);
        // 添加文字样式
        result.setSpan(new FontSpan(scale, Typeface.BOLD, h1Color), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 创建下划线
        int contentWidth = getContentWidth();
        ColorDrawable underline = new ColorDrawable(underlineColor);
        HorizontalRuleSpan ruleSpan = new HorizontalRuleSpan(underline, contentWidth, 5);
        result.append('\n');
        result.append('$');
        // The rule covers only the placeholder; for text "Title" of length 5, the newline sits at
        // 5 and the span covers 6 to 7.
        result.setSpan(ruleSpan, textToSpan.length() + 1, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public final SpannableStringBuilder buildImage(String alt, String src, String title) {
        // Null or empty alt text falls back to the "$" placeholder, so the image span always has
        // at least one character to cover.
        SpannableStringBuilder spannedText = SpannableStringBuilder.valueOf((alt == null || alt.length() == 0) ? "$" : alt);
        Drawable defaultDrawable = null;
        if (imageGetter != null) {
            defaultDrawable = imageGetter.getDrawable(src);
        }
        // With no getter, or a getter that returns null, a transparent drawable keeps the
        // ImageSpan usable; src is still stored as the span's source.
        if (defaultDrawable == null) {
            defaultDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        ImageSpan span = new ImageSpan(defaultDrawable, src);
        spannedText.setSpan(span, 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A non-empty title adds a NoOpClickableSpan over the same range as the image.
        if (!TextUtils.isEmpty(title)) {
            spannedText.setSpan(new NoOpClickableSpan(), 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannedText;
    }

    public final SpannableStringBuilder buildLink(String textToSpan, String href) {
        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(textToSpan);
        LinkSpan linkSpan = new LinkSpan(href);
        linkSpan.a = linkColor;
        // The range uses textToSpan.length(), which equals the builder's length because nothing is
        // appended.
        spannableString.setSpan(linkSpan, 0, textToSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Bullet quote drawn with the quote bar and text colors at the given level.
     */
    public final SpannableStringBuilder buildBulletQuote(int margin, int gapWidth, int level, CharSequence result) {
        SpannableStringBuilder spannedText = SpannableStringBuilder.valueOf(result);
        final QuotaBulletSpan span = new QuotaBulletSpan(margin, gapWidth, quotaColor, quotaTextColor, level);
        spannedText.setSpan(span, 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文本颜色
        spannedText.setSpan(new ForegroundColorSpan(quotaTextColor), 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedText;
    }

    /**
     * Plain quote: only the quote color goes to MarkDownQuoteSpan, with no margin, gap or level.
     */
    public final SpannableStringBuilder buildQuote(CharSequence result) {
        SpannableStringBuilder spannedText = SpannableStringBuilder.valueOf(result);
        final MarkDownQuoteSpan span = new MarkDownQuoteSpan(quotaColor);
        spannedText.setSpan(span, 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文本颜色
        spannedText.setSpan(new ForegroundColorSpan(quotaTextColor), 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedText;
    }

    /**
     * Same spans as buildBulletQuote with level fixed at 0, except the text is the first
     * parameter.
     */
    public final SpannableStringBuilder buildNestedQuote(CharSequence result, int margin, int gapWidth) {
        SpannableStringBuilder spannedText = SpannableStringBuilder.valueOf(result);
        final QuotaBulletSpan span = new QuotaBulletSpan(margin, gapWidth, quotaColor, quotaTextColor, 0);
        spannedText.setSpan(span, 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文本颜色
        spannedText.setSpan(new ForegroundColorSpan(quotaTextColor), 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedText;
    }
}
