// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

/** A real GLFW window with an OpenGL context: framebuffer 1920x1080 at GUI scale 2. */
public class MainWindow {
    private final long handle;
    private final int framebufferWidth = 1920;
    private final int framebufferHeight = 1080;
    private final double guiScale = 2.0D;

    public MainWindow(String title) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start (is there an X display?)");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(framebufferWidth, framebufferHeight, title, 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("GLFW could not create the window");
        }
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        GLFW.glfwSwapInterval(0);
        GLFW.glfwShowWindow(handle);
        GLFW.glfwFocusWindow(handle);
    }

    /**
     * Size and scale never change here, giving 960 by 540; Minecraft's window follows resizes and
     * the scale option, and rounds a fractional scaled size up instead of truncating.
     */
    public int func_198107_o() {
        return (int) (framebufferWidth / guiScale);
    }

    public int func_198087_p() {
        return (int) (framebufferHeight / guiScale);
    }

    public long func_198092_i() {
        return handle;
    }

    public double func_198100_s() {
        return guiScale;
    }

    public int func_198109_k() {
        return framebufferWidth;
    }

    public int func_198091_l() {
        return framebufferHeight;
    }

    public void swapBuffers() {
        GLFW.glfwSwapBuffers(handle);
    }

    public void pollEvents() {
        GLFW.glfwPollEvents();
    }
}
