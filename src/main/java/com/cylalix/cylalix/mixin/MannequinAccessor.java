/*
 * An Invoker interface that lets other code call three methods of class_11891 by casting an
 * instance to MannequinAccessor; each cylalix$ method forwards its argument unchanged to the named
 * target method.
 */
package com.cylalix.cylalix.mixin;

import net.minecraft.class_11891;
import net.minecraft.class_9296;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_11891.class)
public interface MannequinAccessor {
    @Invoker("method_74098")
    public abstract void cylalix$setProfile(class_9296 profile);

    @Invoker("method_74876")
    public abstract void cylalix$setImmovable(boolean immovable);

    @Invoker("method_74877")
    public abstract void cylalix$setHideDescription(boolean hideDescription);
}
