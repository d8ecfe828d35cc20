// Stand-in for Minecraft 1.20.1's Player (the host, not rebuilt): action-bar text goes to standard output.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    /** Every action-bar message shown, oldest first. */
    public final List<String> actionBar = new ArrayList<>();

    protected Player(Level level) {
        super(level);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public HumanoidArm m_5737_() {
        return mainArm;
    }

    public void m_5661_(Component message, boolean overActionBar) {
        if (overActionBar) actionBar.add(message.getString());
        System.out.println((overActionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
