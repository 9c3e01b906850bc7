// Stands in for Minecraft (the host, which no registry serves): an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);

    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(Vec3 other) {
        return this.add(other.x, other.y, other.z);
    }

    public Vec3 add(double x, double y, double z) {
        return new Vec3(this.x + x, this.y + y, this.z + z);
    }

    public Vec3 subtract(Vec3 other) {
        return this.subtract(other.x, other.y, other.z);
    }

    public Vec3 subtract(double x, double y, double z) {
        return this.add(-x, -y, -z);
    }

    public Vec3 scale(double factor) {
        return new Vec3(this.x * factor, this.y * factor, this.z * factor);
    }

    /** A vector too short to have a direction normalizes to ZERO. */
    public Vec3 normalize() {
        double length = Math.sqrt(this.lengthSqr());
        return length < 1.0E-5D ? ZERO : this.scale(1.0D / length);
    }

    public double lengthSqr() {
        return this.x * this.x + this.y * this.y + this.z * this.z;
    }

    public double distanceTo(Vec3 other) {
        return Math.sqrt(this.subtract(other).lengthSqr());
    }
}
