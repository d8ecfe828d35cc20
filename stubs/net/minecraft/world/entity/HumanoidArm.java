// Stand-in for Minecraft 1.20.1's HumanoidArm (the host, not rebuilt).
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
