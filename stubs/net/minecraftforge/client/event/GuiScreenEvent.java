// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.eventbus.api.Event;

public class GuiScreenEvent extends Event {
    private final Screen gui;

    public GuiScreenEvent(Screen gui) {
        this.gui = gui;
    }

    public Screen getGui() {
        return gui;
    }

    public static class DrawScreenEvent extends GuiScreenEvent {
        private final MatrixStack matrixStack;
        private final int mouseX;
        private final int mouseY;

        /**
         * partialTicks is dropped here, while Forge keeps it and returns it from a getter.
         */
        public DrawScreenEvent(Screen gui, MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
            super(gui);
            this.matrixStack = matrixStack;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public MatrixStack getMatrixStack() {
            return matrixStack;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }

        public static class Post extends DrawScreenEvent {
            public Post(Screen gui, MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
                super(gui, matrixStack, mouseX, mouseY, partialTicks);
            }
        }
    }

    public static class MouseInputEvent extends GuiScreenEvent {
        private final double mouseX;
        private final double mouseY;

        public MouseInputEvent(Screen gui, double mouseX, double mouseY) {
            super(gui);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }
    }

    public static class MouseClickedEvent extends MouseInputEvent {
        private final int button;

        public MouseClickedEvent(Screen gui, double mouseX, double mouseY, int button) {
            super(gui, mouseX, mouseY);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        public static class Pre extends MouseClickedEvent {
            public Pre(Screen gui, double mouseX, double mouseY, int button) {
                super(gui, mouseX, mouseY, button);
            }
        }
    }

    public static class MouseReleasedEvent extends MouseInputEvent {
        private final int button;

        public MouseReleasedEvent(Screen gui, double mouseX, double mouseY, int button) {
            super(gui, mouseX, mouseY);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        public static class Pre extends MouseReleasedEvent {
            public Pre(Screen gui, double mouseX, double mouseY, int button) {
                super(gui, mouseX, mouseY, button);
            }
        }
    }

    public static class MouseDragEvent extends MouseInputEvent {
        private final int mouseButton;
        private final double dragX;
        private final double dragY;

        public MouseDragEvent(Screen gui, double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
            super(gui, mouseX, mouseY);
            this.mouseButton = mouseButton;
            this.dragX = dragX;
            this.dragY = dragY;
        }

        public int getMouseButton() {
            return mouseButton;
        }

        public double getDragX() {
            return dragX;
        }

        public double getDragY() {
            return dragY;
        }

        public static class Pre extends MouseDragEvent {
            public Pre(Screen gui, double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
                super(gui, mouseX, mouseY, mouseButton, dragX, dragY);
            }
        }
    }
}
