// Stand-in for Forge 47's FMLClientSetupEvent (the host, not rebuilt).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {}
