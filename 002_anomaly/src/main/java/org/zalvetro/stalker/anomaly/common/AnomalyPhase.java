/*
 * Describes one anomaly phase: its state, its duration and an optional next state.
 */
package org.zalvetro.stalker.anomaly.common;

public class AnomalyPhase {
    private final AnomalyState state;
    private final int duration;
    private AnomalyState nextState = null;
    /**
     * Stays true unless setNextState is called, so a phase built without a next state loops; for
     * example, ELECTRO's ACTIVE phase loops, while its DETONATE phase leads to INACTIVE.
     */
    private boolean looped = true;

    public AnomalyPhase(AnomalyState state, int duration){
        this.duration = duration;
        this.state = state;
    }

    public AnomalyState getState() {
        return state;
    }

    public int getDuration() {
        return duration;
    }

    public AnomalyState getNextState() {
        return nextState;
    }

    protected AnomalyPhase setNextState(AnomalyState state) {
        nextState = state;
        looped = false;
        return this;
    }

    public boolean isLooped() {
        return looped;
    }
}
