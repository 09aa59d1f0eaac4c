/*
 * Robolectric tests that drive the app through Play's helpers and check the page's fields, the
 * saved store, and Robolectric shadows. The shadows cover audio played, messages logged under the
 * FirebaseAnalytics tag, activities started, and window flags. Tests often seed saved values
 * before start(), then click, drag, press back and advance time with idle. The private helpers
 * find popup labels by their exact text. They also solve the current level by a depth-first search
 * over copies of the tubes' colour arrays, then replay the moves as drags.
 */
package mkm.soft.hoopstack;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The flows around the board: undo offer, pause menu, back key, restart of the app, rate prompt,
 * ads, analytics, screen kept on.
 */
public class FlowTest extends Play {

    @Test
    public void undoWithNoneLeftOffersVideoThatAddsTwo() throws Exception {
        // With no undos saved, the undo button opens the offer instead of undoing.
        saved("undocount", 0);
        start();
        click(page._undo_btn);
        assertTrue(page._popup._isvisible);
        // Watch grants two undos: they are shown, saved and logged as a reward. Per the asserts,
        // the first drag after it leaves tube 2 empty, and only the second one lands.
        find("Watch").performClick();
        drag(0, 2);
        assertEquals(0, tube(2).pieces.getSize());
        assertEquals(2, page._undocount);
        assertEquals("2", page._undocount_lbl.getText());
        assertEquals(2, page._savingsstore._get("undocount"));
        assertTrue(events().contains("Rewrd_hoopstack (no parameters)"));
        drag(0, 2);
        assertEquals(1, tube(2).pieces.getSize());
    }

    @Test
    public void pauseMenuTurnsSoundAndMusicOff() throws Exception {
        start();
        drag(0, 2);
        assertTrue(played("click.ogg"));
        assertTrue(played("truedrop.ogg"));
        click(page._pause_btn);
        assertTrue(page._popup._isvisible);
        click(page._popup._sound_btn);
        assertFalse(page._sfx_on);
        assertEquals(false, page._savingsstore._get("sfx_on"));
        click(page._popup._music_btn);
        assertEquals(false, page._savingsstore._get("bgm_on"));
        press("Resume");
        // Clears what was recorded so far, so the check below covers only sounds after Resume;
        // with sound off, none of the three plays.
        shadowOf(page._audio.getObject()).clearPlayed();
        drag(1, 2);
        assertEquals(2, tube(2).pieces.getSize());
        assertFalse(played("click.ogg") || played("truedrop.ogg") || played("eraseline.mp3"));
    }

    @Test
    public void backAsksToExitAndYesFinishes() throws Exception {
        start();
        back();
        assertNotNull(find("Do you want to exit?"));
        press("Yes");
        // Back opens the exit confirm, and Yes finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIsIgnoredBeforeReadyAndWhileVideoLoadsClosesPopupAndNoStays() throws Exception {
        saved("undocount", 0);
        activity = Robolectric.buildActivity(main.class).setup().get();
        page = b4xpages._page;
        // At 100 ms after setup, back opens nothing; by 5000 ms the board takes input.
        idle(100);
        back();
        assertFalse(page._popup._isvisible);
        idle(5000);
        click(page._pause_btn);
        // Back with the pause menu open only closes it; the next back asks to exit, and No keeps
        // the activity running.
        back();
        assertFalse(page._popup._isvisible);
        back();
        press("No");
        assertFalse(page._popup._isvisible);
        assertFalse(activity.isFinishing());
        click(page._undo_btn);
        find("Watch").performClick();
        assertTrue(page._loading_video);
        // While the video loads, back closes the popup and leaves the activity open; the two
        // rewarded undos are still counted.
        back();
        assertFalse(page._popup._isvisible);
        assertEquals(2, page._undocount);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void progressAndSettingsSurviveRestart() throws Exception {
        start();
        solveLevel();
        drag(0, 3);
        click(page._undo_btn);
        click(page._pause_btn);
        click(page._popup._sound_btn);
        click(page._popup._music_btn);
        // A second start stands in for relaunching the app. Level index 1 shows as Level-2, and
        // undo is 5 − 1 = 4. Two starts make usedcount 2.
        start();
        assertEquals(1, page._currentlevel);
        assertEquals("Level-2", page._level_lbl.getText());
        assertFalse(page._sfx_on);
        assertFalse(page._bgm_on);
        assertEquals(4, page._undocount);
        assertEquals(2, page._usedcount);
        assertEquals(2, page._savingsstore._get("usedcount"));
    }

    @Test
    public void ratePromptAfterClearedLevelOpensStore() throws Exception {
        // Launch count 2 becomes 3 on this start. Level index 5 is solved into index 6 (shown as
        // Level-7), which meets the prompt's condition checked below.
        saved("usedcount", 2);
        saved("currentlevel", 5);
        start();
        solveLevel();
        assertEquals("Level-7", page._level_lbl.getText());
        assertTrue(page._popup._isvisible);
        press("Rate");
        assertEquals(true, page._savingsstore._get("rated"));
        // The store page is opened with this app's package name.
        assertEquals("market://details?id=mkm.soft.hoopstack", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratePromptOnlyOnOddLaunchFromThreeAboveLevelFiveUnratedOncePerRun() throws Exception {
        start();
        // Only 3 launches at level 6, unrated, shows the prompt. A second call in the same run
        // does not, until _notif_shown is cleared. 4 launches, 1 launch, level 5 and an already
        // rated app each keep it hidden.
        assertTrue(prompts(3, 6, false));
        assertFalse(prompts(3, 6, false));
        page._notif_shown = false;
        assertFalse(prompts(4, 6, false));
        assertFalse(prompts(1, 6, false));
        assertFalse(prompts(3, 5, false));
        assertFalse(prompts(3, 6, true));
    }

    @Test
    public void bannerAtBottomAndInterstitialCoversBoardBeforeNewLevel() throws Exception {
        saved("currentlevel", 3);
        start();
        View banner = (View) page._bnr.getObject(), root = (View) page._rootview.getObject();
        assertSame(root, banner.getParent());
        // The banner's bottom edge sits on the root's bottom edge.
        assertEquals(root.getHeight(), banner.getTop() + banner.getHeight());
        assertTrue(page._iad.getReady());
        // After 70 s of play, a restart shows the interstitial.
        idle(70000);
        page._restart_btn.getObject().performClick();
        // Runs queued tasks one at a time, at most 200, so the panel is seen as soon as it shows,
        // before later delayed tasks run.
        for (int i = 0; i < 200 && !page._protection_pnl.getObject().isShown(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ViewGroup group = (ViewGroup) root;
        assertTrue(page._protection_pnl.getObject().isShown());
        // A higher child index means it is drawn above the play panel, covering the board.
        assertTrue(group.indexOfChild(page._protection_pnl.getObject()) > group.indexOfChild(page._play_panel.getObject()));
        idle(600);
        assertFalse(page._protection_pnl.getObject().isShown());
        long shown = page._levelopentime;
        assertTrue(shown > 0);
        click(page._restart_btn);
        // A restart shortly after does not reopen the level, so its open time stays the same.
        assertEquals(shown, page._levelopentime);
    }

    @Test
    public void analyticsEventsForNewRestartedAndClearedLevel() throws Exception {
        start();
        click(page._pause_btn);
        press("Resume");
        click(page._restart_btn);
        solveLevel();
        // This must match exactly and in order: one restart for Resume and the restart button
        // together, with Level_No 0 for the restart and 1 for the cleared level.
        assertEquals(Arrays.asList("NewLvl_hoopstack (no parameters)", "RestartLvl_hoopstack {Level_No=0}",
                "ClearLvl_hoopstack {Level_No=1}"), events());
    }

    @Test
    public void screenKeptOnUntil90sAfterLastClickAndOnlyWhileShown() throws Exception {
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        activity = controller.get();
        idle(5000);
        page = b4xpages._page;
        assertTrue(keptOn());
        click(page._restart_btn);
        // 75 s after the last click the screen is still kept on; 30 s later, past 90 s, it is not.
        idle(75000);
        assertTrue(keptOn());
        idle(30000);
        assertFalse(keptOn());
        click(page._restart_btn);
        // Pausing clears the flag at once, idle time while paused does not set it again, and
        // resume restores it.
        controller.pause();
        assertFalse(keptOn());
        idle(20000);
        assertFalse(keptOn());
        controller.resume();
        assertTrue(keptOn());
    }

    private boolean keptOn() {
        return (activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON) != 0;
    }

    private boolean played(String asset) {
        // Matches a sound by its path under the activity's cache directory.
        return shadowOf(page._audio.getObject()).wasPathPlayed(new java.io.File(activity.getCacheDir(), asset).getPath());
    }

    private static List<String> events() {
        // The messages logged under this tag, in the order they were logged.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private boolean prompts(int launches, int level, boolean rated) throws Exception {
        // The fields are set directly, so start()'s saved values don't matter.
        page._usedcount = launches;
        page._currentlevel = level;
        page._ratedflag = rated;
        page._checkrateprompt();
        boolean shown = page._popup._isvisible;
        // A cancelled close hides the popup so the next call starts from none shown.
        page._popup._close(true);
        return shown;
    }

    private TextView find(String text) {
        // Searches only the popup box's children and returns the first TextView with exactly this
        // text. It returns null if there is none, so press then throws.
        ViewGroup box = (ViewGroup) page._popup._box_pnl.getObject();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof TextView && text.equals(((TextView) box.getChildAt(i)).getText().toString())) {
                return (TextView) box.getChildAt(i);
            }
        }
        return null;
    }

    private void press(String text) {
        find(text).performClick();
        // 600 ms is past the 500 ms in which GameTest shows a second click being dropped, so the
        // next click in a test counts.
        idle(600);
    }

    /** Plays the current level to its end by drags found from the tubes' colours, then waits for the next. */
    private void solveLevel() {
        int[][] tubes = new int[page._stackgrid.Tubes.getSize()][];
        for (int i = 0; i < tubes.length; i++) {
            // Copies the colours, so the search never changes the tubes themselves.
            tubes[i] = tube(i).colours.clone();
        }
        List<int[]> moves = new ArrayList<>();
        assertTrue(solve(tubes, new HashSet<>(), moves));
        for (int[] m : moves) {
            drag(m[0], m[1]);
        }
        // 5000 ms covers the four seconds before the next level is shown.
        idle(5000);
    }

    /**
     * A depth-first search that changes t in place and puts each move back when it fails. On true,
     * moves holds the drag sequence.
     */
    private static boolean solve(int[][] t, Set<String> seen, List<int[]> moves) {
        // Solved when every tube's full length is one colour. An empty tube is all zeros and
        // passes; a partly filled one fails, since 0 differs from its colour.
        if (Arrays.stream(t).allMatch(c -> oneColour(c, c.length))) {
            return true;
        }
        // A layout seen before, on any path, is not searched again.
        if (!seen.add(Arrays.deepToString(t))) {
            return false;
        }
        for (int i = 0; i < t.length; i++) {
            int hi = height(t[i]), n = t[i].length;
            // Skips empty sources and tubes already full of one colour.
            if (hi == 0 || hi == n && oneColour(t[i], n)) {
                continue;
            }
            for (int j = 0; j < t.length; j++) {
                int hj = height(t[j]);
                // Skips the source itself, full targets, and targets whose top colour differs. An
                // empty target is skipped only when the source stack is already one colour: for a
                // source [1,1,0], moving to an empty tube gains nothing.
                if (j == i || hj == n || (hj > 0 ? t[j][hj - 1] != t[i][hi - 1] : oneColour(t[i], hi))) {
                    continue;
                }
                // Moves the top piece to the target's first free slot; the lines after the
                // recursive call undo exactly this.
                t[j][hj] = t[i][hi - 1];
                t[i][hi - 1] = 0;
                moves.add(new int[]{i, j});
                if (solve(t, seen, moves)) {
                    return true;
                }
                moves.remove(moves.size() - 1);
                t[i][hi - 1] = t[j][hj];
                t[j][hj] = 0;
            }
        }
        return false;
    }

    private static int height(int[] c) {
        int h = 0;
        // Counts filled slots from index 0 up to the first 0, so pieces must be packed at the
        // bottom.
        while (h < c.length && c[h] != 0) {
            h++;
        }
        return h;
    }

    private static boolean oneColour(int[] c, int h) {
        // Compares the first h slots with slot 0; for h of 0 or 1 it is true.
        for (int k = 1; k < h; k++) {
            if (c[k] != c[0]) {
                return false;
            }
        }
        return true;
    }
}
