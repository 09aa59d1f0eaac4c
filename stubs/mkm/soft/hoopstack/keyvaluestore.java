// Stand-in for the B4X KeyValueStore library (outside code that no registry serves), in the class
// module form B4A writes: typed values by key in an SQLite file, table main(key, type, value).
package mkm.soft.hoopstack;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

import java.util.ArrayList;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mkm.soft.hoopstack.keyvaluestore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public SQLiteDatabase _sql = null;

    public String _class_globals() throws Exception {
        _sql = null;
        return "";
    }

    public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
        innerInitialize(_ba);
        _sql = SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir, _filename), null);
        _sql.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, type TEXT, value TEXT)");
        return "";
    }

    /** Stores the value with its type: int, boolean or string. */
    public String _put(String _key, Object _value) throws Exception {
        String type;
        if (_value instanceof Integer) {
            type = "int";
        } else if (_value instanceof Boolean) {
            type = "boolean";
        } else {
            // Any other value, a Double or a Map among them, is stored as its String.valueOf text
            // and comes back from _get as a String. The library's KeyValueStore serializes such
            // values and gives back the same type.
            type = "string";
        }
        _sql.execSQL("INSERT OR REPLACE INTO main(key, type, value) VALUES (?, ?, ?)", new Object[]{_key, type, String.valueOf(_value)});
        return "";
    }

    /** The stored value in its type (a list comes back as a java.util.ArrayList), or null where missing. */
    public Object _get(String _key) throws Exception {
        Cursor c = _sql.rawQuery("SELECT type, value FROM main WHERE key = ?", new String[]{_key});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            String type = c.getString(0);
            String v = c.getString(1);
            switch (type) {
                case "int":
                    return Integer.valueOf(v);
                case "boolean":
                    return Boolean.valueOf(v);
                case "list":
                    return toList(new JSONArray(v));
                default:
                    return v;
            }
        } finally {
            c.close();
        }
    }

    private static ArrayList<Object> toList(JSONArray a) throws Exception {
        ArrayList<Object> l = new ArrayList<Object>();
        for (int i = 0; i < a.length(); i++) {
            l.add(a.get(i));
        }
        return l;
    }

    public boolean _containskey(String _key) throws Exception {
        return DatabaseUtils.longForQuery(_sql, "SELECT count(*) FROM main WHERE key = ?", new String[]{_key}) > 0;
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
