/*
 * Draws a draggable HUD panel that counts down to the next scheduled server events, reading every
 * schedule in the Moscow time zone. Each overlay render calls getCachedUpcomingEvents, which
 * rebuilds the list at most about once per second. A rebuild runs the per-event add methods, sorts
 * the results by seconds remaining and keeps the first five. The daily and weekly helpers set a
 * wall-clock time on today's date and roll it forward when that time has passed. The panel
 * position is static; while chat is open, a click in the hit area starts a drag, drag events move
 * the panel and release ends the drag.
 */
package me.galnero.features.Interface;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.galnero.features.Feature;
import me.galnero.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventTimerRW extends Feature {
    private static final Minecraft MC = Minecraft.func_71410_x();
    /**
     * All schedule times are set against this zone, so the panel follows Moscow wall-clock time
     * whatever the player's own zone is.
     */
    private static final ZoneId MOSCOW_ZONE = ZoneId.of("Europe/Moscow");

    /**
     * Static, so every instance shares the position; only the drag handler writes it.
     */
    private static int eventX = 10;
    private static int eventY = 100;
    private boolean isDragging = false;
    /**
     * Offsets between the cursor and the panel origin at grab time, so the grabbed point stays
     * under the cursor while dragging.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    private static final Color BACKGROUND_COLOR = new Color(0, 0, 0, 150);
    private static final Color SECONDARY_COLOR = new Color(50, 50, 50, 150);
    private static final Color LIGHT_TRANSPARENT = new Color(255, 255, 255, 5);

    /**
     * Gradient corner colours passed to both gradient draw calls: secondary, background,
     * background, secondary.
     */
    private final Color[] gradientColors;

    /**
     * A lastEventUpdate of zero forces a full calculation on the first render.
     */
    private List<EventInfo> cachedEvents = new ArrayList<>();
    private long lastEventUpdate = 0;
    /**
     * Milliseconds. Because secondsUntil is fixed when an entry is built, the countdowns move in
     * steps of about one second.
     */
    private static final long EVENT_UPDATE_INTERVAL = 1000;

    public EventTimerRW() {
        super("EventTimerRW", 0, "Показывает время до ивентов Reallyworld §eBETA",
                Category.Interface, "events");
        gradientColors = new Color[]{SECONDARY_COLOR, BACKGROUND_COLOR, BACKGROUND_COLOR, SECONDARY_COLOR};
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        // ALL arrives once per frame after the whole overlay, so the panel is drawn once per
        // frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (MC.field_71439_g == null) return;

        renderEventTimers(event.getMatrixStack());
    }

    private void renderEventTimers(MatrixStack matrices) {
        List<EventInfo> upcomingEvents = getCachedUpcomingEvents();
        if (upcomingEvents.isEmpty()) return;

        // Rows are 12 px tall. With five events: 12 + 60 + 10 = 82 px total height.
        int titleHeight = 12;
        int contentHeight = upcomingEvents.size() * 12;
        int totalHeight = titleHeight + contentHeight + 10;

        // The matrix push is popped in finally, so the stack stays balanced even if a draw call
        // throws. The panel is three stacked layers: a gradient, a blurred gradient and a faint
        // white wash.
        RenderSystem.pushMatrix();
        try {
            DrawHelper.drawRoundedGradientRect(eventX - 1, eventY + 80, 150, totalHeight, 3, gradientColors);
            DrawHelper.drawRoundedGradientBlurredRect(eventX, eventY + 80, 148, totalHeight - 2, 3, 6, gradientColors);
            DrawHelper.drawRoundedRect(eventX - 0.5f, eventY + 80, 149, totalHeight - 1, 2.5, LIGHT_TRANSPARENT);
        } finally {
            RenderSystem.popMatrix();
        }

        // Text starts 5 px below eventY, and each event row advances 12 px.
        int yOffset = eventY + 5;
        MC.field_71466_p.func_238405_a_(matrices, TextFormatting.GRAY + "Ближайшие ивенты:", eventX + 5, yOffset, Color.WHITE.getRGB());
        yOffset += titleHeight;

        for (EventInfo event : upcomingEvents) {
            String eventText = String.format("%s: %s", event.getName(), formatTimeRemaining(event.getSecondsUntil()));
            Color color = getTimeColor(event.getSecondsUntil());
            MC.field_71466_p.func_238405_a_(matrices, eventText, eventX + 5, yOffset, color.getRGB());
            yOffset += 12;
        }
    }

    /**
     * At 300 s (five minutes) or less, including zero and negative values, the colour is red; up
     * to 900 s it is yellow. For example, 600 s gives yellow and 1200 s gives white.
     */
    private Color getTimeColor(long seconds) {
        if (seconds <= 300) return Color.RED;
        if (seconds <= 900) return Color.YELLOW;
        return Color.WHITE;
    }

    private List<EventInfo> getCachedUpcomingEvents() {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, so the list is rebuilt only once more than 1000 ms have passed
        // since the last rebuild.
        if (currentTime - lastEventUpdate > EVENT_UPDATE_INTERVAL) {
            cachedEvents = calculateUpcomingEvents();
            lastEventUpdate = currentTime;
        }
        return cachedEvents;
    }

    private List<EventInfo> calculateUpcomingEvents() {
        List<EventInfo> events = new ArrayList<>(8);
        ZonedDateTime now = ZonedDateTime.now(MOSCOW_ZONE);

        addAirDropEvents(events, now);
        addBossBattle(events, now);
        addTalisman(events, now);
        addDwarfMine(events, now);
        addMansionDefense(events, now);

        // Entries are sorted soonest first. Each of the five add methods contributes exactly one
        // entry, so the cap of five keeps them all.
        events.sort((e1, e2) -> Long.compare(e1.getSecondsUntil(), e2.getSecondsUntil()));
        return events.subList(0, Math.min(5, events.size()));
    }

    private void addAirDropEvents(List<EventInfo> events, ZonedDateTime now) {
        int currentHour = now.getHour();
        // Scans the later hours of today for odd hours from 9 to 23. At 14:20 the loop starts at
        // 15, which is odd, so the result is 15:00. At 23:10 the loop body never runs.
        for (int hour = currentHour + 1; hour <= 23; hour++) {
            if (hour >= 9 && hour % 2 == 1) {
                ZonedDateTime nextAirDrop = now.withHour(hour).withMinute(0).withSecond(0).withNano(0);
                if (nextAirDrop.isAfter(now)) {
                    events.add(new EventInfo("Аир дроп", nextAirDrop));
                    return;
                }
            }
        }
        // Reached when no odd hour from 9 on remains today, so the next drop is tomorrow at 09:00.
        ZonedDateTime tomorrow = now.plusDays(1).withHour(9).withMinute(0).withSecond(0).withNano(0);
        events.add(new EventInfo("Аир дроп", tomorrow));
    }

    private void addBossBattle(List<EventInfo> events, ZonedDateTime now) {
        // ISO days Monday, Wednesday and Friday, at 17:30.
        int[] bossDays = {1, 3, 5};
        addWeeklyEvent(events, now, bossDays, 17, 30, "Битва с боссом");
    }

    private void addTalisman(List<EventInfo> events, ZonedDateTime now) {
        addDailyEvent(events, now, 19, 30, "Талисман");
    }

    private void addDwarfMine(List<EventInfo> events, ZonedDateTime now) {
        // Tuesday and Thursday, at 17:30.
        int[] mineDays = {2, 4};
        addWeeklyEvent(events, now, mineDays, 17, 30, "Шахта дворфов");
    }

    private void addMansionDefense(List<EventInfo> events, ZonedDateTime now) {
        // Saturday only, at 17:30.
        int[] mansionDays = {6};
        addWeeklyEvent(events, now, mansionDays, 17, 30, "Защита особняка");
    }

    private void addDailyEvent(List<EventInfo> events, ZonedDateTime now, int hour, int minute, String name) {
        ZonedDateTime todayEvent = now.withHour(hour).withMinute(minute).withSecond(0).withNano(0);
        // At exactly 19:30:00 the time is not after now, so it rolls to tomorrow. At 20:00 it also
        // gives tomorrow at 19:30.
        if (todayEvent.isAfter(now)) {
            events.add(new EventInfo(name, todayEvent));
        } else {
            events.add(new EventInfo(name, todayEvent.plusDays(1)));
        }
    }

    // Adds the nearest occurrence among the given ISO days of week (1 = Monday).
    private void addWeeklyEvent(List<EventInfo> events, ZonedDateTime now, int[] daysOfWeek, int hour, int minute, String name) {
        int currentDay = now.getDayOfWeek().getValue();
        ZonedDateTime eventTime = now.withHour(hour).withMinute(minute).withSecond(0).withNano(0);
        ZonedDateTime nearestEvent = null;

        for (int targetDay : daysOfWeek) {
            // Days forward to the target weekday, wrapping past Sunday. On Thursday (4) with
            // Monday (1) as the target: 1 - 4 = -3, plus 7 gives 4 days.
            int daysToAdd = targetDay - currentDay;
            if (daysToAdd < 0) daysToAdd += 7;

            ZonedDateTime targetEvent = eventTime.plusDays(daysToAdd);
            // A same-day time that has already passed moves a full week ahead. At exactly the
            // event time it is not before now, so it stays today and shows as "Сейчас!".
            if (daysToAdd == 0 && targetEvent.isBefore(now)) {
                targetEvent = targetEvent.plusDays(7);
            }

            // Keeps the earliest occurrence across all the listed weekdays.
            if (nearestEvent == null || targetEvent.isBefore(nearestEvent)) {
                nearestEvent = targetEvent;
            }
        }

        if (nearestEvent != null) {
            events.add(new EventInfo(name, nearestEvent));
        }
    }

    private String formatTimeRemaining(long seconds) {
        if (seconds <= 0) return "Сейчас!";

        // Splits the seconds into units. For 3725 s: hours = 1, minutes = 62 - 60 = 2, secs = 3725
        // - 3600 - 120 = 5, giving "1ч 2м"; seconds are shown only when under an hour. For 125 s
        // the result is "2м 5s".
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(hours);
        long secs = seconds - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);

        if (hours > 0) {
            return String.format("%dч %dм", hours, minutes);
        } else if (minutes > 0) {
            return String.format("%dм %ds", minutes, secs);
        } else {
            return String.format("%ds", secs);
        }
    }

    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        // Dragging is only possible while the chat screen is open.
        if (event.getGui() instanceof ChatScreen) {
            int mouseX = (int) event.getMouseX();
            int mouseY = (int) event.getMouseY();

            // The hit box is a fixed 180 by 80 area from eventX/eventY and does not depend on the
            // drawn panel's size. Cancelling keeps the chat screen from also handling the click.
            if (mouseX >= eventX && mouseX <= eventX + 180 &&
                    mouseY >= eventY && mouseY <= eventY + 80) {
                isDragging = true;
                dragOffsetX = mouseX - eventX;
                dragOffsetY = mouseY - eventY;
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        // A drag ends on release in any screen, but the release is cancelled only under chat.
        if (isDragging) {
            isDragging = false;
            if (event.getGui() instanceof ChatScreen) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent event) {
        if (isDragging && event.getGui() instanceof ChatScreen) {
            int mouseX = (int) event.getMouseX();
            int mouseY = (int) event.getMouseY();

            eventX = mouseX - dragOffsetX;
            eventY = mouseY - dragOffsetY;
            event.setCanceled(true);
        }
    }

    /**
     * Snapshot of one occurrence. secondsUntil is computed once against the current Moscow time,
     * so it changes only when the cached list is rebuilt.
     */
    private static class EventInfo {
        private final String name;
        private final ZonedDateTime eventTime;
        private final long secondsUntil;

        public EventInfo(String name, ZonedDateTime eventTime) {
            this.name = name;
            this.eventTime = eventTime;
            // Whole seconds of the duration. A past event time gives zero or a negative value.
            this.secondsUntil = Duration.between(ZonedDateTime.now(MOSCOW_ZONE), eventTime).getSeconds();
        }

        public String getName() { return name; }
        public long getSecondsUntil() { return secondsUntil; }
    }
}
