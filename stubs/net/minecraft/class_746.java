// Stand-in for Minecraft's ClientPlayerEntity: here only a sign that the client is in a world; not Minecraft's code.
package net.minecraft;

public class class_746 {
}
