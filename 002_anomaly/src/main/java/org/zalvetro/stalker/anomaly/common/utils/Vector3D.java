package org.zalvetro.stalker.anomaly.common.utils;

import net.minecraft.util.MathHelper;

public class Vector3D
{   
    public static float getRadians(float i)
    {
        return (i * 3.1415927F / 180.0F);
    }

    public double x;
    public double y;
    public double z;

    public Vector3D()
    {
        this(0, 0, 0);
    }
    
    
    public Vector3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public void setComponents(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public void multiply(double value)
    {
        this.x *= value;
        this.y *= value;
        this.z *= value;
    }

    public void rotateAroundX(float angle)
    {
        float f1 = MathHelper.func_76134_b(angle);
        float f2 = MathHelper.func_76126_a(angle);

        double d1 = this.y * f1 + this.z * f2;
        double d2 = this.z * f1 - this.y * f2;

        this.y = d1;
        this.z = d2;
    }

    public void rotateAroundY(float angle)
    {
        float f1 = MathHelper.func_76134_b(angle);
        float f2 = MathHelper.func_76126_a(angle);

        double d0 = this.x * f1 + this.z * f2;
        double d2 = this.z * f1 - this.x * f2;

        this.x = d0;
        this.z = d2;
    }

    public void rotateAroundZ(float angle)
    {
        float f1 = MathHelper.func_76134_b(angle);
        float f2 = MathHelper.func_76126_a(angle);

        double d0 = this.x * f1 + this.y * f2;
        double d1 = this.y * f1 - this.x * f2;

        this.x = d0;
        this.y = d1;
    }

    @Override
    public Vector3D clone()
    {
        return new Vector3D(this.x, this.y, this.z);
    }
}
