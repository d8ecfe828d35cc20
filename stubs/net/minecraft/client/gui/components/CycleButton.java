// Stand-in for Minecraft 1.20.1's CycleButton (the host, not rebuilt): a click moves on to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

/**
 * A click always steps forward, wrapping after the last value, and the mouse wheel does nothing;
 * the real button steps back when Shift is held and cycles on scrolling.
 */
public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueText;
    private final OptionInstance.TooltipSupplier<T> tooltip;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = builder.values;
        this.valueText = builder.valueText;
        this.tooltip = builder.tooltip;
        this.onValueChange = onValueChange;
        this.index = Math.max(0, values.indexOf(builder.initial));
        show();
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> valueText) {
        return new Builder<>(valueText);
    }

    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<Boolean>(on -> Component.m_237113_(on ? "ON" : "OFF"))
                .m_168961_(true, false).m_168948_(initial);
    }

    public T getValue() {
        return values.get(index);
    }

    private void show() {
        m_93666_(Component.m_237113_(name.getString() + ": " + valueText.apply(getValue()).getString()));
        m_257544_(tooltip.apply(getValue()));
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        index = (index + 1) % values.size();
        show();
        onValueChange.onValueChange(this, getValue());
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private List<T> values = List.of();
        private T initial;
        private OptionInstance.TooltipSupplier<T> tooltip = value -> null;

        Builder(Function<T, Component> valueText) {
            this.valueText = valueText;
        }

        @SafeVarargs
        public final Builder<T> m_168961_(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> m_168948_(T initial) {
            this.initial = initial;
            return this;
        }

        public Builder<T> m_232498_(OptionInstance.TooltipSupplier<T> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, this, onValueChange);
        }
    }
}
