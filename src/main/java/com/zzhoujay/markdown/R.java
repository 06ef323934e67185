package com.zzhoujay.markdown;

public final class R {
    private R() {}

    public static final class attr {

        /** 代码块背景颜色 */
        public static int codeBackgroundColor = 2130968756;

        /** 代码块字体颜色 */
        public static int codeTextColor = 2130968757;

        /** H1字体颜色 */
        public static int h1TextColor = 2130969001;

        /** H6字体颜色 */
        public static int h6TextColor = 2130969002;

        /** 连接颜色 */
        public static int linkColor = 2130969126;

        /** Markdown样式 */
        public static int markdownStyle = 2130969145;

        /** 引用背景颜色 */
        public static int quotaColor = 2130969334;

        /** 引用字体颜色 */
        public static int quotaTextColor = 2130969335;

        /** 分割线颜色 */
        public static int underlineColor = 2130969562;

        private attr() {
        }
    }


    public static final class color {

        public static int markdown_code_background_color_dark = 2131099964;

        public static int markdown_code_background_color_light = 2131099965;

        public static int markdown_code_text_color_dark = 2131099966;

        public static int markdown_code_text_color_light = 2131099967;

        public static int markdown_h1_color_dark = 2131099968;

        public static int markdown_h1_text_color_light = 2131099969;

        public static int markdown_h6_color_dark = 2131099970;

        public static int markdown_h6_text_color_light = 2131099971;

        public static int markdown_link_color_dark = 2131099972;

        public static int markdown_link_color_light = 2131099973;

        public static int markdown_quota_color_dark = 2131099974;

        public static int markdown_quota_color_light = 2131099975;

        public static int markdown_quota_text_color_dark = 2131099976;

        public static int markdown_quota_text_color_light = 2131099977;

        public static int markdown_underline_color_dark = 2131099978;

        public static int markdown_underline_color_light = 2131099979;

        private color() {
        }
    }


    public static final class string {

        public static int app_name = 2131755406;

        private string() {
        }
    }


    public static final class style {

        public static int Markdown = 2131820754;

        public static int Markdown_Light = 2131820755;

        private style() {
        }
    }


    public static final class styleable {

        public static int MarkdownTheme_codeBackgroundColor;

        public static int MarkdownTheme_codeTextColor = 1;

        public static int MarkdownTheme_h1TextColor = 2;

        public static int MarkdownTheme_h6TextColor = 3;

        public static int MarkdownTheme_linkColor = 4;

        public static int MarkdownTheme_quotaColor = 5;

        public static int MarkdownTheme_quotaTextColor = 6;

        public static int MarkdownTheme_underlineColor = 7;

        public static int[] MarkdownTheme = {R.attr.codeBackgroundColor, R.attr.codeTextColor, R.attr.h1TextColor, R.attr.h6TextColor, R.attr.linkColor, R.attr.quotaColor, R.attr.quotaTextColor, R.attr.underlineColor};

        public static int Theme_markdownStyle;
        public static int[] Theme = {R.attr.markdownStyle};

        private styleable() {
        }
    }
}
