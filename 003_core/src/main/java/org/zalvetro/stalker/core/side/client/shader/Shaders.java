/*
 * Builds one registry of shader programs, each made from a vertex and a fragment shader under the
 * stalker_core domain, and exposes each program as a typed constant. The constants are created and
 * registered while the class initializes, but nothing is compiled then. compile() runs on each
 * registered program only when initialize() is called. Callers use the constants to reach a
 * specific program's setters, and getRegistry() to reach the whole set.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;

public class Shaders {

    /**
     * Must stay declared above the program constants: static fields initialize in textual order,
     * so if it came later the register calls below would see null.
     */
    private static final DefaultRegistry<ShaderProgram> REGISTRY = new DefaultRegistry<ShaderProgram>();

    /**
     * Exposes the same registry object as an IRegistry, so callers see only that interface's
     * methods and not DefaultRegistry's.
     */
    public static final IRegistry<ShaderProgram> getRegistry() {
        return REGISTRY;
    }

    public static final BlurProgram      BLUR        = REGISTRY.register(new BlurProgram     (new ResourceLocation("stalker_core", "shaders/blur.vsh"),      new ResourceLocation("stalker_core", "shaders/blur.fsh")));
    public static final NoiseProgram     NOISE       = REGISTRY.register(new NoiseProgram    (new ResourceLocation("stalker_core", "shaders/noise.vsh"),     new ResourceLocation("stalker_core", "shaders/noise.fsh")));

    public static final GrayscaleProgram GRAYSCALE   = REGISTRY.register(new GrayscaleProgram(new ResourceLocation("stalker_core", "shaders/grayscale.vsh"), new ResourceLocation("stalker_core", "shaders/grayscale.fsh")));
    public static final ColorscaleProgram COLORSCALE = REGISTRY.register(new ColorscaleProgram(new ResourceLocation("stalker_core", "shaders/colorscale.vsh"),new ResourceLocation("stalker_core", "shaders/colorscale.fsh")));
    public static final SepiaProgram     SEPIA       = REGISTRY.register(new SepiaProgram    (new ResourceLocation("stalker_core", "shaders/sepia.vsh"),     new ResourceLocation("stalker_core", "shaders/sepia.fsh")));
    public static final ToxicProgram     TOXIC       = REGISTRY.register(new ToxicProgram    (new ResourceLocation("stalker_core", "shaders/toxic.vsh"),     new ResourceLocation("stalker_core", "shaders/toxic.fsh")));
    public static final MaskProgram      MASK        = REGISTRY.register(new MaskProgram     (new ResourceLocation("stalker_core", "shaders/mask.vsh"),      new ResourceLocation("stalker_core", "shaders/mask.fsh")));

    /**
     * Both night-vision constants share one class, so the name passed here is what tells them
     * apart; the other program classes supply their name in their own constructor, as ToxicProgram
     * does with TOXIC.
     */
    public static final NightVisionProgram  NIGHT_VISION  = REGISTRY.register(new NightVisionProgram ("NIGHTVISION",  new ResourceLocation("stalker_core", "shaders/nightvision.vsh"),  new ResourceLocation("stalker_core", "shaders/nightvision.fsh")));
    public static final NightVisionProgram  NIGHT_VISION2 = REGISTRY.register(new NightVisionProgram ("NIGHTVISION2", new ResourceLocation("stalker_core", "shaders/nightvision2.vsh"), new ResourceLocation("stalker_core", "shaders/nightvision2.fsh")));

    public static final BorderEdgeProgram     BORDER_EDGE     = REGISTRY.register(new BorderEdgeProgram     (new ResourceLocation("stalker_core", "shaders/border_edge.vsh"),     new ResourceLocation("stalker_core", "shaders/border_edge.fsh")));
    public static final BorderVignetteProgram BORDER_VIGNETTE = REGISTRY.register(new BorderVignetteProgram (new ResourceLocation("stalker_core", "shaders/border_vignette.vsh"),new ResourceLocation("stalker_core", "shaders/border_vignette.fsh")));

    /**
     * Adding a program means adding one constant above; this loop picks it up with no change here,
     * because construction alone compiles nothing and compilation waits for this call.
     */
    public static void initialize()
    {
        for (ShaderProgram p : REGISTRY)
        {
            p.compile();
        }
    }

}
