// Stand-in for Minecraft 1.16.5's class_1297 (Entity): position, rotation, velocity, size and the
// world it is in. An entity with a velocity moves by it each tick; nothing else pushes it.
package net.minecraft;

import java.util.UUID;

public class class_1297 {

    private static int nextId = 1;

    /** world */
    public class_1937 field_6002;

    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    /** prevX, prevY, prevZ */
    public double field_6014, field_6036, field_5969;
    /** yaw, pitch, prevYaw, prevPitch */
    public float field_6031, field_5965, field_5982, field_6004;
    /** fallDistance: set by a test; the stand-in has no gravity */
    public float field_6017;
    /** age in ticks */
    public int field_6012;
    /** removed */
    public boolean field_5988;
    /** The fluid the eyes are in; the stand-in world has no fluids, so only a test sets it. */
    public class_3494 submergedIn;
    private boolean invisible, sneaking;
    private int air = 300;

    public class_1297(class_1937 world) {
        this.field_6002 = world;
    }

    /** getEntityId */
    public int method_5628() { return id; }

    /** getUuid */
    public UUID method_5667() { return uuid; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /** updatePosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getPos */
    public class_243 method_19538() { return new class_243(x, y, z); }

    /** getBlockPos */
    public class_2338 method_24515() { return new class_2338(x, y, z); }

    /** getVelocity, setVelocity */
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    /** getWidth, getHeight */
    public float method_17681() { return 0.6F; }
    /**
     * Both sizes are fixed at 0.6 by 1.8 for every entity; the game takes them from the entity
     * type and pose.
     */
    public float method_17682() { return 1.8F; }

    /** getBodyY: a share of the height above the feet */
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; }

    /** getStandingEyeHeight */
    public float method_5751() { return 0.0F; }

    /** getBoundingBox */
    public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    /** squaredDistanceTo */
    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getRotationVec: where the entity looks, between the last and this tick */
    public class_243 method_5828(float tickDelta) {
        float pitch = (float) Math.toRadians(field_6004 + (field_5965 - field_6004) * tickDelta);
        float yaw = (float) Math.toRadians(field_5982 + (field_6031 - field_5982) * tickDelta);
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** getCameraPosVec: the eyes, between the last and this tick */
    public class_243 method_5836(float tickDelta) {
        // The eye height is 0 here, so this gives the feet; the game adds the standing eye height
        // from the entity's size.
        return new class_243(class_3532.method_16436(tickDelta, field_6014, x),
                class_3532.method_16436(tickDelta, field_6036, y) + method_5751(), class_3532.method_16436(tickDelta, field_5969, z));
    }

    /** raycast: the blocks along the look, up to maxDistance */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_5836(tickDelta), look = method_5828(tickDelta);
        class_243 end = start.method_1031(look.field_1352 * maxDistance, look.field_1351 * maxDistance, look.field_1350 * maxDistance);
        return field_6002.method_17742(new class_3959(start, end, class_3959.class_3960.field_17559,
                includeFluids ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, this));
    }

    /** getHorizontalFacing */
    public class_2350 method_5735() { return class_2350.method_10150(field_6031); }

    /** isOnGround: within 0.01 above a block */
    public boolean method_24828() {
        // Tests only the block under the centre of the feet; the game keeps a flag set when
        // movement collides downward.
        return !field_6002.method_8320(new class_2338(x, y - 0.01, z)).method_26215();
    }

    /** isAlive */
    public boolean method_5805() { return !field_5988; }

    /** remove */
    public void method_5650() { field_5988 = true; }

    /** isInvisible, setInvisible */
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }

    /** isSneaking, setSneaking */
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    /** isSpectator: only a player can be one */
    public boolean method_7325() { return false; }

    /** isSubmergedIn, isSubmergedInWater, isInLava */
    public boolean method_5777(class_3494 fluid) { return submergedIn == fluid; }
    public boolean method_5869() { return submergedIn == class_3486.field_15517; }
    public boolean method_5771() { return submergedIn == class_3486.field_15518; }

    /** getAir, getMaxAir, setAir */
    public int method_5669() { return air; }
    public int method_5748() { return 300; }
    public void method_5855(int air) { this.air = air; }

    /** getName */
    public class_2561 method_5477() { return new class_2588("entity.minecraft." + typeId()); }

    /** The entity type's id path, for its name. */
    protected String typeId() { return "entity"; }

    /** getEntityName: how the scoreboard knows it */
    public String method_5820() { return uuid.toString(); }

    /** getScoreboardTeam */
    public class_268 method_5781() { return field_6002.method_8428().method_1164(method_5820()); }

    /** getDisplayName: the name with its team's prefix and suffix */
    public class_2561 method_5476() {
        class_268 team = method_5781();
        // No hover event or insertion text is added; the game's display name carries both.
        return team == null ? method_5477() : new class_2585("").method_10852(team.method_1144()).method_10852(method_5477()).method_10852(team.method_1136());
    }

    /** tick: remembers the last position and rotation, moves by the velocity, then ages. */
    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = field_6031;
        field_6004 = field_5965;
        // Moves straight by the velocity through blocks, with none of the game's gravity, drag or
        // collision checks.
        method_5814(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
        field_6012++;
    }

    /** readNbt */
    public void method_5651(class_2487 nbt) {
        // Reads only Age; the game's readNbt restores position, motion, rotation, air and UUID
        // among other keys.
        if (nbt.method_10545("Age")) field_6012 = nbt.method_10550("Age");
        method_5749(nbt);
    }

    /** readCustomDataFromNbt: entity kinds read their own keys here. */
    protected void method_5749(class_2487 nbt) {}
}
