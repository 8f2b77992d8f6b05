// Stand-in for the Tingyun APM agent's NBSBitmapFactoryInstrumentation (com.networkbench, not served by any
// registry). Plain stand-in: it decodes through BitmapFactory, so the options' out-fields are filled as the
// callers expect, and measures nothing.
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        return BitmapFactory.decodeFile(pathName, opts);
    }
}
