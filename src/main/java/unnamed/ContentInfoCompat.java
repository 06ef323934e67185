/*
 * Holds a piece of inserted content (clip, source, flags, link URI, extras) behind the
 * ContentInfoImpl interface, which has two paths. BuilderWrapper fills a platform
 * ContentInfo.Builder, and its build wraps the result in ContentInfoWrapper, which forwards every
 * getter to that ContentInfo. BuilderCompat keeps plain fields, and its build hands itself to
 * ContentInfoCompatImpl, which checks and copies them. Either way the outer ContentInfoCompat
 * keeps only the chosen impl and passes toString on to it, so setters must run before build.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import java.util.Locale;

public final class ContentInfoCompat {
    /**
     * Set once by the constructor; each builder's build supplies the impl that matches its path.
     */
    public final ContentInfoImpl impl;

    public interface Builder {
        ContentInfoCompat build();

        void setExtras(Bundle bundle);

        void setFlags(int i);

        void setLinkUri(Uri uri);
    }

    public interface ContentInfoImpl {
        ClipData getClip();

        ContentInfo getContentInfo();

        int getFlags();

        int getSource();
    }

    public static final class BuilderWrapper implements Builder {
        /**
         * Platform builder created from the clip and the int passed to the constructor; the
         * setters reach it through small helper classes.
         */
        public final android.view.ContentInfo.Builder builder;

        public BuilderWrapper(ClipData clipData, int i) {
            this.builder = MediaMetricsHelper.createContentInfoBuilder(clipData, i);
        }

        @Override
        // unnamed.ContentInfoCompat.Builder
        public final void setLinkUri(Uri uri) {
            ContentInfoBuilderUriApi.setLinkUri(this.builder, uri);
        }

        @Override
        // unnamed.ContentInfoCompat.Builder
        public final ContentInfoCompat build() {
            // Each call builds a platform ContentInfo from the builder and wraps it in a new
            // ContentInfoWrapper.
            return new ContentInfoCompat(new ContentInfoWrapper(this.builder.build()));
        }

        @Override
        // unnamed.ContentInfoCompat.Builder
        public final void setExtras(Bundle bundle) {
            ContentInfoBuilderExtrasApi.setExtras(this.builder, bundle);
        }

        @Override
        // unnamed.ContentInfoCompat.Builder
        public final void setFlags(int i) {
            ContentInfoBuilderFlagsApi.setFlags(this.builder, i);
        }
    }

    public static final class ContentInfoCompatImpl implements ContentInfoImpl {
        public final ClipData clip;
        public final Bundle extras;
        public final int flags;
        public final Uri linkUri;
        public final int source;

        /**
         * Clip and source are read straight from BuilderCompat's public fields, because the
         * Builder interface offers no setter for them.
         */
        public ContentInfoCompatImpl(BuilderCompat builderCompat) {
            ClipData clipData = builderCompat.clip;
            // Calling getClass on a null clip throws NullPointerException, so a null clip stops
            // construction here.
            clipData.getClass();
            this.clip = clipData;
            int source = builderCompat.source;
            // Only sources 0 to 5 are accepted, the same range the toString switch names; for
            // example -1 or 6 means construction never completes.
            if (source < 0) {
                Locale locale = Locale.US;
                ErrorThrower.fail("source is out of range of [0, 5] (too low)");
                throw null;
            }
            if (source > 5) {
                Locale locale = Locale.US;
                ErrorThrower.fail("source is out of range of [0, 5] (too high)");
                throw null;
            }
            this.source = source;
            int flags = builderCompat.flags;
            // only FLAG_CONVERT_TO_PLAIN_TEXT (0x1) is accepted
            if ((flags & 1) != flags) {
                // Reached when any bit other than 0x1 is set: flags 3 gives 3 & 1 = 1, which
                // differs from 3, while 0 and 1 pass unchanged.
                MessageErrorThrower.fail("Requested flags 0x", Integer.toHexString(flags), ", but only 0x", Integer.toHexString(1),
                        " are allowed");
                throw null;
            }
            this.flags = flags;
            // Link URI and extras may be null; toString reports only whether they are present.
            this.linkUri = builderCompat.linkUri;
            this.extras = builderCompat.extras;
        }

        @Override
        // unnamed.ContentInfoCompat.ContentInfoImpl
        public final ClipData getClip() {
            return this.clip;
        }

        @Override
        // unnamed.ContentInfoCompat.ContentInfoImpl
        public final int getSource() {
            return this.source;
        }

        @Override
        // unnamed.ContentInfoCompat.ContentInfoImpl
        public final int getFlags() {
            return this.flags;
        }

        @Override // unnamed.ContentInfoCompat.ContentInfoImpl
        public final ContentInfo getContentInfo() {
            // This impl has no platform ContentInfo behind it, so null is returned; only
            // ContentInfoWrapper supplies one.
            return null;
        }

        @Override
        public final String toString() {
            // Produces text such as "ContentInfoCompat{clip=<description>,
            // source=SOURCE_CLIPBOARD, flags=0", followed by optional link-URI and extras markers
            // and the closing brace.
            StringBuilder builder = new StringBuilder().append("ContentInfoCompat{clip=").append(this.clip.getDescription()).append(", source=");
            String sourceName;
            switch (this.source) {
                case 0:
                    sourceName = "SOURCE_APP";
                    break;
                case 1:
                    sourceName = "SOURCE_CLIPBOARD";
                    break;
                case 2:
                    sourceName = "SOURCE_INPUT_METHOD";
                    break;
                case 3:
                    sourceName = "SOURCE_DRAG_AND_DROP";
                    break;
                case 4:
                    sourceName = "SOURCE_AUTOFILL";
                    break;
                case 5:
                    sourceName = "SOURCE_PROCESS_TEXT";
                    break;
                default:
                    // Values that passed the constructor check never reach this branch, but it
                    // keeps any other number printable.
                    sourceName = String.valueOf(this.source);
                    break;
            }
            StringBuilder flagsBuilder = builder.append(sourceName).append(", flags=");
            // Checked flags are only 0 or 1, so this prints either the flag name or "0".
            flagsBuilder.append((this.flags & 1) != 0 ? "FLAG_CONVERT_TO_PLAIN_TEXT" : String.valueOf(this.flags));
            // Only the URI's length is printed, never the URI itself; a 23-character URI gives ",
            // hasLinkUri(23)".
            return StringAppender.append(flagsBuilder.append(this.linkUri == null ? "" : ", hasLinkUri(" + this.linkUri.toString().length() + ")"),
                    this.extras != null ? ", hasExtras" : "", "}");
        }
    }

    public static final class ContentInfoWrapper implements ContentInfoImpl {
        public final ContentInfo contentInfo;

        public ContentInfoWrapper(ContentInfo contentInfo) {
            // A null ContentInfo throws NullPointerException here, before anything is stored.
            contentInfo.getClass();
            this.contentInfo = (ContentInfo) contentInfo;
        }

        @Override
        // unnamed.ContentInfoCompat.ContentInfoImpl
        public final ClipData getClip() {
            return this.contentInfo.getClip();
        }

        @Override
        // unnamed.ContentInfoCompat.ContentInfoImpl
        public final int getSource() {
            return this.contentInfo.getSource();
        }

        @Override
        // unnamed.ContentInfoCompat.ContentInfoImpl
        public final int getFlags() {
            return this.contentInfo.getFlags();
        }

        @Override
        // unnamed.ContentInfoCompat.ContentInfoImpl
        public final ContentInfo getContentInfo() {
            return this.contentInfo;
        }

        @Override
        public final String toString() {
            return "ContentInfoCompat{" + this.contentInfo + "}";
        }
    }

    /**
     * Mutable holder with public fields. build passes this object to ContentInfoCompatImpl, which
     * copies the values, so assigning these fields afterwards does not change objects already
     * built.
     */
    public static final class BuilderCompat implements Builder {
        public ClipData clip;
        public Bundle extras;
        public int flags;
        public Uri linkUri;
        public int source;

        @Override
        // unnamed.ContentInfoCompat.Builder
        public final void setLinkUri(Uri uri) {
            this.linkUri = uri;
        }

        @Override
        // unnamed.ContentInfoCompat.Builder
        public final ContentInfoCompat build() {
            return new ContentInfoCompat(new ContentInfoCompatImpl(this));
        }

        @Override
        // unnamed.ContentInfoCompat.Builder
        public final void setExtras(Bundle bundle) {
            this.extras = bundle;
        }

        @Override
        // unnamed.ContentInfoCompat.Builder
        public final void setFlags(int i) {
            this.flags = i;
        }
    }

    public ContentInfoCompat(ContentInfoImpl contentInfoImpl) {
        this.impl = contentInfoImpl;
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
