/*
 * Drives the main screen's search entry into the search page and checks that typed text narrows
 * the branch list. The test boots and locates in Shanghai through MainScreens and presses the
 * search field. It then builds the SearchActivity from the intent the main screen started and
 * waits for 陆家嘴网点 to be listed. Finally it types 广场 and waits for that branch to drop out.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarolix.hkr.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The search's rule for typed text: only the city's branches whose name holds the text stay listed,
 * with the places found after them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void typedTextListsOnlyTheMatchingBranchesFirst() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        testsupport.Screens.pressableWithText(main.getWindow().getDecorView(), "搜索网点或地址").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View page = search.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("[陆家嘴网点]"));

        ((EditText) search.findViewById(R.id.searchName)).setText("广场");
        // Waiting for 陆家嘴网点 to disappear, not for the match to appear, makes sure the filtered
        // list is the one read. 人民广场网点 must then be listed, and 网络不给力 must not be.
        waitFor(() -> !texts(page).contains("[陆家嘴网点]"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("[人民广场网点]"));
        assertFalse(shown.toString(), shown.contains("网络不给力"));
    }
}
