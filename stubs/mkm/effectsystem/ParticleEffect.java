// Stand-in for the particle renderer's effect (outside code that no registry serves): it reads an
// effect file's emitters (blocks parted by blank lines, each named by its first line) and keeps its
// position, scale and state; it draws nothing.
package mkm.effectsystem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class ParticleEffect {
    private final LinkedHashMap<String, Emitter> emitters = new LinkedHashMap<String, Emitter>();
    private float x, y, scale = 1;
    private boolean flippedY, started;

    public void Initialize(BA ba) {
        emitters.clear();
        x = y = 0;
        scale = 1;
        flippedY = started = false;
    }

    public void Load(String effectFile, String imagesDir) throws Exception {
        BufferedReader r = new BufferedReader(new InputStreamReader(File.OpenInput(File.getDirAssets(), effectFile).getObject(), "UTF-8"));
        ArrayList<String> block = new ArrayList<String>();
        for (String line = r.readLine(); ; line = r.readLine()) {
            if (line == null || line.trim().isEmpty()) {
                if (!block.isEmpty()) {
                    Emitter e = new Emitter(block);
                    emitters.put(e.name, e);
                    block.clear();
                }
                if (line == null) {
                    break;
                }
            } else {
                block.add(line.trim());
            }
        }
        r.close();
    }

    public void scaleEffect(float factor) {
        scale *= factor;
    }

    public void flipY() {
        flippedY = !flippedY;
    }

    public Object getParticleEffect() {
        return this;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void start() {
        started = true;
    }

    public Emitter findEmitter(String name) {
        return emitters.get(name);
    }

    /** One emitter: its name and its angle range. */
    public static class Emitter {
        public final String name;
        private final RangedValue angle = new RangedValue();

        Emitter(ArrayList<String> lines) {
            name = lines.get(0);
        }

        public RangedValue getAngle() {
            return angle;
        }
    }

    /** A value drawn between a low and a high range. */
    public static class RangedValue {
        private float highMax;

        public void setHighMax(float highMax) {
            this.highMax = highMax;
        }
    }
}
