/*
 * Robolectric tests of the board's rules through Play's helpers. They cover drags and taps between
 * tubes, refused moves, locked full tubes, undo and its counter, restart, moving to the next
 * level, dropped quick clicks, and the page's target, mission, level-parsing and layout methods.
 * In a tube's colours array, slot 0 is the bottom piece and 0 means empty. Colours are 1-based, so
 * colour c uses _index_lst entry c − 1. Piece n in the tube's pieces list holds slot n, so the
 * last piece is the top.
 */
package mkm.soft.hoopstack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.objects.LabelWrapper;

import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.Test;

public class GameTest extends Play {

    /**
     * Checks the colours array exactly. For each filled slot it also checks the piece's colour,
     * its piece index, its tube, and that both panels line up with the tube's left edge. The piece
     * count must equal the filled slots, so zeros can only trail.
     */
    private void assertTube(int i, int... colours) {
        assertArrayEquals("tube " + i, colours, tube(i).colours);
        int n = 0;
        for (int c : colours) {
            if (c != 0) {
                puzzle p = top(i, n++);
                assertEquals(c, p._colour);
                assertEquals(page._index_lst.Get(c - 1), p._pieceindex);
                assertSame(tube(i), p._activetube);
                assertEquals(tube(i).region.getLeft(), p._backpanel.getLeft());
                assertEquals(tube(i).region.getLeft(), p._frontpanel.getLeft());
            }
        }
        assertEquals(n, tube(i).pieces.getSize());
    }

    private puzzle top(int i, int n) {
        return (puzzle) tube(i).pieces.Get(n);
    }

    private puzzle top(int i) {
        // The last piece in the list, which is the top of the stack.
        return top(i, tube(i).pieces.getSize() - 1);
    }

    private void level1() {
        // Level 1: two tubes of colour 2 under colour 1, plus one empty tube.
        assertTube(0, 2, 1);
        assertTube(1, 2, 1);
        assertTube(2, 0, 0);
    }

    private static boolean shown(LabelWrapper v) {
        View view = v.getObject();
        // Counts only a view that is attached and shown.
        return view.getParent() != null && view.isShown();
    }

    private Object stored(String key) throws Exception {
        return page._savingsstore._get(key);
    }

    private b4xmainpage._tube at(b4xmainpage._tube t) throws Exception {
        // Asks the page which tube is the target at the centre of t's region.
        return page._findtargettubeat(t.region.getCenterX(), t.region.getObject().centerY());
    }

    @Test
    public void startShowsTheSavedLevel() {
        start();
        // Both logo views are gone once the page is up.
        assertEquals(View.GONE, main.mostCurrent._logoview.getObject().getVisibility());
        assertEquals(View.GONE, main.mostCurrent._logopanel.getObject().getVisibility());
        assertEquals("Level-1", page._level_lbl.getText());
        assertEquals(3, page._stackgrid.Tubes.getSize());
        level1();
        assertTrue(shown(page._restart_btn) && shown(page._pause_btn) && shown(page._undo_btn));
        assertTrue(shown(page._undocount_lbl));
        assertEquals("5", page._undocount_lbl.getText());
    }

    @Test
    public void dragLandsOnEmptyOrSameColourElseGoesBack() {
        start();
        puzzle a = top(0);
        // Colour 1 goes onto the empty tube.
        drag(0, 2);
        assertTube(0, 2, 0);
        assertTube(2, 1, 0);
        assertSame(a, top(2));
        int y = a._backpanel.getTop();
        // Colour 1 onto colour 2 is refused, and the piece returns to the same height.
        drag(2, 0);
        assertTube(0, 2, 0);
        assertTube(2, 1, 0);
        assertEquals(y, a._backpanel.getTop());
        puzzle b = top(1);
        // Colour 1 onto colour 1 lands.
        drag(1, 2);
        assertTube(1, 2, 0);
        assertTube(2, 1, 1);
        assertSame(b, top(2));
    }

    @Test
    public void tapThenTapMovesAndTapElsewhereReturns() {
        start();
        tap(0);
        tap(2);
        assertTube(0, 2, 0);
        assertTube(2, 1, 0);
        puzzle b = top(1);
        int y = b._backpanel.getTop();
        // Selecting lifts the top piece, making its top smaller; a tap off the tubes deselects it
        // and puts it back.
        tap(1);
        assertTrue(b._backpanel.getTop() < y);
        tapAt(160, 420);
        assertNull(page._selected);
        assertTube(1, 2, 1);
        assertEquals(y, b._backpanel.getTop());
    }

    @Test
    public void completedTubeIsLockedAndClearsUndo() throws Exception {
        // Level index 2 has five tubes of three slots.
        saved("currentlevel", 2);
        start();
        drag(1, 3);
        drag(2, 3);
        drag(0, 4);
        assertEquals(3, page._undohistory.getSize());
        // Completing tube 3 with three 2s locks it and empties the undo history.
        drag(0, 3);
        assertTube(3, 2, 2, 2);
        assertTrue(tube(3).solved);
        assertEquals(0, page._undohistory.getSize());
        // Tube 0 is already empty, so this drag moves nothing; dragging from the locked tube is
        // refused too.
        drag(0, 2);
        assertTube(0, 0, 0, 0);
        drag(3, 0);
        assertTube(3, 2, 2, 2);
        assertTube(0, 0, 0, 0);
    }

    @Test
    public void solvedLevelLeadsToTheNextAfterFourSeconds() throws Exception {
        start();
        drag(0, 2);
        tap(1);
        tap(2);
        drag(1, 0);
        assertTube(0, 2, 2);
        // The next level does not appear at 3 s, only by 4 s; its index 1 is saved.
        idle(3000);
        assertEquals("Level-1", page._level_lbl.getText());
        idle(1000);
        assertEquals("Level-2", page._level_lbl.getText());
        assertEquals(1, stored("currentlevel"));
        assertEquals(4, page._stackgrid.Tubes.getSize());
        assertTube(0, 2, 3, 2);
    }

    @Test
    public void pastTheLastLevelPlayWrapsToTheFirst() throws Exception {
        // A saved index of 8 still opens Level-1's layout.
        saved("currentlevel", 8);
        start();
        assertEquals("Level-1", page._level_lbl.getText());
        level1();
    }

    @Test
    public void undoPutsTheLastMoveBack() throws Exception {
        start();
        puzzle a = top(0);
        drag(0, 2);
        click(page._undo_btn);
        level1();
        // Undo restores the very piece object, not a copy; the count drops from 5 to 4 and is
        // saved.
        assertSame(a, top(0));
        assertEquals("4", page._undocount_lbl.getText());
        assertEquals(4, stored("undocount"));
    }

    @Test
    public void lastUndoLeavesThePlusBadge() throws Exception {
        saved("undocount", 1);
        start();
        assertEquals("1", page._undocount_lbl.getText());
        drag(0, 2);
        click(page._undo_btn);
        level1();
        // With none left, the counter shows "+" and 0 is saved.
        assertEquals("+", page._undocount_lbl.getText());
        assertEquals(0, stored("undocount"));
    }

    @Test
    public void undoWithNoHistorySpendsNothing() throws Exception {
        start();
        click(page._undo_btn);
        level1();
        assertEquals("5", page._undocount_lbl.getText());
        // With nothing to undo, the count is neither spent nor written.
        assertFalse(page._savingsstore._containskey("undocount"));
    }

    @Test
    public void restartLaysTheLevelOutAgain() {
        start();
        drag(0, 2);
        drag(1, 2);
        click(page._restart_btn);
        assertEquals("Level-1", page._level_lbl.getText());
        assertEquals(3, page._stackgrid.Tubes.getSize());
        level1();
        assertFalse(tube(2).solved);
    }

    @Test
    public void clickWithin500msOfTheLastIsDropped() {
        start();
        drag(0, 2);
        // performClick with no idle after it, so the clock has only moved by what the drag took.
        page._restart_btn.getObject().performClick();
        idle(200);
        level1();
        for (int i : new int[] {0, 2}) {
            float x = tube(i).region.getCenterX(), y = tube(i).region.getObject().centerY();
            // Taps 200 ms after the restart still move a piece.
            touch(MotionEvent.ACTION_DOWN, x, y);
            touch(MotionEvent.ACTION_UP, x, y);
        }
        assertTube(2, 1, 0);
        // This restart, right after the taps, is dropped: the board is unchanged even 600 ms
        // later.
        page._restart_btn.getObject().performClick();
        idle(600);
        assertTube(2, 1, 0);
        click(page._restart_btn);
        level1();
    }

    @Test
    public void moveRules() throws Exception {
        start();
        b4xmainpage._tube t0 = tube(0), t1 = tube(1), t2 = tube(2);
        // Tube 1's top piece (colour 1) is selected.
        page._selectedtube = t1;
        page._selected = top(1);
        // Tube 0 has both slots filled, so it is full.
        assertNull("full", at(t0));
        assertSame("empty", t2, at(t2));
        // Leaves tube 0 with one piece, whose colour is then set to match the selected one, or
        // not.
        t0.pieces.RemoveAt(1);
        t0.colours = new int[] {1, 0};
        assertSame("same colour", t0, at(t0));
        t0.colours = new int[] {2, 0};
        assertNull("other colour", at(t0));
        t0.colours = new int[] {1, 0};
        page._selectedtube = t0;
        // The tube a piece came from is never a target.
        assertNull("source", at(t0));
        // A point away from every tube gives no target.
        assertNull("off the tubes", page._findtargettubeat(160, 420));
    }

    @Test
    public void missionNeedsEveryTubeFullOfOneColourOrEmpty() throws Exception {
        start();
        // One tube full of 2s, and colour 1 split over two tubes, is not solved; once the 1s share
        // one full tube and the other is empty, it is.
        tube(0).colours = new int[] {2, 2};
        tube(1).colours = new int[] {1, 0};
        tube(2).colours = new int[] {1, 0};
        assertFalse(page._check_mission());
        assertFalse(page._missionsolved);
        tube(1).colours = new int[] {1, 1};
        tube(2).colours = new int[] {0, 0};
        assertTrue(page._check_mission());
        assertTrue(page._missionsolved);
    }

    @Test
    public void parseLevel() throws Exception {
        start();
        // The format is solMoves-maxColors followed by one list per tube. Letters count from 'a' =
        // 1, so 'h' = 8. Each tube is padded with zeros to 4 slots, maxColors here.
        b4xmainpage._grid g = page._parselevel2("12-4[['a','b','c','d'], ['h','a'], [], []]");
        assertEquals(12, g.solMoves);
        assertEquals(4, g.maxColors);
        assertEquals(4, g.Tubes.getSize());
        int[][] want = {{1, 2, 3, 4}, {8, 1, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        for (int i = 0; i < 4; i++) {
            b4xmainpage._tube t = (b4xmainpage._tube) g.Tubes.Get(i);
            assertArrayEquals(want[i], t.colours);
            assertEquals(i, t.index);
        }
    }

    @Test
    public void layoutRowsFor3To8Tubes() throws Exception {
        start();
        // Tubes per row, listed row by row from the top, for 3 to 8 tubes.
        String[] rows = {"[3]", "[4]", "[3, 2]", "[3, 3]", "[4, 3]", "[4, 4]"};
        for (int n = 3; n <= 8; n++) {
            StringBuilder s = new StringBuilder("9-6[");
            for (int i = 0; i < n; i++) {
                s.append(i == 0 ? "[]" : ",[]");
            }
            page._stackgrid = page._parselevel2(s + "]");
            page._layouttubes();
            TreeMap<Integer, Integer> perRow = new TreeMap<>();
            ArrayList<Rect> seen = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                Rect r = tube(i).region.getObject();
                // Each tube must lie inside a 320 by 470 area.
                assertTrue(n + " tubes: " + r, r.left >= 0 && r.top >= 0 && r.right <= 320 && r.bottom <= 470);
                for (Rect o : seen) {
                    assertFalse(n + " tubes overlap: " + r + " " + o, Rect.intersects(r, o));
                }
                seen.add(r);
                // Tubes are grouped into rows by the same top edge.
                perRow.merge(r.top, 1, Integer::sum);
            }
            assertEquals(n + " tubes", rows[n - 3], perRow.values().toString());
        }
    }
}
