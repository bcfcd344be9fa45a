/*
 * Holds a fixed set of site root URLs, which is built once when the class is first initialized and
 * shared through a public static field. The set is filled in an instance initializer of an
 * anonymous HashSet subclass. That initializer passes the URLs four at a time to
 * StringUtils.addAll, with the set itself as the target. Lookups get HashSet membership rules, so
 * a string matches only if it equals an entry exactly.
 */
package app.navigation;

import java.util.HashSet;
import java.util.Set;

import shared.util.text.helpers.StringUtils;

public final class NewspaperSites {
    /**
     * The final modifier fixes only the reference; the HashSet itself stays mutable, so any holder
     * can add or remove entries and every reader sees the change. The initializer runs inside the
     * anonymous subclass's constructor, so filling completes before the field is assigned.
     */
    public static final Set<String> newspaperUrls = new HashSet<String>() {{

        StringUtils.addAll(this, "https://www.site1.example", "https://www.site2.example", "https://www.site3.example", "https://www.site4.example");
        StringUtils.addAll(this, "https://www.site5.example", "https://www.site6.example", "https://www.site7.example", "https://www.site8.example");
        StringUtils.addAll(this, "https://www.site9.example", "https://www.site10.example", "https://www.site11.example", "https://www.site12.example");
        StringUtils.addAll(this, "https://www.site13.example", "https://www.site14.example", "https://www.site15.example", "https://www.site16.example");
        StringUtils.addAll(this, "https://www.site17.example", "https://www.site18.example", "https://www.site19.example", "https://www.site20.example");
        StringUtils.addAll(this, "https://www.site21.example", "https://www.site22.example", "https://www.site23.example", "https://www.site24.example");
        StringUtils.addAll(this, "https://www.site25.example", "https://www.site26.example", "https://www.site27.example", "https://www.site28.example");
        StringUtils.addAll(this, "https://www.site29.example", "https://www.site30.example", "https://www.site31.example", "https://www.site32.example");
        StringUtils.addAll(this, "https://www.site33.example", "https://www.site34.example", "https://www.site35.example", "https://www.site36.example");
        StringUtils.addAll(this, "https://www.site37.example", "https://www.site38.example", "https://www.site39.example", "https://www.site40.example");
        StringUtils.addAll(this, "https://www.site41.example", "https://www.site42.example", "https://www.site43.example", "https://www.site44.example");
        StringUtils.addAll(this, "https://www.site45.example", "https://www.site46.example", "https://www.site47.example", "https://www.site48.example");
        StringUtils.addAll(this, "https://www.site49.example", "https://www.site50.example", "https://www.site51.example", "https://www.site52.example");
        StringUtils.addAll(this, "https://www.site53.example", "https://www.site54.example", "https://www.site55.example", "https://www.site56.example");
        StringUtils.addAll(this, "https://www.site57.example", "https://www.site58.example", "https://www.site59.example", "https://www.site60.example");
        StringUtils.addAll(this, "https://www.site61.example", "https://www.site62.example", "https://www.site63.example", "https://www.site64.example");
        StringUtils.addAll(this, "https://www.site65.example", "https://www.site66.example", "https://www.site67.example", "https://www.site68.example");
        StringUtils.addAll(this, "https://www.site69.example", "https://www.site70.example", "https://www.site71.example", "https://www.site72.example");
        StringUtils.addAll(this, "https://www.site73.example", "https://www.site74.example", "https://www.site75.example", "https://www.site76.example");
        StringUtils.addAll(this, "https://www.site77.example", "https://www.site78.example", "https://www.site79.example", "https://www.site80.example");
        StringUtils.addAll(this, "https://www.site81.example", "https://www.site82.example", "https://www.site83.example", "https://www.site84.example");
        StringUtils.addAll(this, "https://www.site85.example", "https://www.site86.example", "https://site87.example", "https://www.site88.example");
        StringUtils.addAll(this, "https://www.site89.example", "https://www.site90.example", "https://www.site91.example", "https://www.site92.example");
        StringUtils.addAll(this, "https://www.site93.example", "https://www.site94.example", "https://www.site95.example", "https://www.site96.example");
        // The calls pass one hundred distinct strings, so none collapses as a duplicate, and
        // iterating the set does not follow the order written here.
        StringUtils.addAll(this,"https://www.site97.example", "https://www.site98.example", "https://www.site99.example", "https://www.site100.example");
    }};
}
