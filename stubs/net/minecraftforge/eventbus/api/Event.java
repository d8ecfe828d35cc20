// Stand-in for Forge 47's Event (the host, not rebuilt).
package net.minecraftforge.eventbus.api;

public class Event {}
