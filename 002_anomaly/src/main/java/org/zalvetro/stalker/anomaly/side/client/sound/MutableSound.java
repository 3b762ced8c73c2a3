package org.zalvetro.stalker.anomaly.side.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.ITickableSound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

/**
 * Plays sound by it's ResourceLocation <br>
 * Substitute for PositionedSoundRecord <br>
 * <ul>
 * <li>Has variable sound end time, so you can play unlimited(practically) long
 * sounds</li>
 * <li>Stops on its own once the view entity leaves the tracking range</li>
 * </ul>
 */
public class MutableSound {
	/**
	 * Resource location of sound.
	 */
	final private ResourceLocation loc;

	/**
	 * Returns the client's sound handler each call; nothing is cached here.
	 */
	public static SoundHandler getSoundHandler() {
		return Minecraft.func_71410_x().func_147118_V();
	}

	/**
	 * Describes how volume of sound decreases with distance.
	 */
	private ISound.AttenuationType attenuationType = ISound.AttenuationType.LINEAR;
	private float volume = 1F;
	private float pitch = 1F;
	private boolean repeatable = false;
	private int repeatDelay = 0;

	private float posX;
	private float posY;
	private float posZ;
	private double trackingRange = 20D;

	/**
	 * The current playback, null until the first play. Only this node stays alive: any older node
	 * destroys itself on its next tick in update().
	 */
	private SoundNode node = null;

	public MutableSound(ResourceLocation loc) {
		this.loc = loc;
	}
	/**
	 * Also false when the viewer is out of range, even before the node's tick has marked it done.
	 */
	public boolean isPlaying(){
		return node!=null&&!node.done&&isInTrackingRange();
	}
	
	/**
	 * Call it to play sound; any previous playback is stopped.
	 */
	public void play() {
		playDelayed(-1);
	}

	/**
	 * One tick is 1/20 part of a second.
	 * 
	 * @param ticks
	 *            defines start delay in ticks, negative plays immediately
	 */
	public void playDelayed(int ticks) {
		// The old node is destroyed before a new one is made, so two playbacks of one sound never
		// overlap.
		if (node != null)
			node.destroy();
		// Out of range, no node is started and the destroyed old node stays in the field, so
		// isPlaying() is false.
		if (isInTrackingRange()) {
			node = new SoundNode();
			// Zero is not immediate; it goes through the delayed call with a delay of 0.
			if (ticks < 0)
				getSoundHandler().func_147682_a(node);
			else
				getSoundHandler().func_147681_a(node, ticks);
		}
	}
	/**
	 * Stops playing the sound.
	 */
	public void stop(){
		if (node != null)
			node.destroy();
	}

	/**
	 * Called each tick by a playing node. Destroys it if it was replaced and
	 * marks it done when out of tracking range.
	 */
	protected void update(SoundNode node) {
		// A node that is no longer the current one has been replaced by a later play().
		if (this.node != node) {
			node.destroy();
		} else if(!isInTrackingRange()){
			node.done = true;
		}
	}

	/**
	 * Describes how volume of sound decreases with distance.
	 */
	public void setAttenuationType(ISound.AttenuationType attenuationType){
		this.attenuationType = attenuationType;
	}
	/**
	 * Represents position of sound source in world.
	 */
	public void setPosition(double x, double y, double z) {
		// Stored as float: beyond 8,388,608 blocks from the origin, positions step in whole
		// blocks.
		posX = (float) x;
		posY = (float) y;
		posZ = (float) z;
	}

	/**
	 * Volume also scales the tracking range, so a volume of 0 puts every listener out of range.
	 */
	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}

	public void setRepeatDelay(int repeatDelay) {
		this.repeatDelay = repeatDelay;
	}

	public void setTrackingRange(double trackingRange) {
		this.trackingRange = trackingRange;
	}

	public double distanceToEntity(Entity entity) {
		return distanceTo(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
	}

	/**
	 * The parameters are reused as deltas; the result is the straight-line distance.
	 */
	public double distanceTo(double x, double y, double z) {
		x -= posX;
		y -= posY;
		z -= posZ;
		return MathHelper.func_76133_a(x * x + y * y + z * z);
	}

	// The effective range scales with the volume.
	protected boolean isInTrackingRange(){
		// Example: range 20 at volume 0.5 gives 10 blocks; the test is strict, so exactly 10 is
		// out.
		return distanceToEntity(Minecraft.func_71410_x().field_71451_h)<(trackingRange*volume);
	}

	/**
	 * Represents a single playback of this sound. Done once stopped, replaced
	 * or out of tracking range.
	 */
	protected class SoundNode implements ISound, ITickableSound {

		/**
		 * Set by destroy() and by update() once out of range; never cleared.
		 */
		protected boolean done = false;

		@Override
		public boolean func_147667_k() {
			return done;
		}
		public void destroy(){
			done = true;
			getSoundHandler().func_147683_b(this);
		}
		@Override
		public void func_73660_a() {
			update(this);
		}

		/**
		 * These getters read the outer sound's fields live, so setters called during playback
		 * change what this node reports.
		 */
		@Override
		public ResourceLocation func_147650_b() {
			return loc;
		}

		@Override
		public boolean func_147657_c() {
			return repeatable;
		}

		@Override
		public int func_147652_d() {
			return repeatDelay;
		}

		@Override
		public float func_147653_e() {
			return volume;
		}

		@Override
		public float func_147655_f() {
			return pitch;
		}

		@Override
		public float func_147649_g() {
			return posX;
		}

		@Override
		public float func_147654_h() {
			return posY;
		}

		@Override
		public float func_147651_i() {
			return posZ;
		}
		@Override
		public ISound.AttenuationType func_147656_j() {
			return attenuationType;
		}

	}
}
