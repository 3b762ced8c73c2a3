/*
 * Registers one sprite per variation index and picks a particle's sprite by its meta. The texture
 * path holds '#', and each index replaces it. For example, "domain:smoke_#" with 3 variations
 * registers smoke_0, smoke_1 and smoke_2.
 */
package org.zalvetro.particles.renderer;

import java.util.Random;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;

import org.zalvetro.particles.Particle;

/**
 * A renderer with several sprites: the particle's meta picks one; '#' in the texture path is the variation.
 */
public class MultiParticleRenderer<T extends Particle> extends ParticleRenderer<T> {

	/**
	 * One Random shared by every instance of this renderer.
	 */
	private static final Random RANDOM = new Random();

	private final int variations;

	public MultiParticleRenderer(int variations) {
		this.variations = variations;
	}

	public int getVariations() {
		return variations;
	}

	public int getRandomMeta() {
		// Returns a value from 0 to variations - 1. Random.nextInt throws if variations is 0 or
		// negative.
		return RANDOM.nextInt(variations);
	}

	protected String getSpritePath(int index) {
		// Every '#' in the path is replaced with the index.
		return getTexturePath().replaceAll("#", String.valueOf(index));
	}

	@Override
	public void registerSprites(TextureMap map) {
		sprites = new IIcon[variations];
		for (int i = 0; i < variations; i++)
			sprites[i] = map.func_94245_a(getSpritePath(i));
	}

	@Override
	public IIcon getSprite(T particle) {
		if (sprites.length == 0)
			return null;
		// A meta outside the registered range falls back to sprite 0: meta 5 with 3 sprites draws
		// sprite 0.
		return sprites[particle.meta >= 0 && particle.meta < sprites.length ? particle.meta : 0];
	}

	@Override
	public MultiParticleRenderer setCullfaced(boolean flag) {
		// These overrides narrow the return type, so chained setters keep the
		// MultiParticleRenderer type.
		return (MultiParticleRenderer) super.setCullfaced(flag);
	}

	@Override
	public MultiParticleRenderer setTexturePath(String texturePath) {
		return (MultiParticleRenderer) super.setTexturePath(texturePath);
	}
}
