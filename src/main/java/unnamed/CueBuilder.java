/*
 * Turns a parsed CueTree into timed subtitle cues. The constructor collects every time at which
 * the tree changes into a sorted array, which findIndex, getTimeUs and size expose. buildCues
 * produces the image cues and text cues active at a given time. Image cues are decoded from Base64
 * data found in images by id. Text cues come from builders the tree fills per key; their text is
 * then normalized and their position and size are copied from the style under that key in styles.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CueBuilder implements CueSource {
   public final HashMap styles;
   public final Map<String, CueStyle> tags;
   public final HashMap images;
   public final CueTree layout;
   public final long[] offsets;

   public CueBuilder(CueTree cueTree, HashMap tags, HashMap styles, HashMap images) {
      this.layout = cueTree;
      this.styles = styles;
      this.images = images;
      this.tags = Collections.unmodifiableMap(tags);
      // The TreeSet sorts the times and drops duplicates, so offsets is strictly increasing; for
      // example, times 5, 2, 5 become [2, 5].
      TreeSet cueOffsets = new TreeSet();
      cueTree.collectTimes(cueOffsets, false);
      long[] sortedOffsets = new long[cueOffsets.size()];
      int i = 0;

      for(Iterator iterator = cueOffsets.iterator(); iterator.hasNext(); ++i) {
         long offset = ((Long)iterator.next()).longValue();
         sortedOffsets[i] = offset;
      }

      this.offsets = sortedOffsets;
   }

   @Override
   public final int findIndex(long timeUs) {
      int index = Constants.binarySearchCeil(this.offsets, timeUs, false);
      // A search result equal to offsets.length is reported as -1.
      return index < this.offsets.length ? index : -1;
   }

   @Override
   public final List<Segment2> buildCues(long timeUs) {
      ArrayList caps = new ArrayList();
      // Images are collected first, so image cues come before text cues in the returned list.
      this.layout.collectImages(timeUs, this.layout.region, caps);
      TreeMap chunkMap = new TreeMap();
      this.layout.collectText(timeUs, false, this.layout.region, chunkMap);
      this.layout.applyStyles(timeUs, this.tags, this.styles, this.layout.region, chunkMap);
      ArrayList<Segment2> cues = new ArrayList<>();
      Iterator iterator = caps.iterator();

      while(iterator.hasNext()) {
         Pair<String, String> chunkMapEntry = (Pair)iterator.next();
         String chunkID = chunkMapEntry.second;
         String base64 = (String) this.images.get(chunkID);
         // Image entries whose id has no Base64 data in images are skipped. The style.getClass()
         // call below acts as a null check, so a missing style for the key throws
         // NullPointerException.
         if(base64 != null) {
            byte[] data = Base64.decode(base64, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            CueInfo style = (CueInfo)this.styles.get(chunkMapEntry.first);
            style.getClass();
            Segment2.Builder captionBuilder = new Segment2.Builder();
            captionBuilder.bitmap = bitmap;
            captionBuilder.text = null;
            captionBuilder.position = style.position;
            // positionAnchor and lineType are fixed at 0 for image cues, and text is cleared so
            // only the bitmap is shown.
            captionBuilder.positionAnchor = 0;
            captionBuilder.line = style.line;
            captionBuilder.lineType = 0;
            captionBuilder.lineAnchor = style.lineAnchor;
            captionBuilder.size = style.width;
            captionBuilder.bitmapHeight = style.height;
            captionBuilder.verticalType = style.verticalType;
            cues.add(captionBuilder.build());
         }
      }

      Map.Entry entry;
      // The loop's update clause builds each cue only after the body has cleaned its text and
      // copied the style values.
      for(Iterator entries = chunkMap.entrySet().iterator(); entries.hasNext(); cues.add(((Segment2.Builder) entry.getValue()).build())) {
         entry = (Map.Entry)entries.next();
         CueInfo styleMetadata = (CueInfo)this.styles.get(entry.getKey());
         styleMetadata.getClass();
         Segment2.Builder captionBuilder = (Segment2.Builder)entry.getValue();
         CharSequence text = captionBuilder.text;
         text.getClass();
         SpannableStringBuilder builderText = (SpannableStringBuilder)text;

         // Text covered by marker spans is removed before whitespace handling, so spaces left on
         // either side are then collapsed.
         SpanMarker[] markerSpans = (SpanMarker[])builderText.getSpans(0, builderText.length(), SpanMarker.class);
         for(SpanMarker markerSpan : markerSpans) {
            builderText.replace(builderText.getSpanStart(markerSpan), builderText.getSpanEnd(markerSpan), "");
         }

         // Collapse runs of spaces into a single space.
         int i;
         for(i = 0; i < builderText.length(); ++i) {
            if(builderText.charAt(i) == 32) {
               int j = i + 1;

               while(j < builderText.length() && builderText.charAt(j) == 32) {
                  ++j;
               }

               // At a space at i, j finds the end of the run, and count extra characters are
               // deleted from i. For example, "a   b" gives i=1, j=4, count 2, leaving "a b".
               int count = j - (i + 1);
               if(count > 0) {
                  builderText.delete(i, i + count);
               }
            }
         }

         // After collapsing, a leading space, spaces after newlines, a trailing space, spaces
         // before newlines and a final newline are removed in that order. For example, " a \n b "
         // becomes "a\nb".
         if(builderText.length() > 0 && builderText.charAt(0) == 32) {
            builderText.delete(0, 1);
         }

         // The loop stops at length-1 because it reads the character at i+1.
         for(i = 0; i < builderText.length() - 1; ++i) {
            if(builderText.charAt(i) == '\n') {
               int i1 = i + 1;
               if(builderText.charAt(i1) == 32) {
                  builderText.delete(i1, i + 2);
               }
            }
         }

         if(builderText.length() > 0 && builderText.charAt(builderText.length() - 1) == 32) {
            builderText.delete(builderText.length() - 1, builderText.length());
         }

         for(i = 0; i < builderText.length() - 1; ++i) {
            if(builderText.charAt(i) == 32) {
               int i1 = i + 1;
               if(builderText.charAt(i1) == '\n') {
                  builderText.delete(i, i1);
               }
            }
         }

         if(builderText.length() > 0 && builderText.charAt(builderText.length() - 1) == '\n') {
            builderText.delete(builderText.length() - 1, builderText.length());
         }

         // Despite the local names, the style's line values go to the builder's line and lineType,
         // and its textSize values go to textSize and textSizeType.
         float textSize = styleMetadata.line;
         int textSizeType = styleMetadata.lineType;
         captionBuilder.line = textSize;
         captionBuilder.lineType = textSizeType;
         captionBuilder.lineAnchor = styleMetadata.lineAnchor;
         captionBuilder.position = styleMetadata.position;
         captionBuilder.size = styleMetadata.width;
         float line = styleMetadata.textSize;
         int lineType = styleMetadata.textSizeType;
         captionBuilder.textSize = line;
         captionBuilder.textSizeType = lineType;
         captionBuilder.verticalType = styleMetadata.verticalType;
      }

      return cues;
   }

   @Override
   public final long getTimeUs(int position) {
      return this.offsets[position];
   }

   @Override
   public final int size() {
      return this.offsets.length;
   }

}
