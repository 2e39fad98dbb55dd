/*
 * Checks BaseUtils digit conversion and ISO date handling under Robolectric through the shared
 * singleton. The language values needed for the labels are set in the test and reset afterwards.
 */
package com.lorrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrivio.app.utils.BaseUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {
    private final BaseUtils utils = BaseUtils.shared();

    @After
    public void tearDown() {
        // The singleton outlives each test, so its language map is emptied to keep labels from
        // leaking into later tests.
        utils.setLanguageValues(new JSONObject());
    }

    @Test // Persian and Arabic-Indic digits become 0-9, the rest stays
    public void persianAndArabicDigitsBecomeLatin() {
        assertEquals("+98 0912345678 x", utils.changePersianNumberToEnglishMode("+۹۸ ٠۹۱۲۳۴۵٦٧٨ x"));
    }

    @Test // the API's ISO dates in UTC; time left with a started hour counted whole: days from 24 h, hours under a day, never negative
    public void timeLeftInDaysOrHours() throws Exception {
        utils.setLanguageValues(new JSONObject("{\"days\":\"Days\",\"hours\":\"Hours\"}"));
        Date start = utils.convertISODateToDateTime("2024-01-30T10:00:00Z");
        // 1706608800000 ms is 2024-01-30 10:00 UTC, which shows the Z suffix is read as UTC, not
        // as local time.
        assertEquals(1706608800000L, start.getTime());
        // Trace: 2 days 23:59:59 starts a third day, so 3; exactly 24 h gives 1; 22 h 0 min 1 s
        // starts a 23rd hour; an end before the start gives 0.
        assertEquals("3 Days", utils.computeDurationBetween(start, utils.convertISODateToDateTime("2024-02-02T09:59:59Z")));
        assertEquals("1 Days", utils.computeDurationBetween(start, utils.convertISODateToDateTime("2024-01-31T10:00:00Z")));
        assertEquals("23 Hours", utils.computeDurationBetween(start, utils.convertISODateToDateTime("2024-01-31T08:00:01Z")));
        assertEquals("0 Hours", utils.computeDurationBetween(start, utils.convertISODateToDateTime("2024-01-29T10:00:00Z")));
        // A non-ISO string gives null rather than an exception.
        assertNull(utils.convertISODateToDateTime("30/01/2024"));
    }
}
