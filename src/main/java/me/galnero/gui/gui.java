/*
 * Draws an in-game settings screen and routes input to it: a row of category tabs, a scrollable
 * list of up to ten features from the chosen category, an optional settings panel for one feature
 * and an optional config panel on the left. Every coordinate is an offset from guiX and guiY,
 * which updatePosition recomputes from the window on each frame. Clicks, scrolls and keys only
 * change the fields (categoryIndex, scrollOffset, showSettings, showConfigMenu, the config name
 * and selection), and the next draw reads them back. The click handler checks the config panel,
 * then the settings panel, then the tabs, then the feature rows, and the first hit returns.
 */
package me.galnero.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.galnero.config.ConfigManager;
import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.features.Setting.ColorSetting;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.IntegerSetting;
import me.galnero.features.Setting.ModeSetting;
import me.galnero.features.Settings;
import me.galnero.helpers.common.Lang;
import me.galnero.helpers.styled.StyledFont;
import me.galnero.helpers.styled.StyledFontRenderer;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

import org.lwjgl.glfw.GLFW;

public class gui extends Screen {

    /**
     * Panel width; right-hand positions such as the settings panel (guiX + width - 40), the list
     * scrollbar and the row hit box derive from it, while updatePosition centers with the literal
     * 200, half of this value.
     */
    private final int width = 400;
    private final int height = 200;
    /**
     * Top-left anchor of the panel, rewritten by updatePosition before each frame, so stored
     * offsets never go stale after a window resize.
     */
    private int guiX, guiY;
    /**
     * Fonts are static, so every instance of this screen shares the same four loaded faces; only
     * the size differs (14, 17, 23 and 12).
     */
    private static StyledFont smallFont = new StyledFont("sfb.ttf", 14, 0.0F, 2.0F, 0.5F, Lang.ENG_RU);
    private static StyledFont font = new StyledFont("sfb.ttf", 17, 0.0F, 2.0F, 0.5F, Lang.ENG_RU);
    private static StyledFont titleFont = new StyledFont("sfb.ttf", 23, 0.0F, 2.0F, 0.5F, Lang.ENG_RU);
    private static StyledFont fontHint = new StyledFont("sfb.ttf", 12, 0.0F, 2.0F, 0.5F, Lang.ENG_RU);
    private int scrollPosition = 0;
    /**
     * Number of feature rows shown at once; the draw, click and scroll code all bound the visible
     * window with it.
     */
    private static final int MAX_ITEMS = 10;
    /**
     * Index into Feature.Category.values(); the draw and click code both filter features by the
     * category at this index, so it must stay below the enum's length.
     */
    private int categoryIndex = 0;
    /**
     * Set by a right click on a feature row; showSettings alone is not enough to draw the panel,
     * both must be set.
     */
    private Feature selectedModule = null;
    private boolean showSettings = false;
    private boolean showConfigMenu = false;
    private boolean isConfigNameInputActive = false;
    /**
     * Used both as the drawn width of the settings panel and as the width of its click region, so
     * changing it moves both together.
     */
    private int settingsMenuWidth = 180;
    /**
     * Index of the first visible feature row; maxScrollOffset is only recomputed in the draw
     * method, so the scroll handler clamps against the value from the last frame, and before any
     * frame it is 0.
     */
    private int scrollOffset = 0;
    private int maxScrollOffset = 0;
    /**
     * Text typed into the name field; each change also copies it into selectedConfig and clears
     * configSelection, so save then writes under the typed name.
     */
    private String newConfigName = "";
    /**
     * Name that save, load and delete act on; it holds either a clicked list entry or the typed
     * name, and save falls back to "default" when it is empty.
     */
    private String selectedConfig = "";
    /**
     * Index of the clicked row in the config list, or -1 for none; load and delete are only
     * reachable when it is not -1.
     */
    private int configSelection = -1;
    private int configScrollOffset = 0;
    private final int CONFIG_MENU_WIDTH = 150;
    private final int circleRadius = 12;
    /**
     * Grid spacing for the color presets: each pair of circles steps 2 × 28 = 56 units to the
     * right, and each new row steps 28 units down.
     */
    private final int circlePadding = 28;
    private final int colorsPerRow = 3;
    private final int transitionArrowLength = 15;

    /**
     * Computes the position once here so guiX and guiY hold real values even before the first
     * frame is drawn.
     */
    public gui() {
        super(new StringTextComponent("galnero"));
        updatePosition();
    }

    /**
     * Centers the 400 by 200 panel: half the window width divided by the value held in guiScale,
     * minus 200. For example, with 1920 and a scale of 2, guiX = 1920 / 4 - 200 = 280; guiY
     * follows the same pattern with 100.
     */
    private void updatePosition() {
        float guiScale = (float)FeatureManager.mc.func_228018_at_().func_198100_s();
        guiX = (int)(FeatureManager.mc.func_228018_at_().func_198109_k() / (2.0F * guiScale) - 200.0F);
        guiY = (int)(FeatureManager.mc.func_228018_at_().func_198091_l() / (2.0F * guiScale) - 100.0F);
    }

    /**
     * Draws one frame back to front: background, header and hints, category tabs, feature rows and
     * their scrollbar, then the settings panel and the config panel on top, and finally the base
     * screen.
     */
    @Override
    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        // Recomputed every frame, so a resize takes effect on the next draw without reopening the
        // screen.
        updatePosition();
        DrawHelper.drawRoundedRect(guiX - 1.5F, guiY + 263, 350.0D, 360.0D, 14.0D,
                new Color(0, 0, 0,200));

        StyledFontRenderer.drawString(matrix, titleFont, "HappyVisual", guiX + 10, guiY - 75,
                new Color(220, 220, 220, 240));
        StyledFontRenderer.drawString(matrix, font, "Настройки", guiX + 25, guiY - 65,
                new Color(170, 170, 170, 200));
        StyledFontRenderer.drawString(matrix, font, "Версия 1.1.7 ", guiX + 120, guiY - 70,
                new Color(220, 220, 220, 255));

        // Three hint lines stacked 10 units apart that name the left click, right click and C key
        // actions handled below.
        StyledFontRenderer.drawString(matrix, fontHint, "ЛКМ - включить функцию", guiX + 220, guiY - 80,
                new Color(150, 150, 150, 200));
        StyledFontRenderer.drawString(matrix, fontHint, "ПКМ - настройки функции", guiX + 220, guiY - 70,
                new Color(150, 150, 150, 200));
        StyledFontRenderer.drawString(matrix, fontHint, "C - меню конфигов", guiX + 220, guiY - 60,
                new Color(150, 150, 150, 200));

        // Enum order fixes both the tab order and the meaning of categoryIndex; the click handler
        // walks the same list so a tab's index matches.
        List<Feature.Category> categories = Arrays.asList(Feature.Category.values());
        int categoryStartX = guiX + 15;
        int categoryStartY = guiY + 80;

        // Tabs are laid out left to right, each advancing by its text width plus 30. For example,
        // widths 40 and 55 put the second tab at guiX + 15 + 70 = guiX + 85, and the click handler
        // uses the same advance.
        for (int i = 0; i < categories.size(); i++) {
            String name = categories.get(i).name();
            int textWidth = (int)StyledFontRenderer.getWidth(font, name);

            // Only the selected tab gets the light highlight; every tab gets the outline.
            if (i == categoryIndex) {
                DrawHelper.drawRoundedRect(categoryStartX - 5, categoryStartY - 123,
                        textWidth + 10, 15, 5, new Color(200, 200, 200, 100));
            }

            DrawHelper.drawRoundedOutline(categoryStartX - 5, categoryStartY - 5,
                    textWidth + 20, 25, 5, 2, new Color(255, 255, 255, 255));
            StyledFontRenderer.drawString(matrix, font, name, categoryStartX,
                    categoryStartY - 125, new Color(220, 220, 220, 240));

            categoryStartX += textWidth + 30;
        }

        // Keeps FeatureManager's order while filtering by category; the click handler rebuilds the
        // same list, so row i refers to the same feature in both places.
        List<Feature> modules = FeatureManager.getfeatures();
        List<Feature> categoryModules = modules.stream()
                .filter(m -> m.getCategory() == categories.get(categoryIndex))
                .collect(Collectors.toList());

        // Clamps the scroll window to the current category. With 14 features maxScrollOffset is 4;
        // switching to a category with 6 features makes it 0 and pulls scrollOffset back to 0.
        maxScrollOffset = Math.max(0, categoryModules.size() - MAX_ITEMS);
        scrollOffset = Math.min(scrollOffset, maxScrollOffset);
        scrollOffset = Math.max(0, scrollOffset);

        int yOffset = -110;
        // Draws features from scrollOffset up to scrollOffset + visibleItems - 1; the second loop
        // bound keeps the index inside the list even if the offset were larger.
        int visibleItems = Math.min(MAX_ITEMS, categoryModules.size());

        for (int i = scrollOffset; i < scrollOffset + visibleItems && i < categoryModules.size(); i++) {
            Feature module = categoryModules.get(i);

            // An enabled feature gets a light rectangle under the dark one, so enabled rows look
            // lighter than disabled ones.
            if (module.isEnable()) {
                DrawHelper.drawRoundedRect(guiX + 13, guiY + yOffset + 95, 325, 27, 5,
                        new Color(200, 200, 200, 100));
            }
            DrawHelper.drawRoundedRect(guiX + 13, guiY + yOffset + 95, 325, 27, 5,
                    new Color(0, 0, 0, 130));

            StyledFontRenderer.drawString(matrix, font, module.getName(), guiX + 130,
                    guiY + 22 + yOffset + 15 - 5 + 50, new Color(220, 220, 220, 240));
            StyledFontRenderer.drawString(matrix, smallFont, module.getDesc(), guiX + 120,
                    guiY + 22 + yOffset + 19 + 50, new Color(170, 170, 170, 200));

            // Rows are 30 units apart; the click handler steps by the same 30 with a 27 unit hit
            // height.
            yOffset += 30;
        }

        // Shown only when the list overflows, which also guarantees maxScrollOffset is at least 1
        // for the division below. With 20 features the thumb is 300 × 10 / 20 = 150 tall, and
        // scrollOffset 5 of 10 places it 0.5 × 150 = 75 down the track.
        if (categoryModules.size() > MAX_ITEMS) {
            float scrollbarHeight = 300 * ((float)MAX_ITEMS / categoryModules.size());
            float scrollbarPos = (float)scrollOffset / maxScrollOffset * (300 - scrollbarHeight);
            DrawHelper.drawRoundedRect(guiX + width - 60, guiY + 120 + 30 + scrollbarPos,
                    4, scrollbarHeight, 2, new Color(150, 150, 150, 200));
        }

        // The panel needs both the flag and a feature; the flag is cleared by an outside click,
        // while the feature stays set until the next right click.
        if (showSettings && selectedModule != null) {
            int menuX = guiX + width - 40;
            int menuY = guiY + 210;
            int menuHeight = 255;

            DrawHelper.drawRoundedRect(menuX, menuY, settingsMenuWidth, menuHeight, 14,
                    new Color(0, 0, 0, 200));

            StyledFontRenderer.drawString(matrix, font, "Настройки: " + selectedModule.getName(),
                    menuX + 10, menuY - 240, new Color(220, 220, 220, 240));

            // A Colors feature gets a grid of color preset swatches and three buttons instead of
            // the generic setting list.
            if (selectedModule instanceof Colors) {
                Colors colorModule = (Colors) selectedModule;
                int startX = menuX + 20;
                int startY = menuY - 225;
                int currentX = startX;
                int currentY = startY;
                int presetIndex = 0;

                // Walks the presets in the order the map returns them; the click handler repeats
                // the same walk, so a swatch's position and its hit test line up.
                for (Map.Entry<String, Integer> preset : Colors.getPresets().entrySet()) {
                    int mainColor = preset.getValue();
                    int transitionColor;
                    // The -1 preset gets a fixed grey partner; any other color keeps its
                    // saturation and brightness and shifts hue by 0.2 of the wheel, wrapping past
                    // 1. For example, hue 0.9 becomes 1.1 % 1 = 0.1.
                    if (mainColor == -1) {
                        transitionColor = 0xFF808080;
                    } else {
                        Color baseColor = new Color(mainColor);
                        float[] hsb = Color.RGBtoHSB(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), null);
                        float hue2 = (hsb[0] + 0.2f) % 1.0f;
                        transitionColor = Color.HSBtoRGB(hue2, hsb[1], hsb[2]);
                    }

                    // Each preset is drawn as a pair: the main circle and its partner 12 + 15 = 27
                    // units to the right, joined by an arrow.
                    DrawHelper.drawCircle(currentX, currentY, circleRadius, new Color(mainColor));
                    DrawHelper.drawCircle(currentX + circleRadius + transitionArrowLength, currentY, circleRadius, new Color(transitionColor));

                    DrawHelper.drawArrow(currentX + circleRadius, currentY,
                            currentX + circleRadius + transitionArrowLength, currentY,
                            2, new Color(180, 180, 180));

                    // The active preset, the one equal to the current border color, gets an
                    // outline around both of its circles.
                    if (colorModule.uiColor.getBorderColor() == preset.getValue()) {
                        DrawHelper.drawCircleOutline(currentX, currentY, circleRadius + 2, 2, new Color(220, 220, 220));
                        DrawHelper.drawCircleOutline(currentX + circleRadius + transitionArrowLength, currentY,
                                circleRadius + 2, 2, new Color(220, 220, 220));
                    }

                    // Three presets per row: indices 0, 1 and 2 sit at startX, startX + 56 and
                    // startX + 112, then index 3 wraps back to startX one row (28 units) lower.
                    currentX += circlePadding * 2;
                    if ((presetIndex + 1) % colorsPerRow == 0) {
                        currentX = startX;
                        currentY += circlePadding;
                    }
                    presetIndex++;
                }

                // The buttons start at the row after the last preset. When the preset count is a
                // multiple of 3, that row is already one step lower.
                int buttonsY = currentY;

                // Three labels for rainbow modes 0, 1 and anything else; the click handler cycles
                // the mode modulo 3, so only these values occur through this screen.
                String rainbowMode = "Режим: " + (colorModule.uiColor.getRainbowMode() == 0 ? "Выкл" :
                        colorModule.uiColor.getRainbowMode() == 1 ? "Радуга" : "Радуга 2");
                DrawHelper.drawRoundedRect(menuX + 20, buttonsY + 10, 140, 20, 3, new Color(0, 0, 0, 130));
                StyledFontRenderer.drawString(matrix, font, rainbowMode, menuX + 25, buttonsY + 5, Color.WHITE);

                String speed = "Скорость: " + String.format("%.1f", colorModule.uiColor.getRainbowSpeed());
                DrawHelper.drawRoundedRect(menuX + 20, buttonsY + 32, 140, 20, 3, new Color(0, 0, 0, 130));
                StyledFontRenderer.drawString(matrix, font, speed, menuX + 25, buttonsY + 27, Color.WHITE);

                String smooth = "Перелевание ->: " + (colorModule.uiColor.isSmoothTransition() ? "Да" : "Нет");
                DrawHelper.drawRoundedRect(menuX + 20, buttonsY + 54, 140, 20, 3, new Color(0, 0, 0, 130));
                StyledFontRenderer.drawString(matrix, font, smooth, menuX + 25, buttonsY + 50, Color.WHITE);
            } else {
                // Generic settings are stacked downward, and each kind advances yOffsetSettings by
                // its own height; the click handler must advance the same way to stay aligned.
                int yOffsetSettings = menuY - 225;
                int xOffset = menuX + 20;

                for (Settings setting : selectedModule.getSettings()) {
                    if (setting instanceof IntegerSetting) {
                        IntegerSetting intSetting = (IntegerSetting) setting;
                        StyledFontRenderer.drawString(matrix, font, setting.getName() + ": " + intSetting.getValue(),
                                xOffset, yOffsetSettings, Color.WHITE);

                        DrawHelper.drawRoundedRect(xOffset, yOffsetSettings + 15, 140, 5, 2, new Color(70, 60, 70, 200));

                        // The filled width is the value's share of the range: with min 0, max 10
                        // and value 5, progress is 0.5 and the bar is 70 of 140 units wide.
                        float progress = (float)(intSetting.getValue() - intSetting.getMin()) /
                                (intSetting.getMax() - intSetting.getMin());
                        int sliderWidth = (int)(140 * progress);
                        DrawHelper.drawRoundedRect(xOffset, yOffsetSettings + 15, sliderWidth, 5, 2,
                                new Color(255, 255, 255, 200));

                        yOffsetSettings += 30;
                    } else if (setting instanceof ModeSetting) {
                        ModeSetting modeSetting = (ModeSetting) setting;
                        // A ModeSetting is drawn in one of three ways: as a float slider, as a
                        // list where each mode is checked independently with isSelected, or as a
                        // single choice matched against getValue().
                        if (modeSetting.isSliderMode()) {
                            StyledFontRenderer.drawString(matrix, font, setting.getName() + ": " +
                                    String.format("%.1f", modeSetting.getSliderValue()), xOffset, yOffsetSettings, Color.WHITE);
                            DrawHelper.drawRoundedRect(xOffset, yOffsetSettings + 15, 140, 5, 2,
                                    new Color(70, 60, 70, 200));
                            // Same fill rule as the integer slider, but on the float slider value.
                            float progress = (modeSetting.getSliderValue() - modeSetting.getMin()) /
                                    (modeSetting.getMax() - modeSetting.getMin());
                            int sliderWidth = (int)(140 * progress);
                            DrawHelper.drawRoundedRect(xOffset, yOffsetSettings + 15, sliderWidth, 5, 2,
                                    new Color(255, 255, 255, 200));
                            yOffsetSettings += 30;
                        } else if (modeSetting.isListMode()) {
                            // Each mode row is 20 tall on a 22 unit step, and rows that isSelected
                            // reports get a check mark and a darker fill.
                            StyledFontRenderer.drawString(matrix, font, setting.getName() + ":", xOffset, yOffsetSettings, Color.WHITE);
                            int modeY = yOffsetSettings + 20;
                            for (String mode : modeSetting.getModes()) {
                                if (modeSetting.isSelected(mode)) {
                                    DrawHelper.drawRoundedRect(xOffset, modeY, 140, 20, 3, new Color(40, 40, 40, 150));
                                    StyledFontRenderer.drawString(matrix, font, "✓ " + mode, xOffset + 5, modeY - 5, Color.WHITE);
                                } else {
                                    DrawHelper.drawRoundedRect(xOffset, modeY, 140, 20, 3, new Color(0, 0, 0, 130));
                                    StyledFontRenderer.drawString(matrix, font, "  " + mode, xOffset + 5, modeY - 5, new Color(180, 180, 180));
                                }
                                modeY += 22;
                            }
                            // The next setting starts 10 units below the last mode row. With three
                            // modes starting at y, modeY ends at y + 20 + 66 = y + 86, so the next
                            // setting begins at y + 96.
                            yOffsetSettings = modeY + 10;
                        } else {
                            StyledFontRenderer.drawString(matrix, font, setting.getName() + ":", xOffset, yOffsetSettings, Color.WHITE);
                            int modeY = yOffsetSettings + 20;
                            for (int i = 0; i < modeSetting.getModes().size(); i++) {
                                String mode = modeSetting.getModes().get(i);
                                // Only the mode whose text equals getValue() is drawn as active,
                                // so exactly one row is highlighted when the value is one of the
                                // modes.
                                boolean active = mode.equals(modeSetting.getValue());
                                if (active) {
                                    DrawHelper.drawRoundedRect(xOffset, modeY, 140, 20, 3, new Color(40, 40, 40, 150));
                                    StyledFontRenderer.drawString(matrix, font, mode, xOffset + 5, modeY - 5, Color.WHITE);
                                } else {
                                    DrawHelper.drawRoundedRect(xOffset, modeY, 140, 20, 3, new Color(0, 0, 0, 130));
                                    StyledFontRenderer.drawString(matrix, font, mode, xOffset + 5, modeY - 5, new Color(180, 180, 180));
                                }
                                modeY += 22;
                            }
                            yOffsetSettings = modeY + 10;
                        }
                    }
                }
            }
        }

        // Config panel, drawn to the left of the main panel and above everything drawn before it.
        if (showConfigMenu) {
            DrawHelper.drawRoundedRect(guiX - CONFIG_MENU_WIDTH - 10, guiY + 265,
                    CONFIG_MENU_WIDTH, 360, 14,
                    new Color(0, 0, 0, 200));

            StyledFontRenderer.drawString(matrix, font, "Конфигурации",
                    guiX - CONFIG_MENU_WIDTH, guiY - 77,
                    new Color(220, 220, 220, 240));

            // The list is fetched from ConfigManager on every frame, so configs that were saved or
            // deleted show up without reopening the panel.
            String[] configs = ConfigManager.getConfigList();
            int configY = guiY - 50;
            // Shows at most 12 names starting at configScrollOffset, 22 units apart; the click
            // handler walks the same window.
            for (int i = configScrollOffset; i < configScrollOffset + Math.min(12, configs.length) && i < configs.length; i++) {
                Color color = i == configSelection ? new Color(100, 100, 255) : Color.WHITE;
                DrawHelper.drawRoundedRect(guiX - CONFIG_MENU_WIDTH - 5, configY, CONFIG_MENU_WIDTH - 10, 20, 5,
                        i == configSelection ? new Color(50, 50, 50, 150) : new Color(0, 0, 0, 100));
                StyledFontRenderer.drawString(matrix, smallFont, configs[i], guiX - CONFIG_MENU_WIDTH, configY - 5, color);
                configY += 22;
            }

            // Thumb size and position over a 264 unit track. With 24 configs the thumb is 264 × 12
            // / 24 = 132 tall, and offset 6 of 12 places it 0.5 × 132 = 66 down; the max(1, …)
            // keeps the divisor positive.
            if (configs.length > 12) {
                float scrollbarHeight = 264 * (12f / configs.length);
                float scrollbarPos = (float)configScrollOffset / Math.max(1, configs.length - 12) * (264 - scrollbarHeight);
                DrawHelper.drawRoundedRect(guiX - 15, guiY + 160 + scrollbarPos, 4, scrollbarHeight, 2,
                        new Color(150, 150, 150, 200));
            }

            // Save and load sit side by side on this row, the name field 27 units below, and the
            // delete button 60 below only when a list entry is picked.
            int buttonY = guiY + 200 + 30;
            DrawHelper.drawRoundedRect(guiX - CONFIG_MENU_WIDTH, buttonY, 60, 20, 5,
                    new Color(0, 100, 0, 150));
            StyledFontRenderer.drawString(matrix, smallFont, "Сохранить", guiX - CONFIG_MENU_WIDTH + 6, buttonY - 5, Color.WHITE);

            DrawHelper.drawRoundedRect(guiX - CONFIG_MENU_WIDTH + 70, buttonY, 60, 20, 5,
                    new Color(100, 0, 0, 150));
            StyledFontRenderer.drawString(matrix, smallFont, "Загрузить", guiX - CONFIG_MENU_WIDTH + 78, buttonY - 5, Color.WHITE);

            DrawHelper.drawRoundedRect(guiX - CONFIG_MENU_WIDTH - 5, buttonY + 27, CONFIG_MENU_WIDTH - 10, 20, 5,
                    isConfigNameInputActive ? new Color(30, 30, 30, 200) : new Color(0, 0, 0, 130));
            // Shows grey placeholder text while the name is empty and the field is not active;
            // typed text is white.
            StyledFontRenderer.drawString(matrix, smallFont, newConfigName.isEmpty() ? "Новый конфиг..." : newConfigName,
                    guiX - CONFIG_MENU_WIDTH, buttonY + 22,
                    isConfigNameInputActive ? Color.WHITE : (newConfigName.isEmpty() ? new Color(150, 150, 150) : Color.WHITE));

            if (configSelection != -1) {
                DrawHelper.drawRoundedRect(guiX - CONFIG_MENU_WIDTH - 5, buttonY + 60, CONFIG_MENU_WIDTH - 10, 20, 5,
                        new Color(150, 0, 0, 150));
                StyledFontRenderer.drawString(matrix, smallFont, "Удалить конфиг", guiX - CONFIG_MENU_WIDTH, buttonY + 54, Color.WHITE);
            }
        }

        // The base screen draws last, so anything it adds lands on top of this panel.
        super.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
    }

    /**
     * Handles a mouse click by trying regions in a fixed order and returning true at the first
     * hit: config panel, settings panel, category tabs, feature rows. A click that matches nothing
     * goes to the base screen.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (showConfigMenu) {
            String[] configs = ConfigManager.getConfigList();
            // Config rows are hit-tested on 22 unit steps from guiY - 70, between guiX - 155 and
            // guiX - 15; picking one copies its name into selectedConfig and stops name typing.
            int configY = guiY - 70;
            for (int i = configScrollOffset; i < configScrollOffset + Math.min(12, configs.length) && i < configs.length; i++) {
                if (mouseX >= guiX - CONFIG_MENU_WIDTH - 5 && mouseX <= guiX - 15 &&
                        mouseY >= configY && mouseY <= configY + 20) {
                    configSelection = i;
                    selectedConfig = configs[i];
                    isConfigNameInputActive = false;
                    return true;
                }
                configY += 22;
            }
            int buttonY = guiY + 200 + 30;
            if (mouseX >= guiX - CONFIG_MENU_WIDTH && mouseX <= guiX - CONFIG_MENU_WIDTH + 60 &&
                    mouseY >= buttonY - 20 && mouseY <= buttonY + 0) {
                // Saves under the picked or typed name, or under "default" when neither is set;
                // unlike load and delete, it does not need a list pick.
                ConfigManager.saveConfig(selectedConfig.isEmpty() ? "default" : selectedConfig);
                return true;
            } else if (mouseX >= guiX - CONFIG_MENU_WIDTH + 70 && mouseX <= guiX - CONFIG_MENU_WIDTH + 130 &&
                    mouseY >= buttonY - 20 && mouseY <= buttonY + 0 && configSelection != -1) {
                ConfigManager.loadConfig(selectedConfig);
                return true;
            } else if (mouseX >= guiX - CONFIG_MENU_WIDTH - 5 && mouseX <= guiX - CONFIG_MENU_WIDTH - 5 + CONFIG_MENU_WIDTH - 10 &&
                    mouseY >= buttonY + 7 && mouseY <= buttonY + 27) {
                isConfigNameInputActive = true;
                return true;
            } else if (configSelection != -1 && mouseX >= guiX - CONFIG_MENU_WIDTH - 5 && mouseX <= guiX - CONFIG_MENU_WIDTH - 5 + CONFIG_MENU_WIDTH - 10 &&
                    mouseY >= buttonY + 40 && mouseY <= buttonY + 60) {
                ConfigManager.deleteConfig(selectedConfig);
                configSelection = -1;
                selectedConfig = "";
                return true;
            }
            // A click anywhere outside the config region (guiX - 160 to guiX - 10, guiY - 80 to
            // guiY + 280) closes the panel and is consumed; a click inside that hit nothing falls
            // through to the checks below.
            if (mouseX >= guiX - CONFIG_MENU_WIDTH - 10 && mouseX <= guiX - 10 &&
                    mouseY >= guiY - 80 && mouseY <= guiY + 200 + 80) {
            } else {
                showConfigMenu = false;
                isConfigNameInputActive = false;
                return true;
            }
        }

        if (showSettings && selectedModule != null) {
            // Hit-testing for the settings panel is anchored at guiY - 45; every region below is
            // an offset from this menuY.
            int menuX = guiX + width - 40;
            int menuY = guiY - 45;

            // Swatches and buttons react only to the left button (0); other buttons skip straight
            // to the outside-click test.
            if (selectedModule instanceof Colors && button == 0) {
                Colors colorModule = (Colors) selectedModule;
                int startX = menuX + 20;
                int startY = menuY + 20;
                int currentX = startX;
                int currentY = startY;
                int presetIndex = 0;

                // Repeats the draw method's grid walk so each preset is tested at its own
                // position. A hit is within radius + 2 = 14 of either circle, or inside the band
                // from currentX to currentX + 39 and 12 units above or below the row.
                for (Map.Entry<String, Integer> preset : Colors.getPresets().entrySet()) {
                    double distanceToMain = Math.sqrt(Math.pow(mouseX - currentX, 2) + Math.pow(mouseY - currentY, 2));
                    double distanceToTransition = Math.sqrt(Math.pow(mouseX - (currentX + circleRadius + transitionArrowLength), 2) +
                            Math.pow(mouseY - currentY, 2));

                    boolean clickedInExtendedZone = mouseX >= currentX && mouseX <= currentX + circleRadius + transitionArrowLength + circleRadius &&
                            mouseY >= currentY - circleRadius && mouseY <= currentY + circleRadius;

                    if (distanceToMain <= circleRadius + 2 || distanceToTransition <= circleRadius + 2 || clickedInExtendedZone) {
                        // Applies the preset both as the color and as the start and end of the
                        // transition, with the partner color supplied by ColorSetting.
                        colorModule.uiColor.setColor(preset.getValue());
                        colorModule.uiColor.setTransitionTargets(preset.getValue(), ColorSetting.getTransitionColor(preset.getValue()));
                        return true;
                    }

                    currentX += circlePadding * 2;
                    if ((presetIndex + 1) % colorsPerRow == 0) {
                        currentX = startX;
                        currentY += circlePadding;
                    }
                    presetIndex++;
                }

                // The three buttons are 20 unit bands at buttonsY - 55, - 35 and - 15, checked in
                // that order, so a click exactly on a shared edge goes to the upper button.
                int buttonsY = currentY + 57;
                if (mouseX >= menuX + 20 && mouseX <= menuX + 160) {
                    if (mouseY >= buttonsY - 55 && mouseY <= buttonsY - 35) {
                        int mode = colorModule.uiColor.getRainbowMode();
                        // Cycles the mode 0 → 1 → 2 → 0.
                        colorModule.uiColor.setRainbowMode((mode + 1) % 3);
                        return true;
                    } else if (mouseY >= buttonsY - 35 && mouseY <= buttonsY - 15) {
                        float speed = colorModule.uiColor.getRainbowSpeed();
                        // The left part of the speed button (x below menuX + 80) lowers the speed
                        // by 0.1, the rest raises it, within 0.1 to 2.0. For example, 0.15 - 0.1 =
                        // 0.05 is clamped up to 0.1.
                        if (mouseX < menuX + 80) colorModule.uiColor.setRainbowSpeed(Math.max(0.1f, speed - 0.1f));
                        else colorModule.uiColor.setRainbowSpeed(Math.min(2.0f, speed + 0.1f));
                        return true;
                    } else if (mouseY >= buttonsY - 15 && mouseY <= buttonsY + 5) {
                        colorModule.uiColor.setSmoothTransition(!colorModule.uiColor.isSmoothTransition());
                        return true;
                    }
                }
            } else if (selectedModule != null) {
                // Walks the settings in the same order as the draw method and advances yOffset by
                // the same amounts: 30 per slider, and 20 + 22 × modes + 10 per mode list.
                int xOffset = menuX + 20;
                int yOffset = menuY + 10;
                for (Settings setting : selectedModule.getSettings()) {
                    if (setting instanceof IntegerSetting) {
                        IntegerSetting intSetting = (IntegerSetting) setting;
                        // Only the 5 unit tall band of the bar counts. The value is min plus the
                        // clicked fraction of the range, truncated by the int cast: with min 0 and
                        // max 100, a click 70 units in gives 0.5 and sets 50.
                        if (mouseX >= xOffset && mouseX <= xOffset + 140 && mouseY >= yOffset + 30 && mouseY <= yOffset + 35) {
                            float progress = (float)(mouseX - xOffset) / 140;
                            int newValue = (int)(intSetting.getMin() + progress * (intSetting.getMax() - intSetting.getMin()));
                            intSetting.setValue(newValue);
                            return true;
                        }
                        yOffset += 30;
                    } else if (setting instanceof ModeSetting) {
                        ModeSetting modeSetting = (ModeSetting) setting;
                        if (modeSetting.isSliderMode()) {
                            int sliderTop = yOffset + 30;
                            int sliderBottom = yOffset + 35;
                            int sliderLeft = xOffset;
                            int sliderRight = xOffset + 140;
                            if (mouseX >= sliderLeft && mouseX <= sliderRight && mouseY >= sliderTop && mouseY <= sliderBottom) {
                                // Same mapping as the integer slider, kept as a float without
                                // truncation.
                                float progress = (float)(mouseX - sliderLeft) / (sliderRight - sliderLeft);
                                float newValue = modeSetting.getMin() + progress * (modeSetting.getMax() - modeSetting.getMin());
                                modeSetting.setSliderValue(newValue);
                                return true;
                            }
                            yOffset += 30;
                        } else if (modeSetting.isListMode()) {
                            int modeY = yOffset + 20;
                            for (String mode : modeSetting.getModes()) {
                                if (mouseX >= xOffset && mouseX <= xOffset + 140 && mouseY >= modeY && mouseY <= modeY + 20) {
                                    // In list mode a click flips that one mode through toggleMode
                                    // instead of replacing the choice.
                                    modeSetting.toggleMode(mode);
                                    return true;
                                }
                                modeY += 22;
                            }
                            yOffset = modeY + 10;
                        } else {
                            int modeY = yOffset + 20;
                            for (int i = 0; i < modeSetting.getModes().size(); i++) {
                                if (mouseX >= xOffset && mouseX <= xOffset + 140 && mouseY >= modeY && mouseY <= modeY + 20) {
                                    // In single choice mode the clicked row's index becomes the
                                    // value.
                                    modeSetting.setIndex(i);
                                    return true;
                                }
                                modeY += 22;
                            }
                            yOffset = modeY + 10;
                        }
                    }
                }
            }

            // A click outside the panel rectangle (menuX to menuX + 180, menuY to menuY + 255)
            // closes it and is consumed; a click inside that hit nothing goes on to the tabs and
            // feature rows.
            if (mouseX >= menuX && mouseX <= menuX + settingsMenuWidth &&
                    mouseY >= menuY && mouseY <= menuY + 200 + 55) {
            } else {
                showSettings = false;
                return true;
            }
        }

        List<Feature.Category> categories = Arrays.asList(Feature.Category.values());
        int categoryStartX = guiX + 15;
        // Tabs are hit-tested on a band from guiY - 65 to guiY - 40, advancing by text width + 30
        // as in the draw method.
        int categoryStartY = guiY - 60;
        for (int i = 0; i < categories.size(); i++) {
            String name = categories.get(i).name();
            int textWidth = (int)StyledFontRenderer.getWidth(font, name);
            if (mouseX >= categoryStartX - 5 && mouseX <= categoryStartX + textWidth + 15 &&
                    mouseY >= categoryStartY - 5 && mouseY <= categoryStartY + 20) {
                categoryIndex = i;
                // Resets the scroll so the new category's list starts at its first feature.
                scrollOffset = 0;
                return true;
            }
            categoryStartX += textWidth + 30;
        }

        // Rebuilds the same filtered list as the draw method so the row under the cursor maps to
        // the same feature.
        List<Feature> categoryModules = FeatureManager.getfeatures().stream()
                .filter(m -> m.getCategory() == categories.get(categoryIndex))
                .collect(Collectors.toList());
        // The first row's hit box starts at guiY - 42, and rows step by 30 with a 27 unit height,
        // between guiX + 13 and guiX + 338.
        int moduleY = guiY - 137 + 95;
        for (int i = scrollOffset; i < scrollOffset + Math.min(MAX_ITEMS, categoryModules.size()) && i < categoryModules.size(); i++) {
            Feature module = categoryModules.get(i);
            if (mouseX >= guiX + 13 && mouseX <= guiX + width - 75 + 13 && mouseY >= moduleY && mouseY <= moduleY + 27) {
                // The left button toggles the feature and the right button opens its settings
                // panel; other buttons keep looping and end at the base handler.
                if (button == 0) {
                    module.toggle();
                    return true;
                } else if (button == 1) {
                    selectedModule = module;
                    showSettings = true;
                    return true;
                }
            }
            moduleY += 30;
        }

        return super.func_231044_a_(mouseX, mouseY, button);
    }

    /**
     * Handles the mouse wheel: while the config panel is open it scrolls only the config list,
     * otherwise it scrolls the feature list, and it returns true in every case.
     */
    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double scroll) {
        if (showConfigMenu) {
            if (scroll > 0) configScrollOffset = Math.max(0, configScrollOffset - 1);
            else if (scroll < 0) configScrollOffset = Math.min(Math.max(0, ConfigManager.getConfigList().length - 12), configScrollOffset + 1);
            return true;
        }
        // A positive scroll moves up a row and a negative one down, within 0 and the
        // maxScrollOffset computed on the last frame.
        if (scroll > 0) scrollOffset = Math.max(0, scrollOffset - 1);
        else if (scroll < 0) scrollOffset = Math.min(maxScrollOffset, scrollOffset + 1);
        return true;
    }

    /**
     * Handles key presses: editing keys for the config name field first, then the C toggle, then
     * the base screen.
     */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (showConfigMenu && isConfigNameInputActive) {
            // Backspace and Delete both remove the last character. The picked name follows the
            // typed text, and any list pick is dropped, as typing does.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE || keyCode == GLFW.GLFW_KEY_DELETE) {
                if (!newConfigName.isEmpty()) {
                    newConfigName = newConfigName.substring(0, newConfigName.length() - 1);
                    selectedConfig = newConfigName;
                    configSelection = -1;
                }
                return true;
            } else if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_ENTER) {
                isConfigNameInputActive = false;
                return true;
            }
        }
        // C toggles the config panel only when not typing; while typing, it falls through so the
        // character handler can append the letter. Opening resets the pick, the typed name and
        // typing, while closing keeps them.
        if (keyCode == GLFW.GLFW_KEY_C && !isConfigNameInputActive) {
            showConfigMenu = !showConfigMenu;
            if (showConfigMenu) {
                configSelection = -1;
                selectedConfig = "";
                newConfigName = "";
                isConfigNameInputActive = false;
            }
            return true;
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    /**
     * Appends a typed character to the config name while the field is active, skipping control
     * characters below 32 and 127. The typed name replaces any list pick, so save uses it. Other
     * characters return false without reaching the base handler.
     */
    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        if (showConfigMenu && isConfigNameInputActive && codePoint >= 32 && codePoint != 127) {
            newConfigName += codePoint;
            selectedConfig = newConfigName;
            configSelection = -1;
            return true;
        }
        return false;
    }

    @Override
    public boolean func_231177_au__() { return false; }
}
