/*
 * Checks that NewspaperSites.newspaperUrls has exactly 100 entries and contains two exact strings,
 * one host without www and one with it. It runs with a plain Application instead of the app's own.
 */
package app.navigation;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewspaperSitesTest {

    @Test
    public void holdsAllHundredSites() {
        assertEquals(100, NewspaperSites.newspaperUrls.size());
        assertTrue(NewspaperSites.newspaperUrls.contains("https://site87.example"));
        assertTrue(NewspaperSites.newspaperUrls.contains("https://www.site100.example"));
    }
}
