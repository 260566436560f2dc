package com.badlogic.gdx.backends.android;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL thread, which Robolectric lacks (its EGL is native): a GL10 that
 * draws nothing and answers every call with a default, handed to the renderer callbacks of an
 * AndroidApplication's graphics the way the GL thread hands on the device's GL.
 */
public class GLThreadStandIn {
    private final AndroidGraphics graphics;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return false;
                }
                return type.isPrimitive() && type != void.class ? 0 : null;
            });

    /**
     * Sets up GL for the application and reports a width x height surface, which creates its
     * listener.
     */
    public GLThreadStandIn(AndroidApplication application, int width, int height) throws Exception {
        graphics = application.graphics;
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl);
        graphics.onSurfaceChanged(gl, width, height);
    }

    /**
     * Draws one frame: queued input, then the listener's render().
     */
    public void frame() {
        graphics.onDrawFrame(gl);
    }
}
