/*
 * Hanging billboard entity whose direction and block coordinates go into ah slots 6 to 9 once
 * known, and are read back by an instance whose a is still -1. a(int) turns a direction into a
 * centre point and box kept in private fields, and b(double, double, double) snaps later positions
 * back to that centre. On the client, c(uf) tries to open a fixed web page in the desktop browser.
 */
package org.zalvetro.stalker.addon.entity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.net.URI;

import unnamed.abw;
import unnamed.by;
import unnamed.nn;
import unnamed.oc;
import unnamed.r;
import unnamed.uf;

public class EntityBillboard extends oc {

    // Координаты центра баннера
    private double centerX, centerY, centerZ;
    // Границы бокса
    private double minX, minY, minZ, maxX, maxY, maxZ;

    public EntityBillboard(abw world) {
        super(world);
        // -1 marks the direction as unknown; updatePositionAndDirection keeps checking slot 6
        // until a real value arrives.
        a = -1; // HangDirection
    }

    public EntityBillboard(abw world, int blockX, int blockY, int blockZ, int direction) {
        super(world, blockX, blockY, blockZ, direction);
        // Устанавливаем направление и положение
        this.a(direction);
        // Выслываем данные о положении на клиент
        this.ah.b(6, new Byte((byte) direction)); // Hang Direction
        this.ah.b(7, new Integer(blockX));
        this.ah.b(8, new Integer(blockY));
        this.ah.b(9, new Integer(blockZ));
    }

    @SideOnly(Side.CLIENT)
    public boolean c(uf player) {
        try {
            // Desktop is reached through reflection; any failure, such as a headless machine, is
            // swallowed, and false is returned either way.
            Class<?> clazz = Class.forName("java.awt.Desktop");
            Object desktop = clazz.getMethod("getDesktop").invoke(null);
            clazz.getMethod("browse", URI.class).invoke(desktop, (new URI("http://project.example/")));
        } catch (Throwable ignored) {}
        return false;
    }

    protected void a() {
        // These defaults of -1 and zero are what updatePositionAndDirection treats as not yet
        // placed.
        this.ah.a(6, new Byte((byte) -1)); // Hang Direction
        this.ah.a(7, new Integer(0)); // Entity Coords
        this.ah.a(8, new Integer(0)); // Entity Coords
        this.ah.a(9, new Integer(0)); // Entity Coords
    }

    public void updatePositionAndDirection() {
        if (this.a == -1) {
            int direction = this.ah.a(6);

            // Calling a(direction) sets a, so the coordinates are copied only once.
            if (direction != -1) {
                this.b = this.ah.c(7);
                this.c = this.ah.c(8);
                this.d = this.ah.c(9);

                this.a(direction);
            }
        }
    }

    public void l_() {
        super.l_();
        this.updatePositionAndDirection();
    }

    public void a(int direction) {
        this.a = direction;
        this.C = this.A = (float)(direction * 90);
        float width = (float)this.d();
        float height = (float)this.e();
        float depth = (float)this.d();

        // Directions 0 and 2 make depth the thin side and take their yaw from r.f; directions 1
        // and 3 make width the thin side instead.
        if (direction != 2 && direction != 0) {
            width = 0.5F;
        } else {
            depth = 0.5F;
            this.A = this.C = (float)(r.f[direction] * 90);
        }

        // Example: direction 2 at block (10, 64, 20) gives half-sizes 64 / 32 = 2, 48 / 32 = 1.5
        // and 0.5 / 32, and a centre of (10.0, 64.5, 19.9375).
        width /= 32.0F;
        height /= 32.0F;
        depth /= 32.0F;
        float x = (float)this.b + 0.5F;
        float y = (float)this.c + 0.5F;
        float z = (float)this.d + 0.5F;
        float offset = 0.5625F;

        if (direction == 2) {
            z -= offset;
        }

        if (direction == 1) {
            x -= offset;
        }

        if (direction == 0) {
            z += offset;
        }

        if (direction == 3) {
            x += offset;
        }

        if (direction == 2) {
            x -= 0.5F;
        }

        if (direction == 1) {
            z += 0.5F;
        }

        if (direction == 0) {
            x += 0.5F;
        }

        if (direction == 3) {
            z -= 0.5F;
        }

        this.u = this.centerX = x;
        this.v = this.centerY = y;
        this.w = this.centerZ = z;
        // Each min bound rises and each max bound falls by 0.03125, so a half-width of 2 ends
        // 1.96875 from the centre.
        float margin = -0.03125F;
        this.minX = x - width - margin;
        this.minY = y - height - margin;
        this.minZ = z - depth - margin;
        this.maxX = x + width + margin;
        this.maxY = y + height + margin;
        this.maxZ = z + depth + margin;
        this.E.b(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
    }

    public void a(by nbt) {
        super.a(nbt);
        // Mirrors the constructor, so slots 6 to 9 hold a, b, c and d after super.a(nbt) has run.
        this.ah.b(6, new Byte((byte)this.a));
        this.ah.b(7, new Integer(this.b));
        this.ah.b(8, new Integer(this.c));
        this.ah.b(9, new Integer(this.d));
    }

    public void b(double x, double y, double z) {
        this.u = x;
        this.v = y;
        this.w = z;

        // Once a direction is set, the stored box and centre override the position just passed in.
        if (this.a != -1) {
            this.E.b(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
            this.u = this.centerX;
            this.v = this.centerY;
            this.w = this.centerZ;
        }

    }

    protected void a(float width, float height) {}

    public int d() {
        return 64;
    }

    public int e() {
        return 48;
    }

    public boolean c() {
        return true;
    }

    public void b(nn entity) {}

}
