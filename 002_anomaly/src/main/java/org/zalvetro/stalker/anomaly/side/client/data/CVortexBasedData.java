/*
 * Client-side effects for vortex-style anomalies. initialize registers the three static renderers,
 * and static helpers build particles and pass them to spawnParticle or spawnDistortion. A hit
 * pairs a small, weak wave distortion with a growing funnel sprite. A funnel pairs a shrinking
 * shockwave with a wave at the caller's strength. Leaf and dust particles are tied to a
 * CTileEntityVortexBased source at a random distance scaled by its radius; on detonate they are
 * pushed away from the source centre by its explosion power and start a new, short life.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribAdditiveFunc;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.attrib.CachedAttrib;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.entity.TileEntityAnomaly;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.DustEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.LeafEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.VortexEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.ScaledDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityVortexBased;

public class CVortexBasedData extends CAnomalyData {

  /**
   * Static, so every instance and every particle class below shares one renderer per texture;
   * initialize registers them with the base data.
   */
  protected static final DistortionRenderer RENDERER_WAVE = new DistortionRenderer().setTexturePath("stalker_anomaly:whirligig");
  protected static final ParticleRenderer RENDERER_SHOCKWAVE = new ParticleRenderer().setTexturePath("stalker_anomaly:shockwave");
  protected static final ParticleRenderer RENDERER_FUNNEL = new ParticleRenderer().setTexturePath("stalker_anomaly:funnel-hit");

  public CVortexBasedData(Anomaly type, Class<? extends TileEntityAnomaly> entityClass) {
    super(type, entityClass);
  }

  @Override
  public void initialize() {
    super.initialize();

    registerDistortionRenderer(RENDERER_WAVE);
    registerParticleRenderer(RENDERER_FUNNEL);
    registerParticleRenderer(RENDERER_SHOCKWAVE);
  }

  /**
   * The shockwave and the wave start at the same point, and strength becomes the wave's peak
   * strength.
   */
  public static void spawnFunnel(World world, double x, double y, double z, double scale, double strength) {
    spawnParticle(new ShockwaveParticle(world, x, y, z, scale));
    spawnDistortion(new WaveParticle(world, x, y, z, scale, strength));
  }

  /**
   * Gives a fixed 60-tick life and a detonate delay of -1, where spawnVortexLeaf gives duration -1
   * and the caller's delay.
   */
  public static void spawnSingleLeaf(CTileEntityVortexBased source, World world, double x, double y, double z, double scale, double range) {
    spawnParticle(genLeaf(source, world, x, y, z, scale, range, 60, -1));
  }

  public static void spawnVortexLeaf(CTileEntityVortexBased source, World world, double x, double y, double z, double scale, double range, int delay) {
    spawnParticle(genLeaf(source, world, x, y, z, scale, range, -1, delay));
  }

  /**
   * The orbit distance is the source radius × a factor from 0.6 to 1.25 × range. For example,
   * radius 4, factor 1.0 and range 0.5 give 2.0.
   */
  private static LeafParticle genLeaf(CTileEntityVortexBased source, World world, double x, double y, double z, double scale, double range, int duration, int detonateDelay) {
    final double radius = source.getRadius();

    LeafParticle particle = new LeafParticle(source, world, x, y, z, scale, radius * RandomHelper.randomRange(0.6, 1.25) * range);
    particle.radiusMultiply = RandomHelper.randomRange(0.6, 1.125);
    particle.offsetY = RandomHelper.randomRange(-0.45, 0.125) * scale;
    particle.duration = duration;
    particle.detonateDuration = detonateDelay;

    return particle;
  }

  public static void spawnSingleDust(CTileEntityVortexBased source, World world, double x, double y, double z, double scale, double range) {
    // Defaults opacity to 0.6 and uses the same 60-tick, no-delay setup as spawnSingleLeaf.
    spawnDust(source, world, x, y, z, scale, 0.6D, range, 60, -1);
  }

  public static void spawnDust(CTileEntityVortexBased source, World world, double x, double y, double z, double scale, double opacity, double range, int duration, int detonateDelay) {
    spawnParticle(genDust(source, world, x, y, z, scale, opacity, range, duration, detonateDelay));
  }

  /**
   * The distance factor runs from 0.3 to 1, lower than the leaf's 0.6 to 1.25, so dust can start
   * closer to the centre than leaves.
   */
  private static DustParticle genDust(CTileEntityVortexBased source, World world, double x, double y, double z, double scale, double opacity, double range, int duration, int detonateDelay) {
    final double radius = source.getRadius();

    DustParticle particle = new DustParticle(source, world, x, y, z, scale, opacity, radius * RandomHelper.randomRange(0.3, 1) * range);
    particle.radiusMultiply = RandomHelper.randomRange(0.35, 1.0);
    particle.offsetY = RandomHelper.randomRange(-0.35, 0.15) * scale;
    particle.duration = duration;
    particle.detonateDuration = detonateDelay;

    return particle;
  }

  /**
   * The wave is shrunk to 0.4 × scale with a fixed peak strength of 0.3, so a hit looks lighter
   * than spawnFunnel.
   */
  public static void spawnHit(World world, double x, double y, double z, double scale) {
    spawnDistortion(new WaveParticle(world, x, y, z, 0.4 * scale, 0.3));
    spawnParticle(new FunnelParticle(world, x, y, z, scale));
  }

  private static class FunnelParticle extends ScaledParticle {

    /**
     * Each update multiplies the size by 1.4. Ten updates take the starting 0.02·scale to about
     * 0.58·scale.
     */
    private final static AttribFunc FUNC_SIZE = new AttribFunc() {
      @Override
      public void update(Attrib attrib, Particle particle) {
        attrib.change(attrib.getCurrent() * 1.4);
      }
    };

    /**
     * Alpha stays at 1 until 40% of life, then falls linearly. At 0.4 the formula gives about 1.0,
     * so there is no jump, and it reaches 0 at the end.
     */
    private final static AttribFunc FUNC_ALPHA = new AttribFunc() {
      @Override
      public void update(Attrib attrib, Particle particle) {
        double progress = particle.getLiveProgress();
        attrib.change(progress < 0.4 ? 1 : (1 - progress) * 1.67);
      }
    };

    /**
     * A random angle fixed for the particle's life, so each funnel sprite keeps its own spin.
     */
    private final double roll = RandomHelper.randomAngle();

    public FunnelParticle(World world, double x, double y, double z, double scale) {
      super(RENDERER_FUNNEL, world, x, y, z, scale);

      size.set(0.02 * scale);
      size.setFunction(FUNC_SIZE);

      alpha.setFunction(FUNC_ALPHA);

      duration = 10;
    }

    @Override
    public float getBlendMode() {
      return 0.125F;
    }

    @Override
    public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
      // Works on the shared TMP_MATRIX so the caller's matrix is left unchanged; the temporary
      // must be used at once, before anything else overwrites it.
      TMP_MATRIX.set(matrix);
      TMP_MATRIX.rotateAroundZ2(roll);
      super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
    }

  }

  private static class ShockwaveParticle extends ScaledParticle {

    /**
     * Each update multiplies the size by 0.6, so the ring collapses quickly from its 4 to 5 ×
     * scale start.
     */
    private final static AttribFunc FUNC_SIZE = new AttribFunc() {
      @Override
      public void update(Attrib attrib, Particle particle) {
        attrib.change(attrib.getCurrent() * 0.6);
      }
    };

    /**
     * Alpha rises as progress × 5 over the first 20% of life, e.g. 0.1 gives 0.5, then holds at 1.
     * This is why the constructor starts it at 0.
     */
    private final static AttribFunc FUNC_ALPHA = new AttribFunc() {
      @Override
      public void update(Attrib attrib, Particle particle) {
        double progress = particle.getLiveProgress();
        attrib.change(progress < 0.2 ? progress * 5 : 1);
      }
    };

    public ShockwaveParticle(World world, double x, double y, double z, double scale) {
      super(RENDERER_SHOCKWAVE, world, x, y, z, scale);

      size.set(RandomHelper.randomRange(4, 5) * scale);
      size.setFunction(FUNC_SIZE);

      alpha.set(0);
      alpha.setFunction(FUNC_ALPHA);

      duration = 16;
    }

    @Override
    public float getBlendMode() {
      return 0.5F;
    }

  }

  private static class WaveParticle extends ScaledDistortionParticle {

    /**
     * Dividing by 0.8325 grows the size by about 1.2 each update.
     */
    private final static AttribFunc FUNC_SIZE = new AttribFunc() {
      @Override
      public void update(Attrib attrib, Particle particle) {
        attrib.change(attrib.getCurrent() / 0.8325);
      }
    };

    /**
     * Strength rises as progress × 4 up to progress 0.2, then falls as 1 − (progress − 0.2) ×
     * 1.25, which reaches 0 at the end. For example, progress 0.6 gives 0.5 × maxStrength.
     */
    private final static AttribFunc FUNC_STRENGTH = new AttribFunc<WaveParticle>() {
      @Override
      public void update(Attrib attrib, WaveParticle particle) {
        double progress = particle.getLiveProgress();
        attrib.change((progress < 0.2 ? progress * 4 : 1 - (progress - 0.2) * 1.25) * particle.maxStrength);
      }
    };

    /**
     * Read each update by FUNC_STRENGTH, so it must be set before the first update.
     */
    public final double maxStrength;

    public WaveParticle(World world, double x, double y, double z, double scale, double maxStrength) {
      super(RENDERER_WAVE, world, x, y, z, scale);
      this.maxStrength = maxStrength;

      size.set(RandomHelper.randomRange(0.125, 0.2) * scale);
      size.setFunction(FUNC_SIZE);

      strength.set(0);
      strength.setFunction(FUNC_STRENGTH);

      duration = 16;
    }

  }

  private static class LeafParticle extends VortexEffect.DetonatableVortexParticle {

    /**
     * A CachedAttrib updated in doUpdate, so tessellate can read it with tickProgress.
     */
    protected final Attrib roll = new CachedAttrib(RandomHelper.random.nextDouble() * 360);

    /**
     * A value from 0 to 1 that sets the leaf's size (0.06 to 0.1 × scale) and, after detonation,
     * its spin and gravity.
     */
    private double weight = RandomHelper.random.nextDouble();

    public LeafParticle(CTileEntityVortexBased source, World world, double x, double y, double z, double scale, double distance) {
      super((ParticleRenderer) LeafEffect.RENDERER, source, world, x, y, z, scale, distance);

      meta = LeafEffect.RENDERER.getRandomMeta();
      size.set((0.06 + 0.04 * weight) * scale);
    }

    @Override
    protected void doUpdate() {
      super.doUpdate();
      roll.update(this);
    }

    @Override
    public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
      // Builds the orientation from scratch, from the particle's own rotation and roll, rather
      // than from the passed matrix.
      TMP_MATRIX.reset();
      TMP_MATRIX.rotateAroundY(180 - rotation.get(tickProgress));
      TMP_MATRIX.rotateAroundZ2(roll.get(tickProgress));

      super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
    }

    @Override
    protected void detonate() {
      // Reads the current position and pins each axis to it before the motion functions change, so
      // the leaf continues from where it is.
      final double x = getPosX(1);
      final double z = getPosZ(1);
      final double y = getPosY(1);

      // rndXZ scales the push. For example, power 1 and factor 0.6 give 0.6, so a leaf 2 blocks
      // east of the centre gets a first argument of 1.2 on X.
      final double rndXZ = RandomHelper.randomRange(0.45, 0.8) * ((CTileEntityVortexBased) source).getExplosionPower();

      posX.set(x);
      posX.setFunction(new AttribAdditiveFunc((x - source.getCenterX()) * rndXZ, 0.8));

      posY.set(y);
      posY.setFunction(new AttribAdditiveFunc(RandomHelper.randomRange(0.2, 0.3) * scale, 0.8));

      posZ.set(z);
      posZ.setFunction(new AttribAdditiveFunc((z - source.getCenterZ()) * rndXZ, 0.8));

      // The spin magnitude runs from 60 to 90 with a random sign, and lighter leaves (low weight)
      // get more.
      roll.setFunction(new AttribAdditiveFunc((60 + 30 * (1 - weight)) * RandomHelper.randomRange(-1, 1), 0.85));

      gravity.set((3.25 + 1.5 * weight) * scale);
      rotation.set(rotation.getCurrent());
      circularMotion = false;

      // Resetting ticks starts a new life of 25 to 34 ticks, because nextInt(10) yields 0 to 9.
      ticks = 0;
      duration = 25 + RandomHelper.random.nextInt(10);
    }

  }

  private static class DustParticle extends VortexEffect.DetonatableVortexParticle {

    /**
     * With a detonate delay, alpha follows detonate progress: 0.3 to 0.42 over the first 20%, then
     * 0.9. With only a duration, it holds 0.9 until 90%, then falls to 0.4, e.g. 0.65 at progress
     * 0.95. Every value is multiplied by opacity. If neither is positive, alpha is left as it is.
     */
    private static final AttribFunc FUNC_ALPHA_PRE_DETONATE = new AttribFunc<DustParticle>() {
      @Override
      public void update(Attrib attrib, DustParticle particle) {
        if (particle.detonateDuration > 0) {
          double progress = particle.detonateTicks / (double) particle.detonateDuration;
          attrib.change((progress < 0.2 ? (0.3 + 0.6 * progress) : 0.9) * particle.opacity);
        } else if (particle.duration > 0) {
          double progress = particle.getLiveProgress();
          attrib.change((progress < 0.9 ? 0.9 : 0.4 + 0.5 * (1 - (progress - 0.9) / 0.1)) * particle.opacity);
        }
      }
    };

    /**
     * Multiplies alpha by 0.985 each update. Twenty updates leave about 0.74 of it.
     */
    private static final AttribFunc FUNC_ALPHA_AFTER_DETONATE = new AttribFunc() {
      @Override
      public void update(Attrib attrib, Particle particle) {
        attrib.change(attrib.getCurrent() * 0.985);
      }
    };

    protected final double roll = RandomHelper.random.nextDouble() * 360;
    /**
     * The multiplier FUNC_ALPHA_PRE_DETONATE applies to every alpha it sets.
     */
    protected final double opacity;

    public DustParticle(CTileEntityVortexBased source, World world, double x, double y, double z, double scale, double opacity, double distance) {
      super((ParticleRenderer) DustEffect.RENDERER, source, world, x, y, z, scale, distance);
      this.opacity = opacity;

      meta = LeafEffect.RENDERER.getRandomMeta();

      alpha.set(0);
      alpha.setFunction(FUNC_ALPHA_PRE_DETONATE);

      double size = RandomHelper.random.nextDouble();
      this.size.set((0.6 + 0.4 * size) * scale);

      alpha.set(1);
    }

    @Override
    public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
      TMP_MATRIX.set(matrix);
      TMP_MATRIX.rotateAroundZ2(roll);

      super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
    }

    @Override
    protected void detonate() {
      final double x = getPosX(1);
      final double z = getPosZ(1);
      final double y = getPosY(1);

      // Uses a narrower factor than the leaf (0.45 to 0.7), with the same push away from the
      // centre on X and Z.
      final double rndXZ = RandomHelper.randomRange(0.45, 0.7) * ((CTileEntityVortexBased) source).getExplosionPower();

      posX.set(x);
      posX.setFunction(new AttribAdditiveFunc((x - source.getCenterX()) * rndXZ, 0.85));

      posY.set(y);
      // Unlike the leaf's positive Y push, dust gets a negative one, and below a negative gravity.
      posY.setFunction(new AttribAdditiveFunc(RandomHelper.randomRange(-0.03, -0.11) * scale, 0.8));

      posZ.set(z);
      posZ.setFunction(new AttribAdditiveFunc((z - source.getCenterZ()) * rndXZ, 0.85));

      // After detonation, alpha only decays and no longer follows detonate progress.
      alpha.setFunction(FUNC_ALPHA_AFTER_DETONATE);

      gravity.set(RandomHelper.randomRange(-0.6, -1.5) * scale);
      circularMotion = false;

      // The new life lasts 20 to 44 ticks.
      ticks = 0;
      duration = 20 + RandomHelper.random.nextInt(25);
    }

  }

}
