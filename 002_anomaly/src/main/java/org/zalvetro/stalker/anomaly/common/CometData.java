/*
 * Pairs a comet with the entity class that Comet.init registers; Comet.init creates it through
 * newInstance and calls its no-op initialize hook right after.
 */
package org.zalvetro.stalker.anomaly.common;

import org.zalvetro.stalker.anomaly.common.entity.EntityComet;

public class CometData {

    private final Comet comet;
    private final Class<? extends EntityComet> entityClass;

    public CometData(Comet comet, Class<? extends EntityComet> entityClass){
        this.comet = comet;
        this.entityClass = entityClass;
    }

    public Comet getComet() {
        return comet;
    }

    public Class<? extends EntityComet> getEntityClass() {
        return entityClass;
    }

    public void initialize(){}
}
