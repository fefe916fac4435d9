/*
 * Checks getFormatSize: below 1024 bytes it prints bytes with one decimal; from 1024 up it picks
 * KB, MB, GB or TB with two decimals, rounding half up. TB is the largest unit, so 2 * 1024^5
 * prints as 2048.00TB.
 */
package com.melnorio.rentalcarstore.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DataCleanManagerTest {

    @Test
    public void formatSizePicksTheUnitAndRoundsHalfUp() {
        assertEquals("1023.0Byte", DataCleanManager.getFormatSize(1023));
        assertEquals("1.00KB", DataCleanManager.getFormatSize(1024));
        // 1152 / 1024 = 1.125, which rounds half up to 1.13.
        assertEquals("1.13KB", DataCleanManager.getFormatSize(1152));
        assertEquals("1023.00KB", DataCleanManager.getFormatSize(1023 * 1024));
        assertEquals("3.00MB", DataCleanManager.getFormatSize(3 << 20));
        assertEquals("2.50GB", DataCleanManager.getFormatSize(2.5 * (1 << 30)));
        assertEquals("2048.00TB", DataCleanManager.getFormatSize(Math.pow(1024, 5) * 2));
    }
}
