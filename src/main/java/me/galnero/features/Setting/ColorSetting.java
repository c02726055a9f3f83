/*
 * Holds one color option and decides what to draw: getColor returns a time-driven rainbow hue, a
 * pulse between two transition targets, or the stored color. The targets are hue shifts of the
 * stored color, rebuilt by setColor and setSmoothTransition(true), or written directly by
 * setTransitionTargets and applyGradientPreset. Each pulse read advances the animation by the
 * wall-clock time since the previous read. Static maps of named colors and gradients are shared by
 * all instances.
 */
package me.galnero.features.Setting;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import me.galnero.features.Settings;

public class ColorSetting extends Settings {
    private int color;
    /**
     * 1 is a slow, softer rainbow and 2 a faster saturated one; any other value shows the stored
     * color.
     */
    private int rainbowMode = 0;
    /**
     * Clamped to 0.1..2 by its setter; divides the cycle length of both rainbows and of the pulse.
     */
    private float rainbowSpeed = 0.5f;
    private boolean smoothTransition = false;
    /**
     * Pulse endpoints; they hold hue shifts of color unless a gradient or setTransitionTargets
     * wrote them.
     */
    private int transitionTarget1;
    private int transitionTarget2;
    private long lastUpdateTime;
    private float transitionProgress;

    /**
     * Insertion order decides which group applyPreset searches first.
     */
    public static final Map<String, Map<String, Integer>> PRESETS = new LinkedHashMap<>();
    public static final Map<String, int[]> GRADIENT_PRESETS = new LinkedHashMap<>();

    static {
        // Базовые цвета (одноцветные пресеты)
        addPresetGroup("Basic", new LinkedHashMap<String, Integer>() {{
            put("White", 0xFFFFFFFF);
            put("Red", 0xFFFF0000);
            put("Green", 0xFF00FF00);
            put("Blue", 0xFF0000FF);
        }});

        // Специальные цвета
        addPresetGroup("Special", new LinkedHashMap<String, Integer>() {{
            put("Gold", 0xFFFFD700);
            put("Emerald", 0xFF50C878);
            put("Purple", 0xFF800080);
            put("Peach", 0xFFFFDAB9);
            put("DeepSkyBlue", 0xFF00BFFF);
        }});

        // Динамические цвета
        addPresetGroup("Dynamic", new LinkedHashMap<String, Integer>() {{
            put("OrangeBlack", 0xFF202000);
            put("IceBlue", 0xFF00FFFF);
            put("NightPurple", 0xFF2E0854);
            put("ToxicGreen", 0xFFADFF2F);
            put("DarkRose", 0xFF8B0000);
            put("Lavender", 0xFFE6E6FA);
            put("Mint", 0xFF98FF98);
        }});

        // Градиентные пресеты
        GRADIENT_PRESETS.put("BlackOrange", new int[]{0xFF000000, 0xFFFF8C00});
        GRADIENT_PRESETS.put("FireGradient", new int[]{0xFFFF4500, 0xFFFFD700});
        GRADIENT_PRESETS.put("IceGradient", new int[]{0xFF00FFFF, 0xFFADD8E6});
        GRADIENT_PRESETS.put("ToxicGradient", new int[]{0xFFADFF2F, 0xFF00FF00});
        GRADIENT_PRESETS.put("RoyalGradient", new int[]{0xFF4169E1, 0xFF800080});
        GRADIENT_PRESETS.put("SunsetGradient", new int[]{0xFFFF8C00, 0xFFFF1493});
        GRADIENT_PRESETS.put("PeachDream", new int[]{0xFFFFDAB9, 0xFFFF69B4});
        GRADIENT_PRESETS.put("OceanBreeze", new int[]{0xFF89CFF0, 0xFF00008B});
        GRADIENT_PRESETS.put("WhiteFade", new int[]{0xFFFFFFFF, 0xFF808080});
    }

    public ColorSetting(String name, int defaultColor) {
        super(name);
        this.color = defaultColor;
        updateTransitionTargets();
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public int getColor() {
        switch (rainbowMode) {
            case 1: return calculateSmoothRainbowColor();
            case 2: return calculateFastRainbowColor();
            // Only this branch keeps the stored alpha; the rainbow and pulse paths always return
            // fully opaque colors.
            default: return smoothTransition ? getSmoothTransitionColor() : color;
        }
    }

    public int getBorderColor() {
        return color;
    }

    public int getTransitionColor() {
        if (smoothTransition) {
            return transitionTarget2;
        }

        Color base = new Color(color);
        float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);

        // Для всех цветов используем hue+0.2
        float hue = (hsb[0] + 0.2f) % 1.0f;
        // White and grays have saturation 0, so the hue shift returns the same color.
        return Color.HSBtoRGB(hue, hsb[1], hsb[2]);
    }

    private int calculateSmoothRainbowColor() {
        // The cycle lasts 10000 / rainbowSpeed ms: at the default 0.5 that is 20000 ms, so 5000 ms
        // into a cycle the hue is 0.25.
        float hue = (System.currentTimeMillis() % (int)(10000f / rainbowSpeed)) / (10000f / rainbowSpeed);
        return Color.HSBtoRGB(hue, 0.85f, 0.9f);
    }

    private int calculateFastRainbowColor() {
        // Same scheme over 3000 / rainbowSpeed ms, 6000 ms at the default speed, at full
        // saturation and brightness.
        float hue = (System.currentTimeMillis() % (int)(3000f / rainbowSpeed)) / (3000f / rainbowSpeed);
        return Color.HSBtoRGB(hue, 1f, 1f);
    }

    private int getSmoothTransitionColor() {
        long currentTime = System.currentTimeMillis();
        // Progress grows with elapsed time, not with call count: at speed 0.5 one full cycle takes
        // 4000 ms.
        float delta = (currentTime - lastUpdateTime) / (2000f / rainbowSpeed);
        lastUpdateTime = currentTime;

        transitionProgress = (transitionProgress + delta) % 1f;
        // t eases from 0 at progress 0 up to 1 at progress 0.5 and back to 0.
        float t = (float) (0.5 * Math.sin(transitionProgress * Math.PI * 2 - Math.PI/2) + 0.5);

        // Специальная обработка для белого цвета
        if (color == 0xFFFFFFFF) { // Если основной цвет белый
            Color white = new Color(0xFFFFFFFF);
            Color gray = new Color(0xFF808080);
            float blendFactor = (float) Math.sin(t * Math.PI);
            return interpolateColor(white, gray, blendFactor);
        }

        Color target1 = new Color(transitionTarget1);
        Color target2 = new Color(transitionTarget2);

        // Основной метод для всех цветов кроме белого
        float blendFactor = (float) Math.sin(t * Math.PI);
        return interpolateColor(target1, target2, blendFactor);
    }

    private int interpolateColor(Color c1, Color c2, float t) {
        // Clamping keeps each channel within 0..255, which the Color constructor requires.
        t = Math.max(0, Math.min(1, t));

        int r = (int)(c1.getRed() * (1 - t) + c2.getRed() * t);
        int g = (int)(c1.getGreen() * (1 - t) + c2.getGreen() * t);
        int b = (int)(c1.getBlue() * (1 - t) + c2.getBlue() * t);

        return new Color(r, g, b).getRGB();
    }

    private void updateTransitionTargets() {
        if (color == 0xFFFFFFFF) { // Для белого цвета
            transitionTarget1 = 0xFFFFFFFF; // Используем чистый белый с альфа-каналом
            transitionTarget2 = 0xFF808080; // Серый
        } else {
            Color base = new Color(color);
            float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
            // Targets sit 0.1 and 0.2 further round the hue circle and wrap: hue 0.95 gives 0.05
            // and 0.15.
            float hue1 = (hsb[0] + 0.1f) % 1.0f;
            float hue2 = (hsb[0] + 0.2f) % 1.0f;

            transitionTarget1 = Color.HSBtoRGB(hue1, hsb[1], hsb[2]);
            transitionTarget2 = Color.HSBtoRGB(hue2, hsb[1], hsb[2]);
        }
    }
    public static int getTransitionColor(int baseColor) {
        // Unlike the instance method, white maps to gray here, since its hue shift would give
        // white back.
        if (baseColor == 0xFFFFFFFF) { // Для белого
            return 0xFF808080;
        }

        Color base = new Color(baseColor);
        float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
        float hue = (hsb[0] + 0.2f) % 1.0f;
        return Color.HSBtoRGB(hue, hsb[1], hsb[2]);
    }
    /**
     * Neither enables smoothing nor recomputes targets, so this pair stays until setColor or
     * setSmoothTransition(true) rewrites it.
     */
    public void setTransitionTargets(int mainColor, int transitionColor) {
        this.color = mainColor;
        this.transitionTarget1 = mainColor;
        this.transitionTarget2 = transitionColor;
        this.lastUpdateTime = System.currentTimeMillis();
        this.transitionProgress = 0f;
    }

    public void applyGradientPreset(String name) {
        if (GRADIENT_PRESETS.containsKey(name)) {
            int[] colors = GRADIENT_PRESETS.get(name);
            // The pair must be written after setColor and setSmoothTransition, which both rebuild
            // hue-shifted targets; unknown names change nothing.
            setColor(colors[0]);
            setSmoothTransition(true);
            transitionTarget1 = colors[0];
            transitionTarget2 = colors[1];
        }
    }

    public static void addPresetGroup(String groupName, Map<String, Integer> presets) {
        // Stores the caller's map itself; reusing a name replaces the group but keeps its place in
        // the order.
        PRESETS.put(groupName, presets);
    }

    public static Map<String, Integer> getPresetGroup(String groupName) {
        // Returns the stored map itself, so edits reach the registry; an unknown name gets a fresh
        // empty map that is not stored.
        return PRESETS.getOrDefault(groupName, new LinkedHashMap<>());
    }

    public static Map<String, Integer> getAllPresets() {
        Map<String, Integer> all = new LinkedHashMap<>();
        // If two groups share a color name, the later group's value wins here.
        PRESETS.values().forEach(all::putAll);
        return all;
    }

    public void applyPreset(String name) {
        // The first group holding the name wins; an unknown name leaves the color unchanged.
        for (Map<String, Integer> group : PRESETS.values()) {
            if (group.containsKey(name)) {
                setColor(group.get(name));
                return;
            }
        }
    }

    public void setColor(int color) {
        this.color = color;
        // Replaces any gradient or explicit pair, and a pulse already running switches to the new
        // color's shifts at once.
        updateTransitionTargets();
    }

    public int getRawColor() {
        return color;
    }

    public void setRainbowMode(int mode) {
        this.rainbowMode = mode;
    }

    public int getRainbowMode() {
        return rainbowMode;
    }

    public void setRainbowSpeed(float speed) {
        // For example 5 becomes 2 and 0 becomes 0.1, which keeps the cycle divisors finite.
        this.rainbowSpeed = Math.max(0.1f, Math.min(2f, speed));
    }

    public float getRainbowSpeed() {
        return rainbowSpeed;
    }

    public void setSmoothTransition(boolean enabled) {
        // Enabling restarts the cycle from progress 0 with fresh targets; disabling leaves the
        // targets and progress untouched.
        this.smoothTransition = enabled;
        if (enabled) {
            updateTransitionTargets();
            this.lastUpdateTime = System.currentTimeMillis();
            this.transitionProgress = 0f;
        }
    }

    public boolean isSmoothTransition() {
        return smoothTransition;
    }
}
