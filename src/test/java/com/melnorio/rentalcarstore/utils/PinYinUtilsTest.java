/*
 * Checks the section title getFirstLetter gives: a Latin first letter comes back upper-cased, a
 * leading 1 or 2 gets its own title, and everything else shares the title of 0.
 */
package com.melnorio.rentalcarstore.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PinYinUtilsTest {

    @Test
    public void theFirstCharacterGivesTheSection() {
        assertEquals("B", PinYinUtils.getFirstLetter("beijing"));
        assertEquals("Z", PinYinUtils.getFirstLetter("Zhuhai"));
        assertEquals("定位", PinYinUtils.getFirstLetter("0"));
        // Only the first character counts, so the x after 1 changes nothing.
        assertEquals("历史", PinYinUtils.getFirstLetter("1x"));
        assertEquals("热门", PinYinUtils.getFirstLetter("2"));
        // Chinese input is not mapped to a pinyin initial; like empty text and null, it lands in
        // the section of 0.
        assertEquals("定位", PinYinUtils.getFirstLetter("北京"));
        assertEquals("定位", PinYinUtils.getFirstLetter(""));
        assertEquals("定位", PinYinUtils.getFirstLetter(null));
    }
}
