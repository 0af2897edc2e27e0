// Stand-in for Minecraft's LivingEntity: health, equipment, a hand swing, and damage through Fabric's damage and death events; not Minecraft's code.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6259;
    public boolean field_6252;
    public final class_8080 field_42108 = new class_8080();

    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final class_1324 knockbackResistance = new class_1324();
    private float health = method_6063();
    private int swingTicks;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(method_6063(), health));
    }

    public float method_6063() {
        // Max health is fixed at 20, while Minecraft reads it from the entity's max health
        // attribute.
        return 20.0F;
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        // Only knockback resistance exists here and every other attribute gives null, while
        // Minecraft living entities carry a default attribute set.
        return attribute == class_5134.field_23718 ? knockbackResistance : null;
    }

    public boolean method_6115() {
        return false;
    }

    public boolean method_6128() {
        return method_18376() == class_4050.field_18077;
    }

    /** A swing shows for six ticks. */
    public void method_6104(class_1268 hand) {
        swingTicks = 6;
        field_6252 = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (swingTicks > 0 && --swingTicks == 0) {
            field_6252 = false;
        }
    }

    /**
     * A hit: Fabric's ALLOW_DAMAGE may cancel it; the damage is taken with the attacker's
     * knockback; at no health ALLOW_DEATH decides whether the entity dies; then AFTER_DAMAGE.
     */
    public boolean damage(class_3218 world, class_1282 source, float amount) {
        if (method_31481() || health <= 0 || isInvulnerable()
                || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // No armor reduction or hurt cooldown applies here, while Minecraft applies both.
        health = Math.max(0, health - amount);
        if (source.attacker() != null) {
            knockback(source.attacker());
        }
        if (health <= 0 && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            method_31472();
        }
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        return true;
    }

    /** Pushed two blocks away from the attacker, less the knockback resistance. */
    protected void knockback(class_1297 attacker) {
        // The hit moves the entity's position by up to two blocks, while Minecraft adds knockback
        // to velocity instead.
        class_243 away = new class_243(method_23317() - attacker.method_23317(), 0, method_23321() - attacker.method_23321()).method_1029();
        double distance = 2.0 * (1.0 - knockbackResistance.value());
        method_5814(method_23317() + away.field_1352 * distance, method_23318(), method_23321() + away.field_1350 * distance);
    }

    @Override
    public String describe() {
        return super.describe() + String.format(" health=%.1f/%.1f", health, method_6063());
    }
}
