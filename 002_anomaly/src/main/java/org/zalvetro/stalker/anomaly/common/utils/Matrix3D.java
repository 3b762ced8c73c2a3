/*
 * Keeps a 3x4 affine transform as rows: each output coordinate is an offset plus the input dotted
 * with one row, as getX, getY and getZ compute. Methods that change the matrix work in place, so
 * the call order sets the composed result. mult and rotateAround, with its X, Y and Z wrappers,
 * apply the new step after the current transform, offsets included. The rotateAround...2 methods
 * mix columns instead, acting on input points first and leaving offsets alone. Rotation angles are
 * in degrees.
 */
package org.zalvetro.stalker.anomaly.common.utils;

public class Matrix3D
{
    /**
     * The factor is pi/180. getRadians multiplies by it and getDegree divides, so
     * getDegree(getRadians(90)) is 90 up to rounding.
     */
    private static double TO_RADIANS = 0.017453292519943295D;
    
    public static double getRadians(double theta)
    {
        return theta * TO_RADIANS;
    }
    
    public static double getDegree(double theta)
    {
        return theta / TO_RADIANS;
    }

    /**
     * Row x is (xx, xy, xz) plus offset xo, and likewise for y and z; the initial values make the
     * identity.
     */
    public double xx = 1.0D;
    public double xy;
    public double xz;
    public double xo;
    public double yx;
    public double yy = 1.0D;
    public double yz;
    public double yo;
    public double zx;
    public double zy;
    public double zz = 1.0D;
    public double zo;

    public void set(Matrix3D matrix)
    {
        this.xx = matrix.xx;
        this.xy = matrix.xy;
        this.xz = matrix.xz;
        this.xo = matrix.xo;
        this.yx = matrix.yx;
        this.yy = matrix.yy;
        this.yz = matrix.yz;
        this.yo = matrix.yo;
        this.zx = matrix.zx;
        this.zy = matrix.zy;
        this.zz = matrix.zz;
        this.zo = matrix.zo;
    }

    public void scale(double value)
    {
        this.scale(value, value, value);
    }

    /**
     * Scales the rows, so the output axes change but not the offsets: scale(2) on the identity
     * makes getX(1, 0, 0) return 2 while getX() stays 0.
     */
    public void scale(double x, double y, double z)
    {
        this.xx *= x;
        this.xy *= x;
        this.xz *= x;
        this.yx *= y;
        this.yy *= y;
        this.yz *= y;
        this.zx *= z;
        this.zy *= z;
        this.zz *= z;
    }

    /**
     * Adds the move, run through the linear part, to the offsets: with row x (2, 0, 0) and xo 1,
     * translate(1, 0, 0) makes xo 3.
     */
    public void translate(double x, double y, double z)
    {
        // Each getter reads only its own row and offset, so writing xo first doesn't alter the
        // results for yo or zo.
        this.xo = getX(x, y, z);
        this.yo = getY(x, y, z);
        this.zo = getZ(x, y, z);
    }

    /**
     * Computes matrix times this: the argument's transform runs after the current one, offsets
     * included, and then its own offsets are added.
     */
    public void mult(Matrix3D matrix)
    {
        double lxx = this.xx * matrix.xx + this.yx * matrix.xy + this.zx * matrix.xz;
        double lxy = this.xy * matrix.xx + this.yy * matrix.xy + this.zy * matrix.xz;
        double lxz = this.xz * matrix.xx + this.yz * matrix.xy + this.zz * matrix.xz;
        double lxo = this.xo * matrix.xx + this.yo * matrix.xy + this.zo * matrix.xz + matrix.xo;

        double lyx = this.xx * matrix.yx + this.yx * matrix.yy + this.zx * matrix.yz;
        double lyy = this.xy * matrix.yx + this.yy * matrix.yy + this.zy * matrix.yz;
        double lyz = this.xz * matrix.yx + this.yz * matrix.yy + this.zz * matrix.yz;
        double lyo = this.xo * matrix.yx + this.yo * matrix.yy + this.zo * matrix.yz + matrix.yo;

        double lzx = this.xx * matrix.zx + this.yx * matrix.zy + this.zx * matrix.zz;
        double lzy = this.xy * matrix.zx + this.yy * matrix.zy + this.zy * matrix.zz;
        double lzz = this.xz * matrix.zx + this.yz * matrix.zy + this.zz * matrix.zz;
        double lzo = this.xo * matrix.zx + this.yo * matrix.zy + this.zo * matrix.zz + matrix.zo;

        // Results are held in locals until now because each one reads several old entries.
        this.xx = lxx;
        this.xy = lxy;
        this.xz = lxz;
        this.xo = lxo;
        this.yx = lyx;
        this.yy = lyy;
        this.yz = lyz;
        this.yo = lyo;
        this.zx = lzx;
        this.zy = lzy;
        this.zz = lzz;
        this.zo = lzo;
    }

    public void rotateAroundX(double theta)
    {
        this.rotateAround(theta, 1, 0, 0);
    }
    
    /**
     * Mixes the y and z columns; on the identity with theta 90, input (0, 1, 0) maps to about (0,
     * 0, -1).
     */
    public void rotateAroundX2(double theta)
    {
        theta *= TO_RADIANS;
        
        double ct = Math.cos(theta);
        double st = Math.sin(theta);

        double lxy = ct * this.xy - st * this.xz;
        double lxz = st * this.xy + ct * this.xz;
        double lyy = ct * this.yy - st * this.yz;
        double lyz = st * this.yy + ct * this.yz;
        double lzy = ct * this.zy - st * this.zz;
        double lzz = st * this.zy + ct * this.zz;

        this.xy = lxy;
        this.xz = lxz;
        this.yy = lyy;
        this.yz = lyz;
        this.zy = lzy;
        this.zz = lzz;
    }
    
    public void rotateAroundY(double theta)
    {
        this.rotateAround(theta, 0, 1, 0);
    }
    
    public void rotateAroundZ(double theta)
    {
        this.rotateAround(theta, 0, 0, 1);
    }
    
    /**
     * Does the same on the x and z columns: on the identity with theta 90, (1, 0, 0) maps to about
     * (0, 0, -1).
     */
    public void rotateAroundY2(double theta)
    {
        theta *= TO_RADIANS;

        double ct = Math.cos(theta);
        double st = Math.sin(theta);

        double lxx = ct * this.xx - st * this.xz;
        double lxz = st * this.xx + ct * this.xz;
        double lyx = ct * this.yx - st * this.yz;
        double lyz = st * this.yx + ct * this.yz;
        double lzx = ct * this.zx - st * this.zz;
        double lzz = st * this.zx + ct * this.zz;

        this.xx = lxx;
        this.xz = lxz;
        this.yx = lyx;
        this.yz = lyz;
        this.zx = lzx;
        this.zz = lzz;
    }
    
    /**
     * Does the same on the x and y columns: on the identity with theta 90, (1, 0, 0) maps to about
     * (0, 1, 0).
     */
    public void rotateAroundZ2(double theta)
    {
        theta *= TO_RADIANS;

        double ct = Math.cos(theta);
        double st = Math.sin(theta);

        double lxx = ct * this.xx + st * this.xy;
        double lxy = -st * this.xx + ct * this.xy;
        double lyx = ct * this.yx + st * this.yy;
        double lyy = -st * this.yx + ct * this.yy;
        double lzx = ct * this.zx + st * this.zy;
        double lzy = -st * this.zx + ct * this.zy;

        this.xx = lxx;
        this.xy = lxy;
        this.yx = lyx;
        this.yy = lyy;
        this.zx = lzx;
        this.zy = lzy;
    }

    /**
     * Builds an axis-angle rotation in f00..f22 and left-multiplies it onto this matrix, so the
     * turn is about the world origin and comes after the current transform. The axis must have
     * length 1 for a pure rotation. On the identity with axis (0, 0, 1) and theta 90, (1, 0, 0)
     * maps to about (0, -1, 0).
     */
    public void rotateAround(double theta, double x, double y, double z)
    {
        theta *= TO_RADIANS;
        
        double ct = Math.cos(theta);
        double st = Math.sin(theta);
        double oneminusc = 1.0f - ct;
        double xy = x * y;
        double yz = y * z;
        double xz = x * z;
        double xs = x * st;
        double ys = y * st;
        double zs = z * st;

        double f00 = x * x * oneminusc + ct;
        double f01 = xy * oneminusc + zs;
        double f02 = xz * oneminusc - ys;
        double f10 = xy * oneminusc - zs;
        double f11 = y * y * oneminusc + ct;
        double f12 = yz * oneminusc + xs;
        double f20 = xz * oneminusc + ys;
        double f21 = yz * oneminusc - xs;
        double f22 = z * z * oneminusc + ct;

        double t00 = this.xx * f00 + this.yx * f01 + this.zx * f02;
        double t01 = this.xy * f00 + this.yy * f01 + this.zy * f02;
        double t02 = this.xz * f00 + this.yz * f01 + this.zz * f02;
        // Offsets are rotated like any point, with no translation added.
        double t03 = this.xo * f00 + this.yo * f01 + this.zo * f02;

        double t10 = this.xx * f10 + this.yx * f11 + this.zx * f12;
        double t11 = this.xy * f10 + this.yy * f11 + this.zy * f12;
        double t12 = this.xz * f10 + this.yz * f11 + this.zz * f12;
        double t13 = this.xo * f10 + this.yo * f11 + this.zo * f12;

        double t20 = this.xx * f20 + this.yx * f21 + this.zx * f22;
        double t21 = this.xy * f20 + this.yy * f21 + this.zy * f22;
        double t22 = this.xz * f20 + this.yz * f21 + this.zz * f22;
        double t23 = this.xo * f20 + this.yo * f21 + this.zo * f22;

        this.xx = t00;
        this.xy = t01;
        this.xz = t02;
        this.xo = t03;
        this.yx = t10;
        this.yy = t11;
        this.yz = t12;
        this.yo = t13;
        this.zx = t20;
        this.zy = t21;
        this.zz = t22;
        this.zo = t23;
    }

    public double getX(double x, double y, double z)
    {
        return this.xo + x * this.xx + y * this.xy + z * this.xz;
    }

    public double getY(double x, double y, double z)
    {
        return this.yo + x * this.yx + y * this.yy + z * this.yz;
    }

    public double getZ(double x, double y, double z)
    {
        return this.zo + x * this.zx + y * this.zy + z * this.zz;
    }

    /**
     * The offset alone is where (0, 0, 0) maps.
     */
    public double getX()
    {
        return this.xo;
    }

    public double getY()
    {
        return this.yo;
    }

    public double getZ()
    {
        return this.zo;
    }

    /**
     * Restores the identity with zero offsets, the same values a new instance starts with.
     */
    public void reset()
    {
        this.xo = 0;
        this.xz = 0;
        this.xy = 0;
        this.yo = 0;
        this.yz = 0;
        this.yx = 0;
        this.zo = 0;
        this.zy = 0;
        this.zx = 0;
        this.xx = 1.0;
        this.yy = 1.0;
        this.zz = 1.0;
    }
}
