/*
 * Cross-fades between states of type T in discrete steps of size tick per update() call. While the
 * requested next state differs from the current one, progress falls toward 0. On reaching it the
 * current state switches and progress climbs back toward 1, unless the new state is null.
 * prevProgress keeps the value from before the last step, so renderers can blend both with
 * partialTicks. Callers set the target with setNextState and must call update() once per tick.
 */
package org.zalvetro.stalker.core.side.client.world.zone;

public abstract class ZoneStateFade<T> {

    private final float tick;
    private T currentState;
    private T prevState;
    private T nextState;
    private float nextProgress;
    private float prevProgress;

    public ZoneStateFade(float tick) {
        this(null, tick);
    }

    public ZoneStateFade(T defState, float tick) {
        this.currentState = this.prevState = this.nextState = defState;
        // A null default starts fully faded out at 0, and any other default starts fully in at 1.
        this.nextProgress = this.prevProgress = defState == null ? 0.0f : 1.0f;
        this.tick = tick;
    }

    public float getTick() {
        return this.tick;
    }

    public T getPrevState() {
        return prevState;
    }

    public float getNextProgress() {
        return nextProgress;
    }

    public float getPrevProgress() {
        return prevProgress;
    }

    /**
     * Linearly interpolates between the previous and the next progress value.
     * @param partialTicks The interpolation factor between the previous and the next progress.
     * @return The interpolated progress.
     */
    public float getIntermediateProgress(float partialTicks) {
        // For example prevProgress 0.4, nextProgress 0.5 and partialTicks 0.5 give 0.45.
        return (1.0f - partialTicks) * this.prevProgress + partialTicks * this.nextProgress;
    }

    /**
     * Records the outgoing state so subclasses can blend from it after the switch.
     */
    public void setCurrentState(T state) {
        this.prevState = currentState;
        this.currentState = state;
    }

    public T getCurrentState() {
        return currentState;
    }

    public T getNextState() {
        return nextState;
    }

    public void setNextState(T state) {
        this.nextState = state;
    }

    public void update() {
        // Snapshot before stepping, so interpolation spans exactly this tick's change.
        this.prevProgress = this.nextProgress;

        // States are compared by reference, not equals().
        if (this.currentState != this.nextState) {
            this.nextProgress = this.nextProgress - this.tick;

            if (this.nextProgress <= 0.0f) {
                // The negative overshoot becomes the previous value, so blending across the switch
                // passes through zero.
                this.prevProgress = this.nextProgress;
                // The overshoot is reflected into the new fade-in; with tick 0.1 and progress
                // 0.05, it goes to -0.05 and then restarts at 0.05. A null target stays at 0.
                this.nextProgress = this.nextState == null ? 0.0f : -this.nextProgress;
                this.setCurrentState(this.nextState);
            }
        }
        else if (this.currentState != null && this.nextProgress < 1.0f) {
            this.nextProgress = this.nextProgress + this.tick;
            if (this.nextProgress > 1.0f) {
                this.nextProgress = 1.0f;
            }
        }
    }
}
