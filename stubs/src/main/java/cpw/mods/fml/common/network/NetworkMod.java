// Stand-in for FML 1.6's @NetworkMod: a mod's network requirements.
package cpw.mods.fml.common.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NetworkMod {
    boolean clientSideRequired() default false;

    boolean serverSideRequired() default false;
}
