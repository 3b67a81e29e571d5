// Stand-in for the vendor OpenH264 decoder (com.gallalio.android.OpenH264.Decoder, a JNI library
// that no registry serves). It decodes no pictures: it splits the Annex-B bytes it is handed into
// NAL units and, for every picture slice, paints one solid frame on the surface it was created
// with (lighter for key frames), so the view shows that video arrives.
package com.gallalio.android.OpenH264;

import android.graphics.Canvas;
import android.view.Surface;

public class Decoder {
    private static final int NAL_SLICE = 1;
    private static final int NAL_IDR = 5;

    private Surface surface;
    private boolean created;

    public boolean create(Surface surface) {
        this.surface = surface;
        created = true;
        return true;
    }

    public boolean hasCreated() {
        return created;
    }

    /**
     * Returns the number of picture slices found in data[0..length).
     */
    public int decode(byte[] data, int length) {
        if (!created) {
            throw new IllegalStateException("decoder not created");
        }
        int pictures = 0;
        int zeros = 0;
        for (int i = 0; i < length - 1; i++) {
            if (data[i] == 0) {
                zeros++;
                continue;
            }
            if (data[i] == 1 && zeros >= 2) {
                int type = data[i + 1] & 0x1f;
                if (type == NAL_SLICE || type == NAL_IDR) {
                    pictures++;
                    show(type == NAL_IDR);
                }
            }
            zeros = 0;
        }
        return pictures;
    }

    private void show(boolean keyFrame) {
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = surface.lockCanvas(null);
            canvas.drawColor(keyFrame ? 0xFF5A5A5A : 0xFF3C3C3C);
        } catch (Exception e) {
            // the surface went away; the next frame tries again
        } finally {
            if (canvas != null) {
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void destroy() {
        created = false;
        surface = null;
    }
}
