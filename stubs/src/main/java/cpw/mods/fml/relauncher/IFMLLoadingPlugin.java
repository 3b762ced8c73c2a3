// Stand-in for FML's coremod interface; only its SortingIndex annotation is used.
package cpw.mods.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IFMLLoadingPlugin {
    @Retention(RetentionPolicy.RUNTIME)
    @interface SortingIndex {
        int value() default 0;
    }
}
