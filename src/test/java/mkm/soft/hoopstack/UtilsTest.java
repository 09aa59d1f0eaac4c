/*
 * Tests subs of utils, xuiviewsutils and keyvaluestore by calling them directly and checking their
 * results. Most tests pass a bare BA built on the application context. pageSubs and
 * bottomFillerAndImageViewInRunningGame first start the game through Play.start and use the page's
 * BA, because they need the activity, its sound pool, its analytics and its layout. The helpers do
 * the setup: apply computes by hand what a colour matrix does to a colour, list and wrap build B4A
 * wrappers around plain objects, and sign replaces the app's signing certificate in Robolectric's
 * package manager.
 */
package mkm.soft.hoopstack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example3.customlistview;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

public class UtilsTest extends Play {
    /**
     * Built on the application context rather than an activity, so subs that need the running page
     * are called with the page's BA instead.
     */
    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, "test");

    /** The colour the 4x5 matrix makes of an opaque colour, channels clamped to 0..255. */
    private static int[] apply(float[] m, int c) {
        // The channels are ordered R, G, B, A, the same as the rows of ColorMatrix. Row r gives
        // the sum of m[r*5+j]*in[j] plus the offset m[r*5+4]. With the identity matrix, opaque red
        // stays at 255, 0, 0, 255.
        int[] in = {Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c)};
        int[] out = new int[4];
        for (int r = 0; r < 4; r++) {
            float v = m[r * 5 + 4];
            for (int j = 0; j < 4; j++) {
                v += m[r * 5 + j] * in[j];
            }
            // Rounding and then clamping make a fractional or negative sum, such as the red of a
            // turned hue, comparable with whole channel values.
            out[r] = Math.max(0, Math.min(255, Math.round(v)));
        }
        return out;
    }

    private static List list(Object... items) {
        List l = new List();
        // The items are copied into an ArrayList because the list that Arrays.asList returns has a
        // fixed size, while the tests add to and shuffle these lists.
        l.setObject(new ArrayList<>(Arrays.asList(items)));
        return l;
    }

    private static <W extends AbsObjectWrapper<?>> W wrap(W w, Object o) {
        // Sets o as the wrapper's object and returns that same wrapper, so a wrapper can be made
        // and filled in one expression.
        return AbsObjectWrapper.ConvertToWrapper(w, o);
    }

    private static void sign(byte[] cert) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Replaces the signatures in Robolectric's package info for this app, so subs that read
        // the signing certificate see cert.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(cert)};
    }

    @Test
    public void hueMatrixTurnsHueAndClamps() throws Exception {
        float[] identity = new android.graphics.ColorMatrix().getArray();
        // An angle of 0 must give exactly the identity matrix: the tolerance is 0.
        assertArrayEquals(identity, utils._createhuematrix(ba, 0).getObject().getArray(), 0f);
        float[] half = utils._createhuematrix(ba, 180).getObject().getArray();
        // Turning by 180 makes pure red equal parts green and blue (109 each) and clamps red to 0.
        assertArrayEquals(new int[]{0, 109, 109, 255}, apply(half, Color.RED));
        // 400 gives the same matrix as 180, so angles above 180 act as 180 here rather than
        // wrapping round to 40.
        assertArrayEquals(half, utils._createhuematrix(ba, 400).getObject().getArray(), 1e-6f);
        com.AB.ABExtDrawing.ABExtDrawing.ABColorMatrix cm = utils._createhuematrix(ba, 180);
        // Adding another 180 to the 180 matrix brings red back to 255, 0, 0 after rounding.
        utils._adjusthue(ba, cm, 180);
        assertArrayEquals(new int[]{255, 0, 0, 255}, apply(cm.getObject().getArray(), Color.RED));
    }

    @Test
    public void pointsIndexAndRows() throws Exception {
        b4xmainpage._point p = new b4xmainpage._point(), q = new b4xmainpage._point();
        p.x = q.x = 10;
        p.y = q.y = 20;
        // Identical points with tolerance 0 are not the same, so the comparison is strict.
        assertFalse(utils._are_points_same(ba, p, q, 0));
        q.x = 12.9f;
        // The points are 2.9 apart, which is within 3; at exactly 3 apart, on the next check, they
        // are not the same.
        assertTrue(utils._are_points_same(ba, p, q, 3));
        q.x = 13;
        assertFalse(utils._are_points_same(ba, p, q, 3));
        assertEquals(7, utils._get_index(ba, 2, 3, 5));
        // Each array gives the tube counts of up to three rows, with unused rows set to 0: 4 gives
        // 4; 5 gives 3 and 2; 10 gives 5, 3 and 2; 8 gives 4 and 4.
        assertArrayEquals(new int[]{4, 0, 0}, utils._getlayoutdimensions(ba, 4));
        assertArrayEquals(new int[]{3, 2, 0}, utils._getlayoutdimensions(ba, 5));
        assertArrayEquals(new int[]{5, 3, 2}, utils._getlayoutdimensions(ba, 10));
        assertArrayEquals(new int[]{4, 4, 0}, utils._getlayoutdimensions(ba, 8));
    }

    @Test
    public void hexColoursAndSums() throws Exception {
        // Six hex digits get full alpha 0xFF; an 0x prefix with eight digits keeps the given alpha
        // of 0x80.
        assertEquals(0xFF336699, utils._hextocolor(ba, "#336699"));
        assertEquals(0x80FF0000, utils._hextocolor(ba, "0x80FF0000"));
        assertEquals(6, utils._sum_array(ba, new int[]{1, 2, 3}));
        // The expected 2 rather than 3 shows that each item is cut to an integer before it is
        // added.
        assertEquals(2, utils._sum_list(ba, list(1.5, 1.5)));
    }

    @Test
    public void copiesAndShuffle() throws Exception {
        Map src = Common.createMap(new Object[]{"b", 1, "a", 2, "c", 3});
        // The copy is a separate map that keeps the source's insertion order b, a, c and is not
        // sorted.
        Map copy = utils._copy_map(ba, src);
        assertNotSame(src.getObject(), copy.getObject());
        assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<>(copy.getObject().keySet()));
        assertEquals(Arrays.asList(1, 2, 3), new ArrayList<>(copy.getObject().values()));
        List l = list(1, "x");
        // Adding to the copy leaves the source untouched, so the two lists do not share storage.
        List lc = utils._copylist(ba, l);
        lc.Add(2);
        assertEquals(Arrays.asList(1, "x"), l.getObject());
        assertEquals(Arrays.asList(1, "x", 2), lc.getObject());
        java.util.List<Object> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            items.add(i);
        }
        List s = list(items.toArray());
        utils._shufflelist(ba, s);
        // Twenty items can come out in their first order only once in 20! shuffles, so this check
        // does not fail by chance in practice.
        assertNotEquals(items, s.getObject());
        java.util.List<Object> sorted = new ArrayList<>(s.getObject());
        // Sorting back to 0..19 shows that the shuffle neither loses nor repeats an item.
        sorted.sort(null);
        assertEquals(items, sorted);
    }

    @Test
    public void bytesRoundTripAndOverwrite() throws Exception {
        String dir = File.getDirInternal();
        utils._writebytestofile(ba, dir, "f.bin", new byte[]{1, 2, 3, 4});
        assertArrayEquals(new byte[]{1, 2, 3, 4}, utils._readfilebytes(ba, dir, "f.bin"));
        // Writing a shorter array replaces the file, so none of the earlier bytes 2, 3, 4 remain
        // after the 9.
        utils._writebytestofile(ba, dir, "f.bin", new byte[]{9});
        assertArrayEquals(new byte[]{9}, utils._readfilebytes(ba, dir, "f.bin"));
    }

    @Test
    public void signatureSha1() throws Exception {
        sign("abc".getBytes("UTF-8"));
        // The result is the 20 bytes of a SHA-1 digest of the certificate, written as upper-case
        // hex pairs joined by colons.
        assertEquals("A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D", utils._getsignaturesha1(ba));
    }

    @Test
    public void canvasGetsPaintFlagsFilter() throws Exception {
        PanelWrapper p = new PanelWrapper();
        p.Initialize(ba, "");
        p.SetLayout(0, 0, 20, 20);
        CanvasWrapper cw = new CanvasWrapper();
        cw.Initialize(p.getObject());
        // The flags reach the canvas as a PaintFlagsDrawFilter.
        utils._setcanvasdrawflags(ba, cw, Paint.FILTER_BITMAP_FLAG);
        assertTrue(cw.canvas.getDrawFilter() instanceof PaintFlagsDrawFilter);
    }

    @Test
    public void pageSubs() throws Exception {
        // Starting the game gives page, its BA, its sound pool and its analytics, which the subs
        // below use.
        start();
        BA pba = page.getBA();
        assertSame(activity, utils._getcontext(pba));
        ConcreteViewWrapper v = wrap(new ConcreteViewWrapper(), new View(activity));
        v.SetLayout(10, 20, 100, 50);
        ShadowSoundPool sp = shadowOf(page._audio.getObject());
        String click = activity.getCacheDir() + "/click.ogg";
        sp.clearPlayed();
        // With 5 the view grows 3 on each side and stays centred: 10, 20, 100, 50 becomes 7, 17,
        // 106, 56.
        utils._animateclick(pba, v, 5, false);
        assertArrayEquals(new int[]{7, 17, 106, 56}, new int[]{v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()});
        // After 100 ms of virtual time the view is back at its first bounds, and the click sound
        // from the cache directory has played.
        idle(100);
        assertArrayEquals(new int[]{10, 20, 100, 50}, new int[]{v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()});
        assertTrue(sp.wasPathPlayed(click));
        sp.clearPlayed();
        // true keeps the click sound from playing.
        utils._animateclick(pba, v, 5, true);
        assertFalse(sp.wasPathPlayed(click));

        // The event is logged under the tag FirebaseAnalytics as its name plus "_hoopstack",
        // followed by its parameter map.
        utils._raisehoopstackevent(pba, "Probe", Common.createMap(new Object[]{"level", 7}));
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals("Probe_hoopstack {level=7}", logs.get(logs.size() - 1).msg);
        // With a fresh, uninitialised analytics wrapper the sub logs nothing, so the log count
        // stays the same.
        page._analytics = new FirebaseAnalyticsWrapper();
        utils._raisehoopstackevent(pba, "Dropped", Common.createMap(new Object[]{}));
        assertEquals(logs.size(), ShadowLog.getLogsForTag("FirebaseAnalytics").size());

        // With a certificate other than the app's expected one, both decrypt subs throw, and no
        // decrypted file is left in the internal directory.
        sign(new byte[]{1, 2, 3});
        assertThrows(UnsupportedOperationException.class, () -> utils._decrypt_files(pba, "hoop1.png"));
        assertThrows(UnsupportedOperationException.class, () -> utils._opendecryptedinput(pba, File.getDirAssets(), "hoop1.png"));
        assertFalse(new java.io.File(File.getDirInternal(), "hoop1.png").exists());
    }

    @Test
    public void bottomFillerAndImageViewInRunningGame() throws Exception {
        // Clears the module's shared xui so that it is set again during this test's start and not
        // carried over from an earlier test.
        xuiviewsutils._xui = null;
        start();
        BA pba = page.getBA();
        customlistview cv = new customlistview();
        cv._initialize(pba, null, "clv");
        cv._asview().SetLayoutAnimated(0, 0, 0, 300, 600);
        // On an empty list no filler is added.
        xuiviewsutils._addbottomfillerpanel(pba, cv, Color.RED);
        assertEquals(0, cv._getsize());
        for (int i = 0; i < 3; i++) {
            B4XViewWrapper item = xuiviewsutils._xui.CreatePanel(pba, "");
            item.SetLayoutAnimated(0, 0, 0, 300, 50);
            cv._add(item, i);
        }
        customlistview._clvitem last = cv._getrawlistitem(2);
        // After three items of 50 px each, the filler fills the space left below the last item.
        xuiviewsutils._addbottomfillerpanel(pba, cv, Color.RED);
        assertEquals(4, cv._getsize());
        customlistview._clvitem filler = cv._getrawlistitem(3);
        assertEquals("", filler.Value);
        assertEquals(Color.RED, ((ColorDrawable) ((View) filler.Panel.getObject()).getBackground()).getColor());
        assertEquals(300, filler.Panel.getWidth());
        // The filler's height is the list height of 600 minus the last item's offset, its 50 px
        // height and a 3 dip gap.
        assertEquals(600 - last.Offset - 50 - Common.DipToCurrent(3), filler.Panel.getHeight());
        // The scroll content ends exactly at the filler's bottom.
        assertEquals(filler.Offset + filler.Panel.getHeight(), cv._sv.getScrollViewContentHeight());

        B4XViewWrapper tall = xuiviewsutils._xui.CreatePanel(pba, "");
        tall.SetLayoutAnimated(0, 0, 0, 300, 700);
        customlistview full = new customlistview();
        full._initialize(pba, null, "clv");
        full._asview().SetLayoutAnimated(0, 0, 0, 300, 600);
        full._add(tall, 0);
        // The one item is already taller than the 600 px list, so no filler is added.
        xuiviewsutils._addbottomfillerpanel(pba, full, Color.RED);
        assertEquals(1, full._getsize());

        b4ximageview iv = xuiviewsutils._createimageview(pba);
        // The image view gets a default size of 100 dip square, a grey background and FIT_CENTER
        // scaling.
        assertEquals(Common.DipToCurrent(100), iv._mbase.getWidth());
        assertEquals(Common.DipToCurrent(100), iv._mbase.getHeight());
        GradientDrawable bg = (GradientDrawable) ((View) iv._mbase.getObject()).getBackground();
        assertEquals(0xffaaaaaa, bg.getColor().getDefaultColor());
        assertEquals(ImageView.ScaleType.FIT_CENTER, iv._iv.getObject().getScaleType());
    }

    @Test
    public void viewSetters() throws Exception {
        TextView tv = new TextView(ba.context);
        B4XViewWrapper t = wrap(new B4XViewWrapper(), tv);
        xuiviewsutils._setviewalpha(ba, t, 0.25f);
        assertEquals(0.25f, tv.getAlpha(), 0f);
        // The number 42 is shown as the text "42".
        xuiviewsutils._setviewtext(ba, t, 42);
        assertEquals("42", tv.getText().toString());
        // Clearing the flag shows that the haptic sub initialises the module again before it acts.
        xuiviewsutils._initialized = false;
        xuiviewsutils._performhapticfeedback(ba, t);
        assertTrue(xuiviewsutils._initialized);
        ImageView img = new ImageView(ba.context);
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        xuiviewsutils._setviewbitmap(ba, wrap(new B4XViewWrapper(), img), wrap(new B4XViewWrapper.B4XBitmapWrapper(), bmp));
        // The same bitmap object is shown, and the view switches to FIT_XY scaling.
        assertSame(bmp, ((BitmapDrawable) img.getDrawable()).getBitmap());
        assertEquals(ImageView.ScaleType.FIT_XY, img.getScaleType());
        assertTrue(xuiviewsutils._createlabelview(ba).getObject() instanceof TextView);
    }

    @Test
    public void keyValueStoreKeepsTypes() throws Exception {
        String dir = File.getDirInternal();
        keyvaluestore kvs = new keyvaluestore();
        kvs._initialize(ba, dir, "kvs");
        kvs._put("k0", 7);
        kvs._put("k1", true);
        // Writing a key a second time overwrites its value.
        kvs._put("k1", false);
        kvs._sql.close();
        // Closing the store and opening a new one on the same file shows that the values were
        // written to disk. The check at 432 also shows that Integer and Boolean come back with
        // their types, since 7 read back as a Long would not be equal.
        kvs = new keyvaluestore();
        kvs._initialize(ba, dir, "kvs");
        assertEquals(Arrays.asList(7, false), Arrays.asList(kvs._get("k0"), kvs._get("k1")));
        assertTrue(kvs._containskey("k0"));
        assertFalse(kvs._containskey("missing"));
        // A missing key gives null.
        assertNull(kvs._get("missing"));
        kvs._sql.close();
    }
}
