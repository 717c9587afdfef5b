/*
 * Drives the park search against the test server. open() starts the search from a blank activity
 * with a fixed coordinate and no keyword, and follows the started intent. Typing a word lists
 * matching parks as the text changes. The IME search action opens the park list with the word and
 * closes the search. The word is stored as local history, which a fresh search screen reads back,
 * so the second open() in a test shows what the first one kept.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The park search (the park list's search box): a word typed lists the parks whose name holds it; searching opens
 * the list for the word, which the search then keeps as history.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkSearchActivityTest extends SignedInShopTest {

    private static ParkSearchActivity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The coordinate is the one the park list would pass; null means no preset keyword.
        ParkSearchActivity.start(from, new LatLng(31.2304, 121.4737), null);
        return (ParkSearchActivity) follow(from);
    }

    @Test
    public void listsTheParksOfTheWordAndKeepsTheSearch() throws Exception {
        final ParkSearchActivity search = open();
        EditText word = search.findViewById(R.id.et_search);
        // Setting the text is enough to start a search, with no search action needed. The poll
        // waits for the matching park's address.
        word.setText("滨江");
        assertTrue("parks listed", waitFor(() -> visibleTexts(search.getWindow().getDecorView()).contains("滨江大道88号"), 15000));
        assertEquals(1, search.mSearchList.size());

        // The search action opens the list with the word and finishes this screen, as the next
        // assertions check.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(ParkListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("滨江", list.getStringExtra(ParkListActivity.KEY_WORD));
        assertTrue(search.isFinishing());

        final ParkSearchActivity again = open();
        // The history is read back when a new search screen opens; the list holds only the one
        // word searched so far.
        assertEquals("[滨江]", again.mLocalHistory.toString());
        assertTrue(visibleTexts(again.getWindow().getDecorView()).contains("滨江"));
    }

    @Test
    public void aSearchOfSpacesIsKeptAsAWord() throws Exception {
        final ParkSearchActivity search = open();
        EditText word = search.findViewById(R.id.et_search);
        word.setText("  ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The word is passed on without trimming, so two spaces stay two spaces.
        assertEquals("  ", shadowOf(search).getNextStartedActivity().getStringExtra(ParkListActivity.KEY_WORD));

        final ParkSearchActivity again = open();   // the history is shown again
        // Each history row is tagged with its word, and its position equals the word's index in
        // the history list.
        assertEquals("  ", again.mRecyclerView.getChildAt(again.mLocalHistory.indexOf("  ")).getTag());
    }
}
