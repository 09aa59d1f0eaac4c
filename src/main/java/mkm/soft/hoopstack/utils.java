/*
 * Static helpers for the game: colour-matrix hue rotation, a grow-and-shrink click animation, map
 * and list copying and shuffling, whole-file reads and writes, decryption of assets, row counts
 * for laying out items, hex colour parsing, analytics forwarding, canvas paint flags and small
 * numeric helpers. Most methods stand alone and keep no state between calls. _createhuematrix
 * builds on _adjusthue, which uses _clamp. Both decryption paths read bytes with _readfilebytes
 * and build their key from _getsignaturesha1 passed through the main page's encryptor.
 * _decrypt_files then writes the result to disk with _writebytestofile, while _opendecryptedinput
 * wraps it in a memory stream.
 */
package mkm.soft.hoopstack;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.AB.ABExtDrawing.ABExtDrawing;

public class utils {
	private static utils mostCurrent = new utils();
    public Common __c = null;
    public main _main = null;
    public b4xpages _b4xpages = null;
    public xuiviewsutils _xuiviewsutils = null;
/**
 * Always throws, because this module has only static members.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static String  _process_globals() throws Exception{
return "";
}
// Rotates the hue of the colour matrix by value degrees (clamped to -180..180).
public static String  _adjusthue(BA ba,ABExtDrawing.ABColorMatrix _cm,float _value) throws Exception{
float _angle = 0f;
float _cosval = 0f;
float _sinval = 0f;
float _gterm = 0f;
float _bterm = 0f;
float _rterm = 0f;
float[] _mat = null;
ABExtDrawing.ABColorMatrix _hue = null;
// The value is clamped to ±180 and turned into radians, so 90 gives π/2 and 300 is cut to 180,
// giving π.
_angle = (float) (_clamp(ba,_value,(float) (180))/(double)180*Math.PI);
// At angle 0 the matrix built below would be the identity (for example mat[0] = 0.787 + 0.213 =
// 1), so skipping it changes nothing.
if (_angle==0) {
return "";}
_cosval = (float) (Common.Cos(_angle));
_sinval = (float) (Common.Sin(_angle));
// The 25 floats are read as rows of five: indices 0-4, 5-9 and 10-14 carry the red, green and blue
// rotation terms. The rest is identity, with mat[18] and mat[24] set to 1.
_mat = new float[25];
_mat[0] = 0.787f*_cosval+0.213f+_sinval*-0.213f;
// _gterm, _bterm and _rterm are each shared by two entries (1 and 11, 2 and 7, 5 and 10), so they
// are computed once.
_gterm = _cosval*-0.715f+0.715f;
_mat[1] = -0.715f*_sinval+_gterm;
_bterm = -0.072f*_cosval+0.072f;
_mat[2] = _sinval*0.928f+_bterm;
_mat[3] = 0f;
_mat[4] = 0f;
_rterm = -0.213f*_cosval+0.213f;
_mat[5] = 0.143f*_sinval+_rterm;
_mat[6] = 0.28500003f*_cosval+0.715f+0.14f*_sinval;
_mat[7] = _bterm+-0.283f*_sinval;
_mat[8] = 0f;
_mat[9] = 0f;
_mat[10] = _rterm+-0.787f*_sinval;
_mat[11] = _gterm+0.715f*_sinval;
_mat[12] = _cosval*0.928f+0.072f+_sinval*0.072f;
_mat[13] = 0f;
_mat[14] = 0f;
_mat[15] = 0f;
_mat[16] = 0f;
_mat[17] = 0f;
_mat[18] = 1f;
_mat[19] = 0f;
_mat[20] = 0f;
_mat[21] = 0f;
_mat[22] = 0f;
_mat[23] = 0f;
_mat[24] = 1f;
_hue = new ABExtDrawing.ABColorMatrix();
_hue.Initialize2(_mat);
// postConcat applies the hue after whatever transforms _cm already holds, so adjustments can be
// stacked on one matrix.
_cm.postConcat(_hue);
return "";
}
/**
 * Returns a new matrix carrying only this hue rotation.
 */
public static ABExtDrawing.ABColorMatrix  _createhuematrix(BA ba,float _value) throws Exception{
ABExtDrawing.ABColorMatrix _cm = null;
_cm = new ABExtDrawing.ABColorMatrix();
_cm.Initialize();
_adjusthue(ba,_cm,_value);
return _cm;
}
public static boolean  _are_points_same(BA ba,b4xmainpage._point _point1,b4xmainpage._point _point2,int _tolerance) throws Exception{
// Both comparisons on each axis are strict, so a tolerance of 0 never matches. With x1=10, x2=12
// and tolerance 2, 10 > 10 fails and the points differ.
return _point1.x>_point2.x-_tolerance && _point1.x<_point2.x+_tolerance && _point1.y>_point2.y-_tolerance && _point1.y<_point2.y+_tolerance;
}
public static String  _writebytestofile(BA ba,String _dir,String _filename,byte[] _data) throws Exception{
File.OutputStreamWrapper _out = null;
_out = new File.OutputStreamWrapper();
// Append is false, so an existing file is overwritten.
_out = File.OpenOutput(_dir,_filename,Common.False);
_out.WriteBytes(_data,(int) (0),_data.length);
_out.Close();
return "";
}
public static float  _clamp(BA ba,float _value,float _limit) throws Exception{
// Limits the value to the range -limit..limit, e.g. 250 with limit 180 gives 180 and -200 gives
// -180.
return (float) (Common.Min(_limit,Common.Max(-_limit,_value)));
}
// Briefly grows the view by size pixels and shrinks it back; plays the click sound unless silent.
public static void  _animateclick(BA ba,ConcreteViewWrapper _v,int _size,boolean _silent) throws Exception{
// The first resume runs case 0 straight away up to the Sleep, then returns control to the caller
// while the animation continues.
ResumableSub_animateClick rsub = new ResumableSub_animateClick(_v,_size,_silent);
rsub.resume(ba, null);
}
public static class ResumableSub_animateClick extends BA.ResumableSub {
public ResumableSub_animateClick(ConcreteViewWrapper _v,int _size,boolean _silent) {
this._v = _v;
this._size = _size;
this._silent = _silent;
}
/**
 * Parameters and working values live in fields so they survive the Sleep between the two states.
 */
ConcreteViewWrapper _v;
int _size;
boolean _silent;
int _delta = 0;
double _half = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The sound is played through the main page's PlaySound sub.
if (Common.Not(_silent)) {
Common.CallSubNew2((ba.processBA == null ? ba : ba.processBA),b4xpages._mainpage(ba),"PlaySound",(Object)("click"));
}
// Odd sizes are rounded up to even so the half is a whole pixel: size 5 gives delta 6 and half 3.
_delta = (int) (_size+_size%2);
_half = _delta/(double)2;
// The view grows around its centre for 100 ms, and once that has settled it shrinks back by the
// same delta.
_v.SetLayoutAnimated((int) (100),(int) (_v.getLeft()-_half),(int) (_v.getTop()-_half),(int) (_v.getWidth()+_delta),(int) (_v.getHeight()+_delta));
Common.Sleep(ba,this,(int) (100));
// State is set to 1 before returning, so the Sleep resumes into the shrink step.
this.state = 1;
return;
case 1:
this.state = -1;
// Positions are read again after the grow, so the view returns to its starting box.
_v.SetLayoutAnimated((int) (100),(int) (_v.getLeft()+_half),(int) (_v.getTop()+_half),(int) (_v.getWidth()-_delta),(int) (_v.getHeight()-_delta));
// State is already -1, so the loop's next pass returns.
if (true) break;

            }
        }
    }
}
/**
 * Shallow copy: keys and values are the same objects, inserted in the source's index order. An
 * empty source gives an empty map.
 */
public static Map  _copy_map(BA ba,Map _source) throws Exception{
Map _copy = null;
int _i = 0;
_copy = new Map();
_copy.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_source.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_copy.Put(_source.GetKeyAt(_i),_source.GetValueAt(_i));
 }
};
return _copy;
}
/**
 * Shallow copy of the items into a new list.
 */
public static List  _copylist(BA ba,List _source) throws Exception{
List _copy = null;
_copy = new List();
_copy.Initialize();
_copy.AddAll(_source);
return _copy;
}
// Decrypts an asset with a key derived from the signing certificate and stores it in DirInternal.
public static String  _decrypt_files(BA ba,String _filename) throws Exception{
B4XEncryption _c = null;
byte[] _data = null;
byte[] _decrypted = null;
_c = new B4XEncryption();
_data = _readfilebytes(ba,File.getDirAssets(),_filename);
// The key is the first 59 bytes of the encrypted certificate hash, read as UTF-8, so the
// encryptor's output must be at least that long. The decrypted file replaces any file of the same
// name in DirInternal.
_decrypted = _c.Decrypt(_data,Common.BytesToString(b4xpages._mainpage(ba)._encryptor.Encrypt(_getsignaturesha1(ba)),(int) (0),(int) (59),"UTF-8"));
_writebytestofile(ba,File.getDirInternal(),_filename,_decrypted);
return "";
}
/**
 * Derives the same key as _decrypt_files, but decrypts in memory and returns a stream over the
 * bytes. Nothing is written to disk.
 */
public static File.InputStreamWrapper  _opendecryptedinput(BA ba,String _dir,String _filename) throws Exception{
B4XEncryption _c = null;
byte[] _data = null;
byte[] _decrypted = null;
File.InputStreamWrapper _in = null;
_c = new B4XEncryption();
_data = _readfilebytes(ba,_dir,_filename);
_decrypted = _c.Decrypt(_data,Common.BytesToString(b4xpages._mainpage(ba)._encryptor.Encrypt(_getsignaturesha1(ba)),(int) (0),(int) (59),"UTF-8"));
_in = new File.InputStreamWrapper();
_in.InitializeFromBytesArray(_decrypted,(int) (0),_decrypted.length);
return _in;
}
public static byte[]  _readfilebytes(BA ba,String _dir,String _filename) throws Exception{
// Reads the whole file into memory in one call.
return Bit.InputStreamToBytes(File.OpenInput(_dir,_filename).getObject());
}
// SHA-1 of the app's signing certificate as colon separated hex pairs.
public static String  _getsignaturesha1(BA ba) throws Exception{
JavaObject _ctxt = null;
JavaObject _pm = null;
Object[] _signatures = null;
JavaObject _sig = null;
byte[] _hash = null;
String _hex = "";
StringBuilderWrapper _sb = null;
int _i = 0;
_ctxt = new JavaObject();
_ctxt.InitializeContext((ba.processBA == null ? ba : ba.processBA));
_pm = _ctxt.RunMethodJO("getPackageManager",(Object[])(Common.Null));
// Only the first signature is hashed.
_signatures = (Object[])(_pm.RunMethodJO("getPackageInfo",new Object[]{(Object)(B4AApplication.getPackageName()),(Object)(android.content.pm.PackageManager.GET_SIGNATURES)}).GetField("signatures"));
_sig = new JavaObject();
// Only signatures[0] is used, so the array must hold at least one entry.
_sig = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _signatures[0]));
_hash = new CipherWrapper.MessageDigestWrapper().GetMessageDigest((byte[])(_sig.RunMethod("toByteArray",(Object[])(Common.Null))),"SHA-1");
_hex = new ByteConverter().HexFromBytes(_hash);
_sb = new StringBuilderWrapper();
_sb.Initialize();
{
final int step3 = 2;
// SHA-1 yields 40 hex digits, so this loop appends 20 pairs, each followed by a colon.
final int limit3 = (int) (_hex.length()-2);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_sb.Append(BA.ObjectToString(_hex.charAt(_i))).Append(BA.ObjectToString(_hex.charAt(_i+1))).Append(":");
 }
};
// Drops the final colon, leaving 20 pairs and 19 colons, 59 characters in all.
_sb.Remove((int) (_sb.getLength()-1),_sb.getLength());
return _sb.ToString();
}
// The context of the BA, for libraries that take an Android Context.
public static android.content.Context  _getcontext(BA ba) throws Exception{
JavaObject _ctxt = null;
_ctxt = new JavaObject();
_ctxt.InitializeContext((ba.processBA == null ? ba : ba.processBA));
return (android.content.Context)(_ctxt.getObject());
}
// Number of items in each of up to three rows for the given count.
public static int[] _getlayoutdimensions(BA ba,int _count) throws Exception{
int _row1 = 0;
int _row2 = 0;
int _row3 = 0;
// Up to four items share a single row.
if (_count<=4) { 
_row1 = _count;
_row2 = (int) (0);
_row3 = (int) (0);
 }else if(_count==5) { 
_row1 = (int) (3);
_row2 = (int) (2);
_row3 = (int) (0);
 }else if(_count==7) { 
_row1 = (int) (4);
_row2 = (int) (3);
_row3 = (int) (0);
 }else if(_count==9) { 
_row1 = (int) (5);
_row2 = (int) (4);
_row3 = (int) (0);
 }else if(_count==10) { 
_row1 = (int) (5);
_row2 = (int) (3);
_row3 = (int) (2);
 }else if(_count==11) { 
_row1 = (int) (5);
_row2 = (int) (4);
_row3 = (int) (2);
 }else if(_count==12) { 
_row1 = (int) (5);
_row2 = (int) (4);
_row3 = (int) (3);
 }else if(_count==13) { 
_row1 = (int) (5);
_row2 = (int) (5);
_row3 = (int) (3);
 }else if(_count==14) { 
_row1 = (int) (5);
_row2 = (int) (5);
_row3 = (int) (4);
 }else if(_count==15) { 
_row1 = (int) (5);
_row2 = (int) (5);
_row3 = (int) (5);
 }else {
// Counts with no case of their own (6, 8, above 15) are split into two equal rows by truncation: 6
// gives 3,3 and 17 gives 8,8.
_row1 = (int) (_count/(double)2);
_row2 = _row1;
_row3 = (int) (0);
 };
return new int[]{_row1,_row2,_row3};
}
public static int  _hextocolor(BA ba,String _hex) throws Exception{
ByteConverter _converter = null;
_converter = new ByteConverter();
// A "#RRGGBB" string gains an opaque "FF" alpha, so "#FF0000" becomes "FF FF 00 00". A "0x" string
// is expected to carry its alpha already.
if (_hex.startsWith("#")) {
_hex = "FF"+_hex.substring((int) (1));
 }else if(_hex.startsWith("0x")) {
_hex = _hex.substring((int) (2));
 };
// Only the first int built from the bytes is returned, so the string should hold four bytes.
return _converter.IntsFromBytes(_converter.HexToBytes(_hex))[(int) (0)];
}
public static String  _shufflelist(BA ba,anywheresoftware.b4a.objects.collections.List _list1) throws Exception{
anywheresoftware.b4a.objects.collections.List _tmp = null;
int _randomindex = 0;
int _i = 0;
_tmp = new anywheresoftware.b4a.objects.collections.List();
_tmp = _copylist(ba,_list1);
// The caller's list is cleared and refilled, so every holder of that list sees the new order.
_list1.Initialize();
{
final int step2 = -1;
final int limit2 = (int) (0);
_i = (int) (_tmp.getSize()-1) ;
// The counter only sets the number of passes; each pass draws uniformly from the items left in
// _tmp and removes the draw, so every item appears exactly once.
for (;_i >= limit2 ;_i = _i + step2 ) {
_randomindex = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_tmp.getSize());
_list1.Add(_tmp.Get(_randomindex));
_tmp.RemoveAt(_randomindex);
 }
};
return "";
}
public static String  _raisehoopstackevent(BA ba,String _eventname,anywheresoftware.b4a.objects.collections.Map _eventmap) throws Exception{
// Events are dropped when analytics is not initialized. Names get a suffix, so "level_end" is sent
// as "level_end_hoopstack".
if (b4xpages._mainpage(ba)._analytics.IsInitialized()) { 
b4xpages._mainpage(ba)._analytics.SendEvent(_eventname+"_hoopstack",_eventmap);
 };
return "";
}
// Installs a PaintFlagsDrawFilter that sets the given paint flags on the canvas.
public static String  _setcanvasdrawflags(BA ba,CanvasWrapper _cvs,int _flags) throws Exception{
Reflection _r = null;
Object _nativecanvas = null;
Object _filter = null;
_r = new Reflection();
_r.Target = (Object)(_cvs);
// Reads the wrapper's field "canvas" to reach the native Android canvas.
_nativecanvas = _r.GetField("canvas");
// PaintFlagsDrawFilter takes flags to clear and flags to set. 0 clears nothing and _flags is set
// on every draw.
_filter = _r.CreateObject2("android.graphics.PaintFlagsDrawFilter",new Object[]{(Object)(0),(Object)(_flags)},new String[]{"java.lang.int","java.lang.int"});
_r.Target = _nativecanvas;
// Replaces any draw filter the canvas already had.
_r.RunMethod4("setDrawFilter",new Object[]{_filter},new String[]{"android.graphics.DrawFilter"});
return "";
}
public static int _sum_array(BA ba,int[] _array) throws Exception{
int _sum = 0;
int _i = 0;
_sum = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (_array.length-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// An empty array gives 0.
_sum = (int) (_sum+_array[_i]);
 }
};
return _sum;
}
public static int _sum_list(BA ba,anywheresoftware.b4a.objects.collections.List _list1) throws Exception{
int _sum = 0;
int _i = 0;
_sum = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_sum = (int) (_sum+(double)(BA.ObjectToNumber(_list1.Get(_i))));
 }
};
return _sum;
}
/**
 * Maps 1-based row i and column j to a 0-based flat index. For example, i=2, j=3, cols=5 gives 7.
 */
public static int _get_index(BA ba,int _i,int _j,int _cols) throws Exception{
return (int) ((_i-1)*_cols+(_j-1));
}
}
