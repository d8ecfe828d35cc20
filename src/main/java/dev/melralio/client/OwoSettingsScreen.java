/*
 * Builds a settings page where every control writes straight into OwoConfig through its callback,
 * so onClientTick picks up IP and debug changes on its next run. The config file is written only
 * when m_7379_ closes the page. m_7856_ fills a SettingsList with header rows and widget rows,
 * then adds a fixed bottom bar with Reconnect, Stop all and Done. Rows place their widgets again
 * on every frame with 4-pixel gaps, and each full row is sized to add up to ROW_WIDTH. Try buttons
 * and Stop all go through ClientSetup's shared director, and the status line reuses StatusDot.
 */
package dev.melralio.client;

import dev.melralio.config.OwoConfig;
import dev.melralio.feel.Feeling;
import dev.melralio.feel.Sensations;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * One scrolling page of settings, values applied the instant they change and
 * saved the moment the page closes. "Try" on a sensation row sends that
 * sensation to the suit right away.
 */
public class OwoSettingsScreen extends Screen {

    /**
     * Every control row fills this width exactly. HALF is 310 / 2 - 2 = 153, so two halves plus
     * the 4-pixel gap make 153 + 4 + 153 = 310.
     */
    private static final int ROW_WIDTH = 310;
    private static final int HALF = ROW_WIDTH / 2 - 2;

    /**
     * Shown again by m_7379_ after saving.
     */
    private final Screen parent;
    private SettingsList list;
    /**
     * Kept as a field so the Auto-detect button can clear it and m_86600_ can call m_94120_ on it.
     */
    private EditBox ipBox;

    public OwoSettingsScreen(Screen parent) {
        super(Component.m_237113_("OWO Haptics"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Every widget is rebuilt from the current config values each time this runs. List rows
        // start at 48 and stop 34 above the bottom, leaving room for the title and status lines
        // above and the bottom bar below. Each row is 24 high.
        list = new SettingsList(this.f_96541_, this.f_96543_, this.f_96544_,
                48, this.f_96544_ - 34, 24);

        // ---- General ----
        list.header("General");
        list.row(
                toggle("Haptics", OwoConfig.ENABLED.get(), HALF, v -> {
                    OwoConfig.ENABLED.set(v);
                    // Switching haptics off here also stops any running sensation, as the TOGGLE
                    // hotkey does. The null check allows the page to open before setup.
                    if (!v && ClientSetup.director != null) ClientSetup.director.stopAll();
                }, "Turns every sensation on or off (also the O key in game)"),
                new IntSlider(HALF, OwoConfig.MASTER_INTENSITY.get(), 0, 100,
                        v -> "Master strength: " + v + "%", OwoConfig.MASTER_INTENSITY::set,
                        "Scales everything. 100% = the strength you calibrated in the OWO app"));

        // ---- Connection ----
        list.header("OWO app IP (leave empty to find it automatically)");
        // 206 wide, so the IP box, a 4-pixel gap and the 100-wide Auto-detect button add up to
        // 310. Input is capped at 64 characters.
        ipBox = new EditBox(this.f_96547_, 0, 0, ROW_WIDTH - 104, 20,
                Component.m_237113_("OWO app IP"));
        ipBox.m_94199_(64);
        ipBox.m_94144_(OwoConfig.APP_IP.get());
        // Each edit stores the trimmed text, so surrounding spaces never reach the config.
        ipBox.m_94151_(v -> OwoConfig.APP_IP.set(v.trim()));
        var autoBtn = Button.m_253074_(Component.m_237113_("Auto-detect"), b -> ipBox.m_94144_(""))
                .m_253046_(100, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237113_(
                        "Clear the IP and search the network for the OWO app")))
                .m_253136_();
        list.row(ipBox, autoBtn);
        list.row(
                toggle("Status dot", OwoConfig.SHOW_STATUS_DOT.get(), HALF,
                        OwoConfig.SHOW_STATUS_DOT::set,
                        "Green = connected, yellow = searching, gray = haptics off."
                                + " Flashes white when a sensation is sent."),
                CycleButton.<OwoConfig.Corner>m_168894_(c -> Component.m_237113_(pretty(c.name())))
                        .m_168961_(OwoConfig.Corner.values())
                        .m_168948_(OwoConfig.STATUS_DOT_CORNER.get())
                        .m_168936_(0, 0, HALF, 20, Component.m_237113_("Dot corner"),
                                (b, v) -> OwoConfig.STATUS_DOT_CORNER.set(v)));
        list.row(
                toggle("Directional hits", OwoConfig.DIRECTIONAL_HITS.get(), HALF,
                        OwoConfig.DIRECTIONAL_HITS::set,
                        "Feel hits on the side they came from (front, back, left, right)"),
                toggle("Debug log", OwoConfig.DEBUG_LOG.get(), HALF,
                        OwoConfig.DEBUG_LOG::set,
                        "Writes every message to and from the OWO app into logs/latest.log"));
        // Both thresholds are stored as doubles but edited as whole numbers. The stored value is
        // rounded for display (3.6 shows as 4), and moving the slider writes back a whole number.
        list.row(
                new IntSlider(HALF, (int) Math.round(OwoConfig.HARD_LANDING_BLOCKS.get()),
                        2, 30, v -> "Hard landing: " + v + "+ blocks",
                        v -> OwoConfig.HARD_LANDING_BLOCKS.set((double) v),
                        "How far you must fall to feel a hard landing"),
                new IntSlider(HALF, (int) Math.round(OwoConfig.EXPLOSION_DAMAGE.get()),
                        3, 40, v -> "Explosion: " + v + "+ dmg",
                        v -> OwoConfig.EXPLOSION_DAMAGE.set((double) v),
                        "A single hit this big feels like an explosion (2 damage = 1 heart)"));
        list.row(new IntSlider(ROW_WIDTH, OwoConfig.LOW_HEALTH_THRESHOLD.get(), 1, 20,
                v -> "Heartbeat at " + String.format(Locale.ROOT, "%.1f", v / 2f).replace(".0", "")
                        + " hearts or less",
                OwoConfig.LOW_HEALTH_THRESHOLD::set,
                "When the low health heartbeat starts"));

        // ---- What you feel ----
        list.header("What you feel   (Try = feel it now)");
        // One row per Feeling: a 126-wide toggle, a strength slider of 310 - 126 - 46 - 8 = 130,
        // and a 46-wide Try button. With two 4-pixel gaps these fill 310.
        for (Feeling f : Feeling.values()) {
            var onOff = toggle(f.displayName(), OwoConfig.isOn(f), 126,
                    v -> OwoConfig.setOn(f, v), f.description);
            // The slider shows and sets OwoConfig.rawIntensity, whereas tryFeeling reads
            // OwoConfig.intensity.
            var strength = new IntSlider(ROW_WIDTH - 126 - 46 - 8, OwoConfig.rawIntensity(f),
                    0, 100, v -> "Strength: " + v + "%",
                    v -> OwoConfig.setRawIntensity(f, v), f.description);
            var tryBtn = Button.m_253074_(Component.m_237113_("Try"), b -> tryFeeling(f))
                    .m_253046_(46, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237113_(
                            "Send this sensation to the suit now")))
                    .m_253136_();
            list.row(onOff, strength, tryBtn);
        }

        this.m_7787_(list);

        // ---- bottom bar ----
        int bw = 98, bx = this.f_96543_ / 2 - (bw * 3 + 8) / 2, by = this.f_96544_ - 27;
        // Reconnect and Stop all do nothing if ClientSetup has not built its objects yet.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Reconnect"),
                b -> { if (ClientSetup.client != null) ClientSetup.client.reconnect(); })
                .m_252987_(bx, by, bw, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237113_(
                        "Drop the connection and look for the OWO app again")))
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Stop all"),
                b -> { if (ClientSetup.director != null) ClientSetup.director.stopAll(); })
                .m_252987_(bx + bw + 4, by, bw, 20).m_253136_());
        // Done calls m_7379_, the same save-and-return path used when the page closes that way.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> this.m_7379_())
                .m_252987_(bx + (bw + 4) * 2, by, bw, 20).m_253136_());
    }

    private void tryFeeling(Feeling f) {
        // Unlike the TEST hotkey, this does nothing and shows no message when not connected.
        // Otherwise it sends Sensations.sample through playDirect, labeled with the display name
        // plus "(try)".
        if (ClientSetup.director == null || ClientSetup.client == null
                || !ClientSetup.client.isConnected()) return;
        // Try always sends something, even when the strength is set to 0%.
        int intensity = Math.max(1, OwoConfig.intensity(f));
        ClientSetup.director.playDirect(Sensations.sample(f, intensity), f.displayName() + " (try)");
    }

    @Override
    public void m_86600_() {
        if (ipBox != null) ipBox.m_94120_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Drawing order sets the layering: m_280273_ first, then the list, then the title and
        // status text, and super last so the bottom-bar buttons land on top.
        this.m_280273_(g);
        list.m_88315_(g, mouseX, mouseY, partialTick);

        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);
        // Same status line as the HUD dot, with the dot drawn before the text.
        String status = StatusDot.statusText(ClientSetup.client);
        int textW = this.f_96547_.m_92895_(status);
        // The dot takes 11 pixels before the text, so the pair is centered as one block. For
        // example, text 100 wide on a screen 400 wide gives x = 200 - 55 = 145, with the text
        // starting at 156.
        int x = this.f_96543_ / 2 - (textW + 11) / 2;
        StatusDot.draw(g, x, 21, StatusDot.color(ClientSetup.client));
        g.m_280056_(this.f_96547_, status, x + 11, 20, 0xFFFFFF, true);
        g.m_280137_(this.f_96547_, StatusDot.detailText(ClientSetup.client),
                this.f_96543_ / 2, 33, 0xA0A0A0);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // This is the only place the page persists edits; the values were already live in
        // OwoConfig.
        OwoConfig.save();
        this.f_96541_.m_91152_(parent);
    }

    // ---- building blocks ----------------------------------------------------

    /** A labeled ON/OFF toggle with a tooltip. */
    private static AbstractWidget toggle(
            String label, boolean initial, int width, Consumer<Boolean> onChange, String tooltip) {
        // The button starts at initial and passes each new value to onChange. The same tooltip is
        // shown for both values.
        return CycleButton.m_168916_(initial)
                .m_232498_(value -> Tooltip.m_257550_(Component.m_237113_(tooltip)))
                .m_168936_(0, 0, width, 20, Component.m_237113_(label),
                        (b, v) -> onChange.accept(v));
    }

    /** Slider over an int range; the label function draws the current value. */
    private static final class IntSlider extends AbstractSliderButton {
        private final int min;
        private final int max;
        private final IntFunction<String> label;
        private final IntConsumer onChange;

        IntSlider(int width, int current, int min, int max,
                  IntFunction<String> label, IntConsumer onChange, String tooltip) {
            // min must be below max, or the fraction divides by zero. current is clamped first:
            // over 0..100, a value of 150 gives 1.0 and 25 gives 0.25.
            super(0, 0, width, 20, Component.m_237119_(),
                    (Math.max(min, Math.min(max, current)) - min) / (double) (max - min));
            this.min = min;
            this.max = max;
            this.label = label;
            this.onChange = onChange;
            this.m_257544_(Tooltip.m_257550_(Component.m_237113_(tooltip)));
            // Called once here so the label shows the starting value before any drag.
            m_5695_();
        }

        private int current() {
            // Maps the fraction in f_93577_ back to a whole number in min..max. For example, 0.25
            // over 2..30 gives 2 + round(7.0) = 9.
            return min + (int) Math.round(this.f_93577_ * (max - min));
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(Component.m_237113_(label.apply(current())));
        }

        @Override
        protected void m_5697_() {
            // The callback only ever receives the rounded value from current(), never the raw
            // fraction.
            onChange.accept(current());
        }
    }

    /** Scrolling list of section headers and control rows. */
    private final class SettingsList extends ContainerObjectSelectionList<SettingsList.Row> {
        SettingsList(Minecraft mc, int width, int height, int top, int bottom, int itemHeight) {
            super(mc, width, height, top, bottom, itemHeight);
        }

        void header(String text) {
            // Headers carry an empty widget list, so they take no input and add nothing to
            // narration.
            this.m_7085_(new Row(Component.m_237113_(text), List.of()));
        }

        void row(AbstractWidget... widgets) {
            // The argument order is also the left-to-right order on screen.
            this.m_7085_(new Row(null, List.of(widgets)));
        }

        @Override
        public int m_5759_() {
            return ROW_WIDTH;
        }

        @Override
        protected int m_5756_() {
            // With f_93388_ at 400, this puts the scrollbar at 200 + 155 + 8 = 363.
            return this.f_93388_ / 2 + ROW_WIDTH / 2 + 8; // scrollbar just right of the rows
        }

        final class Row extends ContainerObjectSelectionList.Entry<Row> {
            private final Component header;
            private final List<AbstractWidget> widgets;

            Row(Component header, List<AbstractWidget> widgets) {
                this.header = header;
                this.widgets = widgets;
            }

            @Override
            public void m_6311_(GuiGraphics g, int index, int top, int left, int rowWidth, int rowHeight,
                                int mouseX, int mouseY, boolean hovered, float partialTick) {
                // Header rows draw only their centered text and return, skipping widget layout.
                if (header != null) {
                    g.m_280653_(OwoSettingsScreen.this.f_96547_, header,
                            left + rowWidth / 2, top + 7, 0xFFD27F);
                    return;
                }
                // Widget positions are set again every frame from the row's current top and left,
                // because the list scrolls. Each widget starts at the previous widget's width plus
                // 4.
                int x = left;
                for (AbstractWidget w : widgets) {
                    w.m_252865_(x);
                    w.m_253211_(top);
                    w.m_88315_(g, mouseX, mouseY, partialTick);
                    x += w.m_5711_() + 4;
                }
            }

            @Override
            public List<? extends GuiEventListener> m_6702_() {
                // Both lists return the same widgets, so input and narration cover exactly what is
                // drawn.
                return widgets;
            }

            @Override
            public List<? extends NarratableEntry> m_142437_() {
                return widgets;
            }
        }
    }

    private static String pretty(String enumName) {
        // Turns an enum constant name into a label, so SOME_NAME becomes "Some name". An empty
        // name would throw at charAt(0).
        String n = enumName.replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }
}
