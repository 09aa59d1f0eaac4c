// Stand-in for the B4A SoundPool wrapper (outside code that no registry serves): hands on to
// Android's SoundPool; an asset is copied to the cache folder and loaded from that path.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {

    public void Initialize(int maxStreams) {
        setObject(new SoundPool.Builder().setMaxStreams(maxStreams).build());
    }

    /** Loads an asset (its callers load from the assets only). */
    public int Load(String dir, String fileName) throws Exception {
        java.io.File f = new java.io.File(BA.applicationContext.getCacheDir(), fileName);
        f.getParentFile().mkdirs();
        File.Copy(dir, fileName, f.getParent(), f.getName());
        return getObject().load(f.getPath(), 1);
    }

    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }

    public void Pause(int streamId) {
        getObject().pause(streamId);
    }
}
