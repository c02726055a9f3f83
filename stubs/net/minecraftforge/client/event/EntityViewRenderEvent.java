// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class EntityViewRenderEvent extends Event {
    /**
     * The partial-tick value is dropped here, and both subclasses pass 0, while Forge keeps it and
     * returns it from a getter.
     */
    public EntityViewRenderEvent(float partialTicks) {
    }

    public static class RenderFogEvent extends EntityViewRenderEvent {
        private final float farPlaneDistance;

        public RenderFogEvent(float farPlaneDistance) {
            super(0.0F);
            this.farPlaneDistance = farPlaneDistance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }
    }

    public static class FogColors extends EntityViewRenderEvent {
        private float red;
        private float green;
        private float blue;

        public FogColors(float red, float green, float blue) {
            super(0.0F);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public float getGreen() {
            return green;
        }

        public float getBlue() {
            return blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }
}
