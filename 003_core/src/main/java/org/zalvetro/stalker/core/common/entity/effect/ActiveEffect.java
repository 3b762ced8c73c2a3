/*
 * Holds one running effect: which effect it is, its source, strength, period, remaining duration
 * and ticks lived. Instances are made only through the inner Builder, which writes straight into
 * the enclosing object and hands that same object back from build. tick then advances it by one
 * step.
 */
package org.zalvetro.stalker.core.common.entity.effect;

public class ActiveEffect {
    private Effect effect;
    private EffectSource source;
    private double strength;
    private int period;
    private int duration;
    private int live;

    public static Builder builder() {
        // Each call creates a fresh instance. Setters called after build still change the object
        // that build returned.
        return new ActiveEffect().new Builder();
    }

    private ActiveEffect() {}

    public Effect getEffect() {
        return effect;
    }

    public EffectSource getSource() {
        return source;
    }

    public double getStrength() {
        return strength;
    }

    public int getPeriod() {
        // Any period below 1, including the unset 0, reads as 20.
        return period < 1 ? 20 : period;
    }

    public int getDuration() {
        return duration;
    }

    public int getLive() {
        return live;
    }

    /**
     * Get {@code permanent} state from source holder.
     *
     * @return is source holder permanent
     */
    public boolean isPermanent() {
        // Needs a source, so calling this or tick before source is set throws a
        // NullPointerException.
        return source.getHolder().isPermanent();
    }

    public final void tick() {
        // live always counts up, while duration counts down only for non-permanent holders.
        if (!isPermanent()) duration -= 1;
        live += 1;
    }

    public class Builder {
        private Builder() {}

        public Builder from(ActiveEffect effect) {
            // Copies live as well. The period goes through getPeriod, so an unset 0 is copied as
            // 20.
            return effect(effect.getEffect())
                    .source(effect.getSource())
                    .strength(effect.getStrength())
                    .period(effect.getPeriod())
                    .duration(effect.getDuration())
                    .live(effect.getLive());
        }

        /**
         * The effect's basic strength wins over the data's strength, while the data's period wins
         * over the effect's basic period. live is not set and stays at 0 on a fresh builder.
         */
        public Builder from(EffectData data) {
            return effect(data.getEffect())
                    .source(data.getSource())
                    .strength(data.getEffect().getBasicStrength().orElse(data.getStrength()))
                    .period(data.getPeriod().orElse(data.getEffect().getBasicPeriod()))
                    .duration(data.getDuration());
        }

        public Builder effect(Effect effect) {
            ActiveEffect.this.effect = effect;
            return this;
        }

        public Builder source(EffectSource source) {
            ActiveEffect.this.source = source;
            return this;
        }

        public Builder strength(double strength) {
            ActiveEffect.this.strength = strength;
            return this;
        }

        public Builder period(int period) {
            ActiveEffect.this.period = period;
            return this;
        }

        public Builder duration(int duration) {
            ActiveEffect.this.duration = duration;
            return this;
        }

        public Builder live(int live) {
            ActiveEffect.this.live = live;
            return this;
        }

        public ActiveEffect build() {
            return ActiveEffect.this;
        }
    }
}
