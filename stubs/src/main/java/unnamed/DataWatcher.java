// Stand-in for Minecraft 1.6.4's DataWatcher with its obfuscated members (the addon never names its class).
package unnamed;

public class DataWatcher extends net.minecraft.entity.DataWatcher {
    public void a(int id, Object value) {
        func_75682_a(id, value);
    }

    public void b(int id, Object value) {
        func_75692_b(id, value);
    }

    public byte a(int id) {
        return func_75683_a(id);
    }

    public int c(int id) {
        return func_75679_c(id);
    }
}
