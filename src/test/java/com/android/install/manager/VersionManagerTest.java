/*
 * Checks that compareVersion compares dot-separated parts as numbers, counts missing trailing
 * parts as zero, and returns -1, 0 or 1.
 */
package com.android.install.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionManagerTest {

    @Test
    public void comparesPartsAsNumbers() {
        assertEquals(-1, VersionManager.compareVersion("1.9.0", "1.10.0"));
        assertEquals(1, VersionManager.compareVersion("2.0.1", "2.0"));
        assertEquals(0, VersionManager.compareVersion("3.1", "3.1.0"));
    }
}
