/*
 * Tests MenuActivity's list: its entries depend on whether a user is stored, and each row starts
 * its screen, a mail intent or logout. open() builds a new activity and forces a large layout so
 * every row is a child of the RecyclerView, then reads the row texts. texts() maps language keys
 * through BaseUtils, so expected strings follow the loaded language.
 */
package com.lorrivio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.utils.BaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private MenuActivity menu;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        TestHost.api();
    }

    private List<String> open() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        rv = menu.findViewById(R.id.menu_rv);
        // Without an explicit measure and layout, the RecyclerView has no children; 1000×9000 px
        // is enough for all rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.menu_item_txt)).getText().toString());
        }
        return texts;
    }

    private static List<String> texts(String... keys) {
        List<String> texts = new ArrayList<>();
        for (String key : keys) {
            texts.add(BaseUtils.shared().getValueForLanguageKey(key));
        }
        return texts;
    }

    private Intent click(int row) {
        rv.getChildAt(row).performClick();
        // Returns null if the row started nothing, in which case opened() throws on getComponent.
        return shadowOf(menu).getNextStartedActivity();
    }

    private String opened(int row) {
        return click(row).getComponent().getClassName();
    }

    /** MenuActivity: entries by login state, each opens its screen or the support e-mail, logout, back. */
    @Test
    public void entriesByLoginState() throws Exception {
        // The support row's mailto address must come from this stored value.
        BaseUtils.shared().setSupportEmailToPrefs(RuntimeEnvironment.getApplication(), "help@lorrivio.test");
        assertEquals(texts("language", "support", "login"), open());
        assertEquals(LanguagesActivity.class.getName(), opened(0));
        Intent mail = click(1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@lorrivio.test", mail.getDataString());
        assertEquals(LoginActivity.class.getName(), opened(2));
        // Back only finishes the menu.
        menu.findViewById(R.id.back_btn).performClick();
        assertTrue(menu.isFinishing());

        TestHost.signUp();
        assertEquals(texts("my_account", "plans", "language", "support", "logout"), open());
        assertEquals(ProfileActivity.class.getName(), opened(0));
        assertEquals(PlanActivity.class.getName(), opened(1));
        // Logout, the last row, opens LoginActivity, finishes the menu and clears the stored user.
        assertEquals(LoginActivity.class.getName(), opened(4));
        assertTrue(menu.isFinishing());
        assertNull(BaseUtils.shared().getLoggedInUserInfo(menu));
    }
}
