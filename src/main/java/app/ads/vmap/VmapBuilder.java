/*
 * Serializes a list of ad breaks into a VMAP 1.0 XML string using the platform XmlSerializer. A
 * pre-roll becomes an AdBreak at "start" and a post-roll becomes one at "end". Each ad tag of a
 * mid-roll becomes its own AdBreak, placed at the break's offset written as hh:mm:ss. Every
 * AdBreak wraps one AdSource whose AdTagURI holds the tag URL as CDATA. The finished document is
 * logged at debug level and returned, and an IOException from the serializer is rethrown
 * unchecked.
 */
package app.ads.vmap;

import android.util.Log;
import android.util.Xml;

import com.ixrilio.android.player.media.ad.AdBreak;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlSerializer;

public final class VmapBuilder {

    /**
     * Breaks are written in the order of the input list, with no sorting. An empty list yields a
     * VMAP root with no AdBreak children.
     */
    public static final String buildVmap(ArrayList<AdBreak> adBreaks) {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter sw = new StringWriter();
            serializer.setOutput(sw);
            serializer.startDocument("UTF-8", false);
            // Binding the prefix makes every element written with this namespace URI come out as
            // vmap:..., with the namespace declared on the root.
            serializer.setPrefix("vmap", "http://www.iab.net/videosuite/vmap");

            serializer.startTag("http://www.iab.net/videosuite/vmap", "VMAP");
            serializer.attribute("", "version", "1.0");


            // only the first pre-roll and the first post-roll break are written
            int prerollAdded = 0, postrollAdded = 0, midrollCount = 0;
            for (AdBreak adBreak : adBreaks) {
                if (adBreak.getRoll() == AdBreak.Roll.PRE) {
                    if (prerollAdded == 0) {
                        // Only the first tag of a pre-roll is used, so a pre-roll with an empty
                        // tag list throws IndexOutOfBoundsException here.
                        Object adTag = adBreak.getAdTags().get(0);
                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdBreak");

                        serializer.attribute("", "timeOffset", "start");
                        serializer.attribute("", "breakType", "linear");
                        serializer.attribute("", "breakId", "preroll");

                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdSource");

                        serializer.attribute("", "id", "preroll-ad");
                        serializer.attribute("", "allowMultipleAds", "true");
                        serializer.attribute("", "followRedirects", "true");

                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdTagURI");
                        serializer.attribute("", "templateType", "vast3");
                        // CDATA lets ampersands and other query-string characters pass into the
                        // output unescaped.
                        serializer.cdsect((String) adTag);
                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdTagURI");

                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdSource");

                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdBreak");
                        prerollAdded = 1;
                    }
                } else if (adBreak.getRoll() == AdBreak.Roll.POST) {
                    if (postrollAdded == 0) {
                        Object adTag = adBreak.getAdTags().get(0);
                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdBreak");

                        serializer.attribute("", "timeOffset", "end");
                        serializer.attribute("", "breakType", "linear");
                        serializer.attribute("", "breakId", "postroll");

                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdSource");
                        serializer.attribute("", "id", "postroll-ad");
                        serializer.attribute("", "allowMultipleAds", "true");
                        serializer.attribute("", "followRedirects", "true");

                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdTagURI");
                        serializer.attribute("", "templateType", "vast3");
                        serializer.cdsect((String) adTag);
                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdTagURI");

                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdSource");

                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdBreak");
                        postrollAdded = 1;

                    }
                } else {
                    // Mid-rolls are numbered from 1 across the whole list, and ads are numbered
                    // from 1 within each break. For example, the third tag of the second mid-roll
                    // gets breakId "midroll-2" and source id "midroll-2-ad-3".
                    int midrollNumber = midrollCount + 1;
                    int adIndex = 0;
                    // every ad tag of a mid-roll gets its own AdBreak element
                    for (String adTagUrl : adBreak.getAdTags()) {
                        int adNumber = adIndex + 1;

                        String breakId = "midroll-" + midrollNumber;
                        // The boxed offset is unboxed, so a mid-roll with a null offset throws
                        // NullPointerException. The value is treated as seconds.
                        Long offset = adBreak.getOffset();
                        long longValue = offset.longValue();

                        long secondsPerHour = 3600;
                        // The offset is split into hours, minutes and seconds. For example, 3725
                        // gives 3725/3600 = 1, (3725 % 3600)/60 = 2 and 3725 % 60 = 5, which is
                        // "01:02:05". Hours are not capped, so 360000 becomes "100:00:00".
                        String format = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(longValue / secondsPerHour), Long.valueOf((longValue % secondsPerHour) / 60), Long.valueOf(longValue % 60)}, 3));
                        String sourceId = "midroll-" + midrollNumber + "-ad-" + adNumber;

                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdBreak");
                        serializer.attribute("", "timeOffset", format);
                        serializer.attribute("", "breakType", "linear");
                        serializer.attribute("", "breakId", breakId);

                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdSource");
                        serializer.attribute("", "id", sourceId);
                        serializer.attribute("", "allowMultipleAds", "true");
                        serializer.attribute("", "followRedirects", "true");

                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdTagURI");
                        serializer.attribute("", "templateType", "vast3");
                        serializer.cdsect(adTagUrl);
                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdTagURI");

                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdSource");

                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdBreak");
                        adIndex = adNumber;
                    }
                    // The counter moves on once per mid-roll break, even when that break has no
                    // tags and wrote no element. The next mid-roll's number therefore skips that
                    // value.
                    midrollCount = midrollNumber;
                }
            }
            // Closes the root element. endDocument then closes any open tags and flushes the
            // serializer, so the writer holds the complete text only after it.
            serializer.endTag("http://www.iab.net/videosuite/vmap", "VMAP");
            serializer.endDocument();
            String vmap = sw.toString();
            String simpleName = VmapBuilder.class.getSimpleName();
            Log.d(simpleName, vmap);

            return vmap;
        } catch (IOException e) {
            // rethrow always throws, so this throw never runs. It only lets the compiler accept
            // that the method has no missing return.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original IOException object
        // propagates unchanged. At the call site T is inferred as RuntimeException, so no throws
        // clause is needed.
        throw (T) thrown;
    }
}
